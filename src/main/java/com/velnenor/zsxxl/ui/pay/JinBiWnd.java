/*
 * A singleton coin-pack purchase popup. showWnd starts the "mJinBi" timer, and that timer calls
 * show only while the window is detached. show runs only when PayMrg.IsShowUi(PAY_JinBi) is true.
 * It pauses the fight, attaches the touch listener, picks the button art and extras from
 * PayMrg.shenHe, and places the price tip from PayMrg.definition. A touch plays a press animation,
 * then either closes the window or reports a purchase and calls buyItem. hide undoes show's work,
 * resumes the fight and hands control to PayMrg.setSceneState, which decides what comes next.
 */
package com.velnenor.zsxxl.ui.pay;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.velnenor.zsxxl.audio.MusicManager;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.phoneGame;
import com.velnenor.zsxxl.ui.frame.FrameWnd;

/**金币礼包*/
public class JinBiWnd extends FrameWnd {

	private Sprite_m mBtnClose;
	private Sprite_m mBtnBuy;
	private Sprite_m mContext;
	private Sprite_m mTitle;
	private Sprite_m mTipText;
	private static JinBiWnd mInstance;

	private Sprite_m mSong;
	private MovieClip fingerMc;
	private MovieClip mBtnBuyMc;

	public JinBiWnd() {
		super(UIManager.getInstance().getCapLay(), "payInfoWnd",UIShowType.NONE, UILayFixType.Custom, true);
		// Centres the window horizontally at a fixed y. For example, a layer 720 wide and a window
		// 600 wide give x = (720 - 600) * 0.5 = 60.
		this.setPosition((UIManager.UILayWidth-this.getWidth())*0.5f, 210);

		mBtnClose = (Sprite_m)this.findActor("btnClose");
		mBtnBuy = (Sprite_m)this.findActor("btnBuy");
		mContext = (Sprite_m)this.findActor("payContext");
		mTitle = (Sprite_m)this.findActor("TitleText");
		mTipText = (Sprite_m)this.findActor("tipText");

		// The gift label is not part of the window layout; it is added or removed per shenHe state
		// each time show runs.
		mSong = Sprite_m.getSprite_m("wnd/ff_zt_song.png");
	}
	
	private void addEvent() {
		mBtnClose.addEventListener("TouchDown", OnListener);
		mBtnBuy.addEventListener("TouchDown", OnListener);
	}
	
	// 赠送提示
	private void addTuiGuang() {
		// Only the shenHe 0 (debug) branch of setBtnBuy adds this label.
		mSong.setPosition(332, 286);
		this.addActor(mSong);
	}

	public static JinBiWnd getInsance() {
		if (null == mInstance) {
			mInstance = new JinBiWnd();
		}
		return mInstance;
	}

	private void initMc() {
		// Each call fetches a fresh finger clip and adds it at the same spot as the buy-button
		// clip; setBtnBuy and hide delete it again.
		fingerMc = MovieClipManager.getInstance().getMovieClip("fingerMc");
		fingerMc.setPosition(270, 45);
		this.addActor(fingerMc);
	}
	
	private void playBtnMc(){
		mBtnBuyMc = MovieClipManager.getInstance().getMovieClip("buyBtnMc");
		mBtnBuyMc.setPosition(270, 45);
		this.addActor(mBtnBuyMc);
	}
	
	private ITimerTaskHandle iTimer = new ITimerTaskHandle() {
		@Override
		public void onTimerHandle(TaskData data) {
			// Showing only while the window has no parent keeps repeated timer fires from showing
			// an already open window twice.
			if(JinBiWnd.this.getParent() == null){
				JinBiWnd.this.show();
			}
		}
	};

