/*
 * Moves a pooled projectile from a launch point to a grid cell, then asks FightManager to create
 * the item there. fly records the target row, column and id and rotates the container toward the
 * target. It then moves the container over 0.1 s. When the move ends, clean creates the item grid,
 * returns this object to the pool, hides the clip and detaches it.
 */
package com.velnenor.zsxxl.fight.effect;

import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.utils.UtilMath;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.utils.Pools;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.role.RoleGrid;

public class EffItemFly extends DisplayObjectContainer
{
	private MovieClip _mMcDhBg;
	private int _mTempRow = 0;
	private int _mTempcol = 0;
	private int _mTempId = 0;

	
	EffItemFly()
	{
	
	}

	private void clean()
	{
		FightManager.getInstance().creatItemGrid(_mTempRow, _mTempcol, _mTempId);
		Pools.free(this);
		_mMcDhBg.setVisible(false);

		if( getParent() != null )
		{
			getParent().removeActor(this);
		}
	}

	public void fly(float startx,float starty,int row, int col, int id){
		setPosition(startx, starty);
		_mTempRow = row;
		_mTempcol = col;
		_mTempId = id;
		
		// The looping clip is created once per instance and kept across pool reuse; later flights
		// only show it again.
		if( _mMcDhBg == null )
		{
			_mMcDhBg = MovieClipManager.getInstance().getMovieClip("mcItemShootFly",true);
			addActor(_mMcDhBg);
			
			setOrigin( getWidth()/2, getHeight()/2 );
		}
		// For example, row 2 and column 3 give endX = 3*Space_Col + 5 and endY = 2*Space_Row +
		// 200.
		float endX = col*RoleGrid.Space_Col + 5;
		float endY = row*RoleGrid.Space_Row + 200;
		MoveToAction move = Actions.moveTo(endX,endY,0.1f,Interpolation.linear);
		
		addAction(Actions.sequence(move,Actions.run( new Runnable()
		{
			@Override
			public void run()
			{
				clean();
			}
		})));
		_mMcDhBg.setX(38);
		_mMcDhBg.setVisible(true);
		// Math.toDegrees means the angle is taken to be in radians; it is turned 90 degrees back
		// from the start-to-end direction.
		setRotation(  (float)Math.toDegrees(UtilMath.getAngle(startx,starty,endX, endY)) - 90  );
	}
	

}
