/*
 * Plays the "mcEffXiaoRorC" clip once as a pooled, self-removing effect, used for both row and
 * column clears. EffecrMgr calls init, which fetches a new clip, offsets it 38 px and waits for
 * "MC_Played". clean then drops the clip, frees this container to the pool and detaches it.
 */
package com.velnenor.zsxxl.fight.effect;

import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.badlogic.gdx.utils.Pools;

public class EffXiaoRorC extends DisplayObjectContainer
{
	private MovieClip _mMcDhBg;
	private IEventCallBack<Event> onMcPlayEnd = new IEventCallBack<Event>()
	{
		@Override
		public void onEventCallBack(Event event)
		{
			clean();
		}
	};

	EffXiaoRorC()
	{

	}

	private void clean()
	{
		_mMcDhBg.remove();
		// The field is cleared, so init must run again before each reuse.
		_mMcDhBg = null;
		
		Pools.free(this);
		
		if( getParent() != null )
		{
			getParent().removeActor(this);
		}
	}

	public void init()
	{
		_mMcDhBg = MovieClipManager.getInstance().getMovieClip("mcEffXiaoRorC",false);
		_mMcDhBg.setIsAutoClean(true);
		_mMcDhBg.addEventListener("MC_Played", onMcPlayEnd);
		_mMcDhBg.setX(38);
		addActor(_mMcDhBg);
	}

}
