/*
 * Singleton window where the player types or pastes a code and claims it. One listener serves the
 * close, claim and paste buttons. A claim sends the typed text through phoneGame, parses the JSON
 * reply and, on success, schedules one timer per id/count pair; each timer flies the item with
 * FlyGoods, which credits it. Separately, a static map of GigtCode flags is loaded from
 * Preferences for indices 500 to 509 and written back whole by saveData.
 */
package com.velnenor.zsxxl.ui.exchange;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.TextFieldMag;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.audio.MusicManager;
import com.velnenor.zsxxl.phoneGame;
import com.velnenor.zsxxl.ui.frame.FrameWnd;

import java.util.HashMap;
import java.util.Map;

public class ExchangeWnd extends FrameWnd {
	private static ExchangeWnd _mInstance = null;
	/**
	 * Static, so the flags outlive any hide and show of the window; getData fills it, and
	 * putIsGigtCode and saveData write it.
	 */
	private static Map<String, Integer> _mIsGigtCode = new HashMap<String, Integer>();

	private Sprite_m _mCloseBnt;
	private Sprite_m _mLingQuBnt;
	private Sprite_m _mBtnPaste;
	private TextField txtCode;
	private MovieClip mBtnBuyMc;
	/**
	 * Registered for TouchDown on all three buttons; the button action runs only after the 0.1 s
	 * shrink and 0.1 s restore finish, so the press is visible before the window hides or the
	 * claim starts.
	 */
	private IEventCallBack<TouchEvent> onTouchUp = new IEventCallBack<TouchEvent>() {

		@Override
		public void onEventCallBack(final TouchEvent e) {
			e.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.1f),Actions.scaleTo(1.0f, 1.0f, 0.1f),Actions.run(new Runnable() {

				@Override
				public void run() {
					MusicManager.playSound("audio/click.mp3");
					if (e.getTarget() == ExchangeWnd.this._mCloseBnt) {
						ExchangeWnd.this.hide();
					} else if (e.getTarget() == ExchangeWnd.this._mLingQuBnt) {
						// An empty field never reaches the platform call; it only shows the
						// failure image.
						if(txtCode.getText().length()==0){
							ExchangeWnd.showErro();
						}else{
							getJiangLi();
							// The reply has already been handled by getJiangLi, and items arrive
							// later through timers, so hiding now is fine; hide also clears the
							// field.
							hide();
						}
					} else if (e.getTarget() == ExchangeWnd.this._mBtnPaste) {
						phoneGame.getInstance().getContent();
					}
				}
			})));
		}
	};

	private ExchangeWnd() {
		super(UIManager.getInstance().getCapLay(), "ExchangeWnd", UIShowType.NONE, UILayFixType.Custom, true);
		initTxt();
		setY(158);
		this._mCloseBnt = (Sprite_m) findActor("closeBnt");
		this._mLingQuBnt = (Sprite_m) findActor("LingQuBnt");
		this._mBtnPaste = (Sprite_m) findActor("btnPaste");
		this._mCloseBnt.addEventListener("TouchDown", this.onTouchUp);
		this._mLingQuBnt.addEventListener("TouchDown", this.onTouchUp);
		this._mBtnPaste.addEventListener("TouchDown", this.onTouchUp);
	}

	public static ExchangeWnd getInstance() {
		if (_mInstance == null) {
			_mInstance = new ExchangeWnd();
		}
		return _mInstance;
	}
	
	/**
	 * Only a non-empty reply whose succ field parses to 1 grants items; a reply with no succ field
	 * does nothing, while any other succ value or an empty or null reply shows the failure image.
	 */
	private void getJiangLi(){
		String code = phoneGame.getInstance().getExchange(txtCode.getText());
		if (code != null && !"".equals(code)) {
			JsonReader reader = new JsonReader();
			JsonValue json = reader.parse(code);
			if (json != null) {
				if (json.has("succ")) {
					if (Integer.parseInt(json.getString("succ")) == 1) {
						if (json.has("goods")) {
							// goods is taken as text and split on commas into alternating id and
							// count entries, e.g. text [101,3,205,1] gives pairs 101×3 and 205×1
							// once the bracket on the first and last entries is stripped below.
							final String[] propArr = json.get("goods").toString().split(",");
							for (int i = 0; i < propArr.length; i+=2) {
								// A pair that fails to parse, or a last id with no count after it,
								// is skipped by the empty catch and the loop goes on.
								try {
									// keep only the digits of each id/count entry
									final int key = Integer.parseInt(propArr[i].replaceAll("[^(0-9)]", ""));
									final int value = Integer.parseInt(propArr[i + 1].replaceAll("[^(0-9)]", ""));
									// Timer names PropTimer0, PropTimer2, … differ per pair, and
									// the last argument, i * 300 + 10, gives 10, 610, 1210 for
									// successive pairs.
									TimerManager.getInstance().addTimer("PropTimer" + i, new ITimerTaskHandle() {
										@Override
										public void onTimerHandle(TaskData taskData) {
											// playFly adds the item to the player's stock only
											// when its animation ends.
											FlyGoods.getObj().playFly(key, value, UIManager.getInstance().getTipLay(), 230f, 460f);
											txtCode.setText("");
										}
									}, 1, i * 300 + 10);
								} catch (Exception e) {
								}
							}
						}
					} else{
						showErro();
					}
				}
			}
		}else{
			showErro();
		}
	}

	private void initTxt() {
		// A 1×46 opaque red strip serves as the cursor; the pixmap can be disposed once the
		// Texture is built from it.
		Pixmap pixmap = new Pixmap(1, 46, Pixmap.Format.RGBA8888);
		pixmap.setColor(1.0f, 0.0f, 0.0f, 1.0f);
		pixmap.fill();
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		BitmapFont BF = TextFieldMag.getInstance().getBitmapFont(2);
		// setScale changes the font's data, so every text drawn with this same BitmapFont object
		// is scaled to 1.3.
		BF.getData().setScale(1.3f);
		TextField.TextFieldStyle style = new TextField.TextFieldStyle();
		style.cursor = new TextureRegionDrawable(new TextureRegion(texture));
		style.font = BF;
		style.fontColor = new Color(1, 1f, 1f, 1);
		txtCode = new TextField("", style);
		txtCode.setSize(270, 42);
		txtCode.setAlignment(Align.left);
		txtCode.setMaxLength(16);
		txtCode.setPosition(135, 293);
		addActor(txtCode);
	}
	/**
	 * Runs on each show; hide removes and releases the clip and nulls the field, so each opening
	 * fetches a new clip.
	 */
	private void playBtnMc(){
		mBtnBuyMc = MovieClipManager.getInstance().getMovieClip("buyBtnMc");
		mBtnBuyMc.setPosition(272, 135);
		addActor(mBtnBuyMc);
	}
	
	/**
	 * Static and independent of the window's state, so it works after hide; the FlyGoods it uses
	 * goes back to the pool when the text animation ends.
	 */
	public static void showErro(){
		FlyGoods.getObj().flyText("wnd/hd_zt_shibai.png",UIManager.getInstance().getTipLay(), 140, 480);
	}

	/**
	 * Reads GigtCode500 through GigtCode509; a zero value, which is also what a missing key reads
	 * as, leaves that key out of the map.
	 */
	public void getData(Preferences prefs) {
		int i = 500;
		int giftID = 0;
		while (i < 510) {
			giftID = prefs.getInteger("GigtCode" + i);
			if (giftID != 0) {
				_mIsGigtCode.put("GigtCode" + i, prefs.getInteger("GigtCode" + i, 0));
			}
			i++;
		}
	}

	public boolean getIsGigtCode(int index) {
		// True only for a stored value of exactly 1; the containsKey check keeps the unboxing from
		// meeting null.
		if (_mIsGigtCode.containsKey("GigtCode" + index) && _mIsGigtCode.get("GigtCode" + index) == 1) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void hide() {
		super.hide();
		// Null if hide runs before any show or runs twice.
		if(mBtnBuyMc!=null){
			mBtnBuyMc.remove();
			delMc(mBtnBuyMc);
			mBtnBuyMc = null;
		}		
		txtCode.setText("");
	}

	public void putIsGigtCode(int index, int value) {
		_mIsGigtCode.put("GigtCode" + index, value);
		GameValue.getInstance().savePreferencesData();
	}

	public void saveData(Preferences pres) {
		// Writes every entry of the map, including indices outside 500–509 added by putIsGigtCode.
		pres.put(_mIsGigtCode);
	}
	public void setZT(String str) {
		// An empty string leaves the current text as it is.
		if (!str.isEmpty()) {
			txtCode.setText(str);
		}
	}

	@Override
	public void show() {
		super.show();		
		MusicManager.playSound("audio/dialog.mp3");
		setStar2(80,136);
		setStar3(463,136);
		playStar();
		swapStarLayTo(_mLingQuBnt);
		playBtnMc();
		setEdgeAction(3);
		setEdgePos1(62,300);
		setEdgePos2(283,100);
		setEdgePos3(485,310);
	}
}
