package com.velnenor.zsxxl.ui.world;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.velnenor.zsxxl.GameUtils;
import com.velnenor.zsxxl.audio.MusicManager;
import com.velnenor.zsxxl.data.GuanData;
import com.velnenor.zsxxl.data.GuanDataMgr;
import com.velnenor.zsxxl.ui.frame.FrameWnd;

/**
 * Shown when a locked level is tapped: what the level needs before it opens. Unlock type 1 asks
 * for a best score, any other type for a player level (the same rule MainWnd.unlockGuan applies).
 */
public class UnlockSecenNewWnd extends FrameWnd {
	private static UnlockSecenNewWnd _mInstance;

	private Sprite_m btnClose;
	private Sprite_m mNeedScore; // "best score must reach"
	private Sprite_m mNeedLv; // "player level must reach"
	private SeriesSprite mNum = SeriesSprite.getObj();

	public static UnlockSecenNewWnd getInstance() {
		if (_mInstance == null)
			_mInstance = new UnlockSecenNewWnd();
		return _mInstance;
	}

	private UnlockSecenNewWnd() {
		super(UIManager.getInstance().getCapLay(), "unlockSecenWnd", UIShowType.SCALE, UILayFixType.Custom, true);
		setPosition((UIManager.UILayWidth - getWidth()) * 0.5f, (UIManager.UILayHeight - getHeight()) * 0.5f);

		btnClose = (Sprite_m) findActor("btnClose");
		mNeedScore = (Sprite_m) findActor("needScore");
		mNeedLv = (Sprite_m) findActor("needLv");
		addActor(mNum);
		btnClose.addEventListener("TouchDown", onListener);
	}

	private IEventCallBack<TouchEvent> onListener = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			MusicManager.playSound("audio/click.mp3");
			hide();
		}
	};

	/**
	 * @param guan the tapped level's id
	 */
	public void showData(int guan) {
		GuanData data = GuanDataMgr.getInstance().getGuanData(guan);
		boolean byScore = data.unLockType == 1;
		mNeedScore.setVisible(byScore);
		mNeedLv.setVisible(!byScore);
		// The number follows the caption on its line.
		Sprite_m caption = byScore ? mNeedScore : mNeedLv;
		mNum.setDisplay(GameUtils.getAssetUrl(2, data.unLockNum), -2);
		mNum.setPosition(caption.getX() + caption.getWidth() + 10, caption.getY());
		show();
	}

	@Override
	public void show() {
		super.show();
		MusicManager.playSound("audio/dialog.mp3");
	}
}