	private IEventCallBack<TouchEvent> OnListener = new IEventCallBack<TouchEvent>() {
		
		@Override
		public void onEventCallBack(final TouchEvent e) {
			// Shrinks the touched button to 0.9 and back, 0.1 each way, and runs the sound and
			// close/buy logic only after the animation ends.
			e.getListenerTarget().addAction(Actions.sequence(Actions.scaleTo(
					0.9f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							MusicManager.playSound("audio/click.mp3");
							// Both buttons share this listener and the target's identity decides
							// the action, so any target other than the close button is treated as
							// buy.
							if (e.getListenerTarget() == mBtnClose) {
								hide();
								phoneGame.getInstance().getHandle(PayConstant.PAY_JinBi, 1);// 关闭
							} else {
								phoneGame.getInstance().getHandle(PayConstant.PAY_JinBi, 2);// 购买
								phoneGame.getInstance().buyItem(PayConstant.PAY_JinBi);
							}
						}
					})));
		}
	};
	
	//删除事件
	private void removeEvent(){
		mBtnClose.removeEventListener("TouchDown", OnListener);
		mBtnBuy.removeEventListener("TouchDown", OnListener);
	}
		
	private void setBtnBuy(){
		// The branches follow shenHe: 1 uses the buy texture with no finger clip or gift label, 2
		// adds the finger clip, and 0 uses the confirm texture with both extras; any other value
		// keeps the current texture and still positions the price tip.
		if(PayMrg.shenHe == 1){//审核中
			mBtnBuy.setTexture("wnd/ff_bt_goumai.png");
			if(fingerMc != null){
				this.delMc(fingerMc);
			}
			if(mSong != null){
				this.removeActor(mSong);
			}
		}else if(PayMrg.shenHe == 2){//稳定
			mBtnBuy.setTexture("wnd/ff_bt_goumai.png");
			this.initMc();
			if(mSong != null){
				this.removeActor(mSong);
			}
		}else if(PayMrg.shenHe == 0){//调试
			mBtnBuy.setTexture("wnd/ff_bt_qd.png");
			this.initMc();
			this.addTuiGuang();
		}
		this.setChannel();
	}
	
	//设置价格提示及其位置
	private void setChannel(){
		// The price texture comes from PayPrice for this pay id; definition values 2, 3 and 4 have
		// their own positions and every other value uses (89, 91).
		mTipText.setTexture(PayPrice.getInsance().initPrice(PayConstant.PAY_JinBi));
		if(PayMrg.definition == 2){
			mTipText.setPosition(223, 371);
		}else if(PayMrg.definition == 3){
			mTipText.setPosition(0, -210);
		}else if(PayMrg.definition == 4){
			mTipText.setPosition(155, 515);
		}else{
			mTipText.setPosition(89, 91);
		}
	}
	
	@Override
	public void hide() {
		super.hide();
		// Cancelling the delayed-show timer stops a pending showWnd from reopening the window
		// after it is closed.
		TimerManager.getInstance().removeTime("mJinBi");
		if(fingerMc != null){
			this.delMc(fingerMc);
		}
		// The button clip is removed and nulled so that the next show's playBtnMc builds a new one
		// instead of stacking clips.
		if(mBtnBuyMc != null){
			mBtnBuyMc.remove();
			this.delMc(mBtnBuyMc);
			mBtnBuyMc = null;
		}
		// Resumes the fight that show paused, then lets PayMrg act on the pay point it recorded.
		FightManager.getInstance().continueGame();
		this.removeEvent();
		PayMrg.getInstance().setSceneState();
	}

	@Override
	public void show() {
		// When this pay point is not open, nothing happens: no pause, no listeners and no sound.
		if(PayMrg.getInstance().IsShowUi(PayConstant.PAY_JinBi)){
			super.show();
            MusicManager.playSound("audio/dialog.mp3");
			FightManager.getInstance().pause();
			mContext.setTexture("wnd/ff_jblb.jpg");
			mTitle.setTexture("wnd/ff_zt_jblb.png");
			this.addEvent();
			this.setBtnBuy();
			this.setStar2(77, 44);
			this.setStar3(459, 45);
			this.playStar();
			this.swapStarLayTo(mBtnBuy);
			this.playBtnMc();
			this.setEdgeAction(3);
			this.setEdgePos1(52, 220);
			this.setEdgePos2(273, 20);
			this.setEdgePos3(485, 230);
		}
	}

	public void showWnd() {
		// Shows the window through the timer rather than directly, so the iTimer parent check
		// applies.
		TimerManager.getInstance().addTimer("mJinBi", iTimer, 1, 300);
	}
}
