/*
 * Shows a pooled score number that rises, flies to a fixed point, shrinks, fades and then returns
 * itself to the pool. The caller sets the position first and then calls showNum. showNum picks the
 * digit asset group from the rage state, centres and clamps the strip, and resets the colour,
 * scale and actions so a reused instance starts clean.
 */
package com.velnenor.zsxxl.fight.effect;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.SeriesSprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Pools;
import com.velnenor.zsxxl.GameUtils;
import com.velnenor.zsxxl.fight.FightManager;

public class EffScoreUproll extends DisplayObjectContainer
{
	private SeriesSprite _mItemNums;

	EffScoreUproll()
	{
		if( _mItemNums == null )
		{
			// The field is still unset when the constructor runs, so each instance builds its
			// digit strip once and keeps it across reuse.
			_mItemNums = SeriesSprite.getObj();
		}
		addActor(_mItemNums);
	}

	private void addPools()
	{
		Pools.free(this);
		this.remove();
	}

	public void showNum(int num)
	{
		int reid = 21;
		// Rage state 1 gives group 22, state 2 gives 23, and every other state gives 21.
		int rs = FightManager.getRageState();
		if( rs == 1 )
		{
			reid = 22;
		}
		else if( rs == 2 )
		{
			reid = 23;
		}
		_mItemNums.setDisplay(GameUtils.getAssetUrl(reid, num), -10);

		// Offsetting by half the width centres the digits on x = 38 inside the container.
		_mItemNums.setPosition(-_mItemNums.getWidth() / 2 + 38, 0);

		clearActions();
		setColor(1, 1, 1, 0.8f);
		setScale(1f);
		float nx = getX();
		// The x value is clamped between half the strip width and UILayWidth minus the full width.
		// With a 60 px strip, for example, x = 10 becomes 30.
		nx = Math.max(nx, _mItemNums.getWidth() / 2);
		nx = Math.min(nx, UIManager.UILayWidth - _mItemNums.getWidth());
		setX(nx);

		float ftagetx = 412;
		float ftagety = 700;
		// The number rises 10 px over 0.25 s, then moves to (412,700) while scaling to 0.5 over
		// 0.5 s, fades over 0.2 s, and is then pooled and removed.
		SequenceAction seh = Actions.sequence(Actions.moveTo(nx, getY() + 10, 0.25f),
		        Actions.parallel(Actions.moveTo(ftagetx, ftagety, 0.5f, Interpolation.linear), Actions.scaleTo(0.5f, 0.5f, 0.5f)),
		        Actions.alpha(0, 0.2f),
		        Actions.run(new Runnable()
				{
					@Override
					public void run()
					{
						addPools();
					}
				}));
		addAction(seh);
	}
}
