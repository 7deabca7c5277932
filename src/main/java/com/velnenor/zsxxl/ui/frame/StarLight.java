/*
 * Holds one star animation, rotated by its index: 2 gives 90°, 3 gives 180°, 4 gives 270°, and
 * anything else 0°. play fetches a frame clip with the caller's callback and adds it unless it
 * already has a parent; cleanAll removes and releases it.
 */
package com.velnenor.zsxxl.ui.frame;

import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;

public class StarLight extends DisplayObjectContainer {
	
	private MovieClip	_mFrameMc;
	
	StarLight(int index){
		if (index == 2){
			setRotation(90);
		}else if (index == 3){
			setRotation(180);
		}else if (index == 4){
			setRotation(270);
		}
		else{
			setRotation(0);
		}
	}
	
	void cleanAll(){
		if (_mFrameMc != null){
			_mFrameMc.remove();
			delMc(_mFrameMc);
			_mFrameMc = null;
		}
	}
	
	void play(IEventCallBack<Event> cb){
		_mFrameMc = MovieClipManager.getInstance().getMovieClip("frameMc",false, cb);
		if(_mFrameMc.getParent() == null)	addActor(_mFrameMc);
	}
	
}
