/*
 * Like StarLight, but it uses the edge clip and a different rotation map: 2 gives 270°, 3 gives
 * 0°, 4 gives 90°, and anything else 180°. cleanAll only hides the clip rather than releasing it,
 * while play shows it again and sets it to auto-clean.
 */
package com.velnenor.zsxxl.ui.frame;

import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;

public class StarLight2 extends DisplayObjectContainer {
	
	private MovieClip	_mFrameMc;
	
	StarLight2(int index){
		if (index == 2){
			setRotation(270);
		}else if (index == 3){
			setRotation(0);
		}else if(index == 4){
			setRotation(90);
		}
		else{
			setRotation(180);
		}
	}
	
	void cleanAll(){
		if (_mFrameMc != null){
			_mFrameMc.setVisible(false);
		}
	}
	
	void play(IEventCallBack<Event> cb,int dir){
		_mFrameMc = MovieClipManager.getInstance().getMovieClip("edgeMc",true, cb);
		_mFrameMc.setVisible(true);
		_mFrameMc.setIsAutoClean(true);
		if(_mFrameMc.getParent() == null)	addActor(_mFrameMc);
	}
	
}
