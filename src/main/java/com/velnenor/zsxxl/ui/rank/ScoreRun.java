/*
 * Animates a number toward a target by calling a ScoreRunInterface with each intermediate value
 * from a named timer. beginRun stores the range, timer name, callback and step fraction, then
 * restarts that timer. Each tick moves begin by ceil((end - begin) * sc) and reports it until
 * begin reaches end. Instances come from ObjPool when it has one, otherwise they are newly built.
 */
package com.velnenor.zsxxl.ui.rank;

import com.Velnenor.plugins.pool.IPool;
import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;

public class ScoreRun implements IPool{

	private ScoreRunInterface _mScoreRunInterface;
	private String TimeName = "";
	private int begin = 0;
	private int end = 0;
	private float sc = 0.2f;
	public static ScoreRun getObj(){	
	    ScoreRun obj = ObjPool.getInstance().getObjFromPool(ScoreRun.class);
	    if(obj == null){
	    	return new ScoreRun();
	    }
	    return obj;	
	    }
	
	@Override
	public void objClean() {
	}
	
	private void scoreRun(){
		// Nothing runs for a negative target; removing the named timer first lets a new run with
		// the same name replace one in progress.
		if(end >= 0){
			TimerManager.getInstance().removeTime(TimeName);
			TimerManager.getInstance().addTimer(TimeName, iItemHandle, 9999, 1);
		}
	}
	
	public void beginRun(int beginNum, int endNum, String timeName, ScoreRunInterface interfaces){
		beginRun(beginNum, endNum, timeName, interfaces , sc);
	}
	
	public void beginRun(int beginNum, int endNum, String timeName, ScoreRunInterface interfaces, float sc){
		this.begin = beginNum;
		this.end = endNum;
		this.TimeName = timeName;
		this._mScoreRunInterface = interfaces;
		this.sc = sc;
		scoreRun();
	}
	
	private ITimerTaskHandle iItemHandle = new ITimerTaskHandle() {
		@Override
		public void onTimerHandle(TaskData data) {  
			int space;
			if(end > begin){
				if(end == begin || end == 0){
					TimerManager.getInstance().removeTime(TimeName);
					return;
				}
				// With begin 0, end 100 and sc 0.2 the reported values are 20, 36, 49, 60, ending
				// in steps of 1.
				space = (int) Math.ceil((end - begin) * sc);
				if(space == 0){
					begin = end;
				}
				begin = begin + space;
			}else{
				if(end == begin){
					TimerManager.getInstance().removeTime(TimeName);
					return;
				}else{
					// Going down, ceil rounds toward zero: begin 5, end 2 gives ceil(-0.6) = 0, so
					// begin jumps to 2.
					space = (int) Math.ceil((end - begin) * sc);
					if(space == 0){
						begin = end;
					}
					begin = begin + space;
				}
			} 
			_mScoreRunInterface.freshNum(begin);
		 }
	};
}
