/*
 * Idle shake effect for an item slot. init places the item's icon into a stand animation, holds it
 * paused, and schedules a one-shot timer that restarts it. The delay gets shorter for later slots.
 * removeAll hides the clip and stops its looping before detaching the container.
 */
package com.velnenor.zsxxl.item;

import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.velnenor.zsxxl.role.RoleGrid;

public class ItemShake extends DisplayObjectContainer{
	
	public ItemShake() {
		setScale(0.8f);
	}
	
	private int _mId = 0;
	private MovieClip _mRend;
	private ITimerTaskHandle onItemStandGo = new ITimerTaskHandle() {
		
		@Override
		public void onTimerHandle(TaskData data) {
			_mRend.goToAndPlay(1);
		}
	};
		
	private Sprite_m _mSwaItem = Sprite_m.getSprite_m();
	
	public void init(int id){
		_mId = id;
		
		// The clip is fetched once and reused on later init calls.
		if(_mRend == null)
			_mRend = MovieClipManager.getInstance().getMovieClip("mcEffItemStand", true);
		
		_mRend.setVisible(true);
		_mRend.pause();
		_mSwaItem.setTexture(RoleGrid.getColorParth(_mId));
		
		_mRend.swapMcByName("mcItem", _mSwaItem);
		addActor(_mRend);
		
		// The delay is (4 - index) * 380, so index 0 waits 1520 and index 3 waits 380, which
		// staggers the slots. Putting the id in the timer name gives each item its own timer.
		TimerManager.getInstance().addTimer("itemStandGo" + _mId, onItemStandGo, 1, (4 - ItemShootMgr.getIndexById(_mId))*380);
	}
	
	public void removeAll(){
		_mRend.setVisible(false);
		_mRend.setIsLoop(false);
		remove();
	}
}
