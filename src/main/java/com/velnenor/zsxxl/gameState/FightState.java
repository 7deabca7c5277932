/*
 * Runs the fight screen as a game state. Entering shows the fight window and clears the pay
 * manager's scene flag. Each update tick advances the fight window, the role grid, the settlement
 * window and the fight manager, in that order. Exiting ends the fight and hides its windows. The
 * back key goes through gameStateEsc, which closes at most one overlay per press in a fixed
 * priority and otherwise toggles the pause window.
 */
package com.velnenor.zsxxl.gameState;

import com.Velnenor.plugins.gameState.IGameState;
import com.velnenor.zsxxl.fight.FightManager;
import com.velnenor.zsxxl.fight.FightWnd;
import com.velnenor.zsxxl.role.RoleGridManager;
import com.velnenor.zsxxl.ui.PauseWnd;
import com.velnenor.zsxxl.ui.fStart.FightStartWnd;
import com.velnenor.zsxxl.ui.pass.GamePass;
import com.velnenor.zsxxl.ui.pass.JieSuanWnd;
import com.velnenor.zsxxl.ui.pass.UpgradeWnd;
import com.velnenor.zsxxl.ui.pay.FinalBlowWnd;
import com.velnenor.zsxxl.ui.pay.PayMrg;
import com.velnenor.zsxxl.ui.pay.ProductWnd;
import com.velnenor.zsxxl.ui.pay.TongGuanWnd;
import com.velnenor.zsxxl.ui.pay.UnlockBombWnd;
import com.velnenor.zsxxl.ui.pay.UnlockFlameWnd;
import com.velnenor.zsxxl.ui.pay.UnlockRainbowWnd;
import com.velnenor.zsxxl.ui.pay.VipWnd;

public class FightState implements IGameState{
	
	private FightState(){
	}

	private static FightState _mInstance;
	
	/**
	 * Creates the single instance lazily on the first call, with no locking.
	 */
	public static FightState getInstance(){
		if(_mInstance == null)
			_mInstance = new FightState();
		
		return _mInstance;
	}

	@Override
	public void gameStateEnter() {
		FightWnd.getInstance().show();
		// WorldState sets this flag to true on enter, so it always reflects whichever of the two
		// states was entered last.
		PayMrg.isSceneStage = false;
	}

	@Override
	public void gameStateEsc() {
		// Back does nothing while the fight start window or the upgrade window is attached; a
		// window counts as open when its parent is not null.
		if(FightStartWnd.getInstance().getParent() == null){
			if(UpgradeWnd.getInstance().getParent() == null){
				if(FinalBlowWnd.getInsance().getParent()!= null){
					// When the final-blow window is open, back ends the fight before hiding it.
					FightManager.getInstance().end();
					FinalBlowWnd.getInsance().hide();
				}else if(GamePass.getInstance().getParent() != null){
					if(TongGuanWnd.getInsance().getParent()!= null){
						TongGuanWnd.getInsance().hide();
					}else{
						// On the pass screen with no clear window open, back calls the settlement
						// window's OnAgain instead of closing anything.
						JieSuanWnd.getInstance().OnAgain();
					}
				}else if(ProductWnd.getInsance().getParent()!= null){
					ProductWnd.getInsance().hide();
				}else if(VipWnd.getInsance().getParent()!= null){
					VipWnd.getInsance().hide();
				}else if(UnlockRainbowWnd.getInsance().getParent() !=null){
					UnlockRainbowWnd.getInsance().hide();
				}else if(UnlockBombWnd.getInsance().getParent() != null){
					UnlockBombWnd.getInsance().hide();
				}else if(UnlockFlameWnd.getInsance().getParent() != null){
					UnlockFlameWnd.getInsance().hide();
				}else{
					// With no overlay open, the first press shows the pause window, and a second
					// press hides it and resumes through continueGame.
					if(PauseWnd.getInstance().getParent() == null){
						PauseWnd.getInstance().show();
					}else{
						PauseWnd.getInstance().hide();
						FightManager.getInstance().continueGame();
					}
				}
			}
		}
	}

	@Override
	public void gameStateExit() {
		// The fight is ended before its window is hidden, and the pass screen is hidden only if it
		// is attached.
		FightManager.getInstance().end();
		FightWnd.getInstance().hide();
		if(GamePass.getInstance().getParent() != null){
			GamePass.getInstance().hide();
		}
	}

	@Override
	public void gameStateUpdate(int timeTick) {
		FightWnd.getInstance().update();
		RoleGridManager.getInstance().update(timeTick);
		JieSuanWnd.getInstance().updata(timeTick);
		FightManager.getInstance().update();
	}

}
