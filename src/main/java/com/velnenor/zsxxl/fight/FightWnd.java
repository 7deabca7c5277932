/*
 * Sets up and tears down the fight screen as one lazily created sprite on the UI manager's
 * background layer. show() runs the base show and then init(), which sets the stage background,
 * starts the fight music and shows the board, fight UI, effect layer and start window. hide()
 * undoes this: it also hides the rage guide, stops the looping sounds and removes the
 * "onFigWndGameTimeLeft" timer. The other public calls pass straight through to the GameFight
 * singleton.
 */
package com.velnenor.zsxxl.fight;

import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.UISprite;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.velnenor.zsxxl.GameValue;
import com.velnenor.zsxxl.audio.MusicManager;
import com.velnenor.zsxxl.fight.effect.FightEffectLay;
import com.velnenor.zsxxl.role.RoleGrid;
import com.velnenor.zsxxl.role.RoleType;
import com.velnenor.zsxxl.ui.fStart.FightStartWnd;
import com.velnenor.zsxxl.ui.guide.FightGuide;
import com.velnenor.zsxxl.ui.guide.FightRageGuide;

/**
 * 战斗主界面
 */
public class FightWnd extends UISprite
{
    
    private static FightWnd   _mInstance;
    
    private Sprite_m _mBg;
    
    /**
     * Hands out the GameFight singleton typed as a Group, so callers can add actors to the board
     * layer.
     */
    public static final Group gameFightLayer()
    {
        return GameFight.getInstance();
    }
    
    public static FightWnd getInstance()
    {
        if (_mInstance == null)
        {
            _mInstance = new FightWnd();
        }
        return _mInstance;
    }
    
    private FightWnd()
    {
        super(UIManager.getInstance().getBgLay());
        
        // The background sprite is made once and kept across show/hide cycles; remove_m detaches
        // it and init adds it back.
        _mBg = Sprite_m.getSprite_m();
    }
    
    private void init()
    {
        // The texture name is built from the current stage number, e.g. mCurrGuan 2 gives
        // "zd_bg02.jpg".
        _mBg.setTexture("zd_bg0" + FightManager.mCurrGuan + ".jpg");
        this.addActor(_mBg);
        
        MusicManager.playFightBgMusic();
        
        GameFight.getInstance().show();
        
        FightUIWnd.getInstance().show();
        
        FightEffectLay.getInstance().show();
        
        FightStartWnd.getInstance().show();
    }
    
    private void remove_m()
    {
        _mBg.remove();
        
        GameFight.getInstance().hide();
        
        FightUIWnd.getInstance().hide();
        
        FightEffectLay.getInstance().hide();
        
        FightStartWnd.getInstance().hide();
        
        FightRageGuide.getInstance().hide();
        
        MusicManager.stopFightBgMusic();
        MusicManager.stopKBao10();
        MusicManager.stopKBao30();
        TimerManager.getInstance().removeTime("onFigWndGameTimeLeft");
    }
    
    public void addItemFlyEff(int startRow, int startCol, int endRow, int endCol, int id, int type)
    {
        // 首局未播放引导 5 时，五色道具固定飞向 (4, 3) 并暂停战斗
        if ((GameValue.mIsFirstGame) && (!FightGuide.getIsPlayed(5)) && (id == RoleType.Type_xiao5se))
        {
            endRow = 4;
            endCol = 3;
            FightManager.getInstance().pause();
        }
        // The target may have been redirected by the guide check above before it is passed on.
        GameFight.getInstance().addItemFlyEff(startRow, startCol, endRow, endCol, id, type);
    }
    
    public RoleGrid creatGrid(int row, int col, int type)
    {
        return GameFight.getInstance().creatGrid(row, col, type);
    }
    
    @Override
    public void hide()
    {
        // The base hide runs first, then every sub-window and sound that init started is shut
        // down.
        super.hide();
        remove_m();
    }
    
    @Override
    public void show()
    {
        // The base show must run before init, which fills this sprite and opens the sub-windows.
        super.show();
        init();
    }
    
    public void start()
    {
        GameFight.getInstance().gameStart();
    }
    
    public void update()
    {
        GameFight.getInstance().update();
    }
    
}
