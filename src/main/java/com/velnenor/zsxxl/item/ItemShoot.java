/*
 * Launch effect for a fired item. init creates three clips once (background, burst and end),
 * stacks them, and resets them to a paused state with the burst and end clips hidden. play starts
 * the background and, after a 200-unit timer, plays the burst and hides the matching slot in the
 * fight UI. When the burst ends, its callback hides the burst and the background and plays the end
 * clip. removeAll detaches all three clips and the container.
 */
package com.velnenor.zsxxl.item;

import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.velnenor.zsxxl.fight.FightUIWnd;

public class ItemShoot extends DisplayObjectContainer{
	public ItemShoot() {
		setScale(0.8f);
	}
	
	private MovieClip _mMcBg;
	private MovieClip _mMcShootEff;
	private MovieClip _mMcShootEnd;
	
	private int _mItemId = 0;
	
	/**
	 * Registered as the burst clip's end callback in init; it swaps the visible clip from the
	 * burst to the end animation.
	 */
	private IEventCallBack<Event> onShootEffEnd = new IEventCallBack<Event>() {
		
		@Override
		public void onEventCallBack(Event evt) {
			_mMcShootEff.setVisible(false);
			_mMcShootEnd.setVisible(true);
			_mMcShootEnd.goToAndPlay(1);
			_mMcBg.setVisible(false);
		}
	};
	
	private ITimerTaskHandle onDelayTime  = new ITimerTaskHandle() {
		
		@Override
		public void onTimerHandle(TaskData data) {
			_mMcShootEff.goToAndPlay(1);
			_mMcShootEff.setIsLoop(false);
			_mMcShootEff.setVisible(true);
			
			if(FightUIWnd.getInstance().getParent() != null){
				// The slot is found by the item's index, so its icon disappears as the burst
				// appears. This is skipped when the fight UI is not attached or the slot is null.
				ItemGrid ig = FightUIWnd.getInstance().getItemGrid(ItemShootMgr.getIndexById(_mItemId));
				
				if(ig != null){
					ig.setVisible(false);
				}
			}
		}
	};
	
	public void init(int itemId){
		_mItemId = itemId;
		
		if(_mMcBg == null){
			_mMcBg = MovieClipManager.getInstance().getMovieClip("mcItemShoot", false);
			_mMcBg.setIsAutoClean(false);
		}
		
		if(_mMcShootEff == null){
			_mMcShootEff = MovieClipManager.getInstance().getMovieClip("mcItemBoom", false, onShootEffEnd);
			_mMcShootEff.setIsAutoClean(false);
		}
		
		// Each clip is created only once. The parent checks below re-add any clip that removeAll
		// detached.
		if(_mMcShootEnd == null){
			_mMcShootEnd = MovieClipManager.getInstance().getMovieClip("mcItemStandB", true);
			addActor(_mMcShootEnd);
		}
		
		_mMcShootEnd.setIsLoop(false);
		_mMcShootEnd.setVisible(false);
		
		if(_mMcShootEnd.getParent() == null)
			addActor(_mMcShootEnd);
		
		if(_mMcBg.getParent() == null)
			addActor(_mMcBg);
		
		if(_mMcShootEff.getParent() == null)
			addActor(_mMcShootEff);
		
		// The background is rewound to frame 1 and paused, so it shows its first frame until play
		// is called.
		_mMcBg.goToAndPlay(1);
		_mMcBg.pause();
		_mMcBg.setVisible(true);
		
		_mMcShootEff.pause();
		_mMcShootEff.setVisible(false);
		_mMcShootEff.setY(-78f);
	}
	
	public void play(){
		_mMcBg.goToAndPlay(1);
		_mMcBg.setIsLoop(false);
		_mMcBg.setIsAutoClean(false);

		// The burst starts 200 timer units after the background restarts, under the fixed timer
		// name onShootEffDelayTime.
		TimerManager.getInstance().addTimer("onShootEffDelayTime", onDelayTime, 1, 200);
	}
	
	public void removeAll(){
		_mMcBg.remove();
		_mMcShootEff.remove();
		_mMcShootEnd.remove();
		
		remove();
	}
}
