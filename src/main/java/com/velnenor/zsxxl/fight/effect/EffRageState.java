/*
 * Wraps one non-looping clip, which starts hidden, and uses state to set its rotation and
 * position. State 0 places it at (270,110) with no rotation, 1 at (0,400) turned 90, 2 at
 * (270,705) turned 180, and 3 at (540,400) turned -90.
 */
package com.velnenor.zsxxl.fight.effect;

import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;

public class EffRageState extends DisplayObjectContainer
{
	private MovieClip _mMcDhBg;

	public EffRageState(int state)
	{
		_mMcDhBg = MovieClipManager.getInstance().getMovieClip("mcEffDoubleHit",false);
		
		addActor(_mMcDhBg);
		if( state == 0 )
		{
			_mMcDhBg.setPosition( 270, 110 );
		}
		else if( state == 1 )
		{
			_mMcDhBg.setRotation(90);
			_mMcDhBg.setPosition( 0, 400 );
		}
		else if( state == 2 )
		{
			_mMcDhBg.setRotation(180);
			_mMcDhBg.setPosition( 270, 705);
		}
		else if( state == 3 )
		{
			_mMcDhBg.setRotation(-90);
			_mMcDhBg.setPosition( 540, 400);
		}
		// Any other state value keeps the clip's default placement.
		setVisible(false);
		setIsLoop(false);
	}
	public void setIsLoop(boolean isLoop)
	{
		_mMcDhBg.setIsLoop(isLoop);
	}
	@Override
	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
		// The visibility is passed on to the inner clip so it follows the container.
		this._mMcDhBg.setVisible(visible);
	}

}
