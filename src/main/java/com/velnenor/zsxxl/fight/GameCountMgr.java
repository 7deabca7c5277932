/*
 * Resolves a click on the board and drives the clear, drop and refill cycle through named
 * TimerManager timers. checkDie fills _mSameList according to the clicked grid's id. Special types
 * ask RoleGridManager for their set; other grids flood-fill neighbours with the same id and need
 * at least three. onGirdDie scores the set, kills it 50 ms later, drops and refills 100 ms after
 * that, and then checkSameReamind looks for any remaining move, recolouring cells when there is
 * none. In the end phase each finished cycle schedules a 500 ms step that clicks the next special
 * grid or ends the fight.
 */
package com.velnenor.zsxxl.fight;

import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.math.MathUtils;
import com.velnenor.zsxxl.audio.MusicManager;
import com.velnenor.zsxxl.audio.MusicType;
import com.velnenor.zsxxl.fight.effect.FightEffectLay;
import com.velnenor.zsxxl.role.RoleGrid;
import com.velnenor.zsxxl.role.RoleGridManager;
import com.velnenor.zsxxl.role.RoleType;
import com.velnenor.zsxxl.ui.pay.PayMrg;

import java.util.ArrayList;

public class GameCountMgr
{
    
    private static GameCountMgr _mInstance;
    
    private static final int    DoubleHitFalseTime = 2500;     // 双倍消除失效时间
    private static final int    RemindTime         = 3000;     // 相同的提示时间
    private static final int    RoleGrayTime       = 1000;     // 不能消除兵种灰色显示时间
    public static final int     Vanish_Limit       = 3;        // 会消除的兵种消除极限数
    private static final int    dieToDropTime      = 100;      // 消除完毕后到掉落间隔时间
    
    /**
     * Static end-phase flag: gameEndTimeShow sets it, and endShowTimeHandle clears it once no
     * special grid is left.
     */
    private static boolean      _mIsEndShowTime    = false;    // 是否是结束显示时间
    
    /**
     * Set by the reminder timer or useSameReamind so that the next scan finding a move plays the
     * hint. Cleared by checkDie and after every scan that finds a move.
     */
    private boolean             _mIsRemind         = false;    // 是否进行提示相同
    
    /**
     * Scratch group for tempItemPos, filled by checkSameGrid for the candidate cell.
     */
    private ArrayList<RoleGrid> _mArrItem;
    /**
     * Candidate cell keys "_0" to "_48" for item drops; rebuilt on each getItemDtopPos call and
     * struck out as cells are rejected.
     */
    private ArrayList<String>   _mArrNums;
    
    /**
     * Runs in the end phase only. Clicking the special grid through checkDie starts a new cycle,
     * and that cycle schedules this handler again, until no special grid remains and the fight
     * ends.
     */
    private ITimerTaskHandle endShowTimeHandle = new ITimerTaskHandle()
                                               {
                                                   @Override
                                                   public void onTimerHandle(TaskData taskDada)
                                                   {
                                                       RoleGrid special = RoleGridManager.getInstance().getSpecialGrid();
                                                       if (special != null)
                                                       {
                                                           checkDie(special.getRow(), special.getCol());
                                                       }
                                                       else
                                                       {
                                                           FightManager.getInstance().end();
                                                           _mIsEndShowTime = false;
                                                       }
                                                   }
                                               };
    /**
     * Added by every checkDie, so it fires DoubleHitFalseTime ms after a click unless
     * removeDoubleHit20 takes it away first.
     */
    private ITimerTaskHandle onDoubleHit20     = new ITimerTaskHandle()
                                               {
                                                   @Override
                                                   public void onTimerHandle(TaskData taskDada)
                                                   {
                                                       FightManager.subDoubleHit();
                                                   }
                                               };
    /**
     * Fires RemindTime ms after the last click; it raises the flag and scans, so the first group
     * found plays its hint.
     */
    private ITimerTaskHandle onSameGirdRemind  = new ITimerTaskHandle()
                                               {
                                                   public void onTimerHandle(TaskData taskDada)
                                                   {
                                                       _mIsRemind = true;
                                                       checkSameReamind();
                                                   }
                                               };
    /**
     * Scheduled by addGrayEff to undo the gray shown for a failed click.
     */
    private ITimerTaskHandle onRSameGirdGray   = new ITimerTaskHandle()
                                               {
                                                   public void onTimerHandle(TaskData taskDada)

                                                   {
                                                       RoleGridManager.getInstance().removeAllGray();
                                                   }
                                               };
    
    private ITimerTaskHandle onGirdDieDelay    = new ITimerTaskHandle()
                                               {
                                                   public void onTimerHandle(TaskData taskDada)
                                                   {
                                                       // Removes its own timer before acting, then kills
                                                       // the grids from last to first. The list is cleared
                                                       // so the next click starts empty, and the drop is
                                                       // scheduled dieToDropTime ms later.
                                                       TimerManager.getInstance().removeTime("girdDieDelay");
                                                       for (int i = _mSameList.size() - 1; i >= 0; i--)
                                                       {
                                                           _mSameList.get(i).died();
                                                       }
                                                       _mSameList.clear();
                                                       
                                                       TimerManager.getInstance().addTimer("onGirdCheckDrop", onGirdCheckDrop, 1, dieToDropTime);
                                                       
                                                   }
                                               };
    private ITimerTaskHandle onGirdCheckDrop   = new ITimerTaskHandle()
                                               {
                                                   public void onTimerHandle(TaskData taskDada)
                                                   {
                                                       // Removes its own timer and then runs the drop and
                                                       // refill.
                                                       TimerManager.getInstance().removeTime("onGirdCheckDrop");
                                                       checkDrop();
                                                   }
                                               };
    private ITimerTaskHandle onCheckChangeHandle = new ITimerTaskHandle()
                                               {
                                                   public void onTimerHandle(TaskData taskDada)
                                                   {
                                                       // Scans for a remaining move; checkSameReamind
                                                       // re-adds this timer while the board has none.
                                                       checkSameReamind();
                                                   }
                                               };
    
    /**
     * One shared array returned by every getItemDtopPos call, so each call overwrites what earlier
     * callers hold.
     */
    private int[]               _mTempPos         = new int[2];
    /**
     * Grids to clear for the current click. It is shared by all checkDie paths, onGirdDie,
     * onGirdDieDelay and addGrayEff.
     */
    private ArrayList<RoleGrid> _mSameList        = new ArrayList<RoleGrid>();
    /**
     * Used only by the move scan, so scanning never disturbs a clear still pending in _mSameList.
     */
    private ArrayList<RoleGrid> _mSameList2       = new ArrayList<RoleGrid>();
    
    private GameCountMgr()
    { }
    
    /***
     * 加入同色格子
     * 
     * @param grid
     * @param sameList
     * @return void
     */
    private void addSameGrid(RoleGrid grid, ArrayList<RoleGrid> sameList)
    {
        if (grid == null)
        {
            return;
        }
        // Depth-first flood fill over the four orthogonal neighbours; booSameIn ignores neighbours
        // that come back null.
        int row = grid.getRow();
        int col = grid.getCol();
        
        booSameIn(grid, getRoleGrid(row + 1, col), sameList);
        booSameIn(grid, getRoleGrid(row - 1, col), sameList);
        booSameIn(grid, getRoleGrid(row, col - 1), sameList);
        booSameIn(grid, getRoleGrid(row, col + 1), sameList);
    }
    
    /**
     * @param grid
     * @param grid2
     * @param sameList
     */
    private void booSameIn(RoleGrid grid, RoleGrid grid2, ArrayList<RoleGrid> sameList)
    {
        if (grid == null || grid2 == null)
        {
            return;
        }
        
        // The contains check stops revisits. Without it, two equal neighbours would keep adding
        // each other and the recursion would never end.
        if (grid.getId() == grid2.getId() && !sameList.contains(grid2))
        {
            sameList.add(grid2);
            addSameGrid(grid2, sameList); // 递归查找周围
        }
    }
    
    /***
     * 检测消除五色
     * 
     * @param
     * @return void
     */

    private void checkDie5se(int row, int col)
    {
        // The list comes from getRandomColorList for the clicked cell, with no minimum size.
        _mSameList.clear();
        RoleGridManager.getInstance().getRandomColorList(_mSameList, row, col);
        
        onGirdDie();
    }
    
    /***
     * 检测消除
     * 
     * @param row
     * @param col
     * @return void
     */
    private void checkDieCommon(int row, int col)
    {
        // Needs a group of three or more. E.g. two touching equal grids give size 2: a false
        // click, both grids go gray, the fail sound plays and no clear cycle starts.
        checkSameGrid(_mSameList, row, col);
        int size = _mSameList.size();
        if (size < 3)
        { // 错误点击
            FightManager.getInstance().falseClick();
            addGrayEff(); // 显示不能消除的为灰色
            MusicManager.playSound(MusicType.Sound_PopFalse);
        }
        else // 可消除
        {
            // More than seven cleared, e.g. 8, plays the bulk sound; three to seven play the
            // clicked role's own sound.
            if (size > 7)
            {
                MusicManager.playRoleDiedMore();
            }
            else
            {
                RoleGrid role = getRoleGrid(row, col);
                if (role != null)
                {
                    MusicManager.playRoleDiedSound(role.getId());
                }
            }
            onGirdDie();
        }
    }
    
    /**
     * 检测消除红包
     * 
     * @param
     * @return void
     */
    private void checkDieHongBao(int row, int col)
    {
        // Only the clicked grid is cleared, and then the pay UI is shown.
        _mSameList.clear();
        RoleGrid role = getRoleGrid(row, col);
        if (role != null)
        {
            _mSameList.add(role);
        }
        onGirdDie();
        PayMrg.getInstance().showPayUI(15);
    }
    
    /***
     * 检测消除周围
     * 
     * @param
     * @return void
     */
    private void checkDieRound(int row, int col)
    {
        _mSameList.clear();
        RoleGridManager.getInstance().getListRound(_mSameList, row, col);
        
        onGirdDie();
    }
    
    /***
     * 检测消除列或行
     * 
     * @param
     * @return void
     */
    private void checkDieRowOrCol(int row, int col)
    {
        
        _mSameList.clear();
        // random(1, 100) is inclusive, so 49 of the 100 values clear the row and 51 clear the
        // column.
        if (MathUtils.random(1, 100) < 50)
        {
            RoleGridManager.getInstance().getRowListByRow(_mSameList, row);
            FightEffectLay.getInstance().playEffRow(row);
        }
        else
        {
            RoleGridManager.getInstance().getColListByCol(_mSameList, col);
            FightEffectLay.getInstance().playEffCol(col);
        }
        onGirdDie();
    }
    
    /***
     * 检测十字消除
     * 
     * @param
     * @return void
     */

    private void checkDieTen(int row, int col)
    {
        // The cell set comes from getTenListByRC; the effect plays at the clicked cell.
        _mSameList.clear();
        RoleGridManager.getInstance().getTenListByRC(_mSameList, row, col);
        FightEffectLay.getInstance().playXiao10zi(row, col);
        
        onGirdDie();
    }
    
    /**
     * 检测消除漏斗
     * 
     * @param
     * @return void
     */
    private void checkDieTime(int row, int col)
    {
        // Only the clicked cell is cleared.
        _mSameList.clear();
        _mSameList.add(getRoleGrid(row, col));
        onGirdDie();
    }
    
    /**
     * 格子掉落
     * 
     * @param
     * @return void
     */
    private void checkDrop()
    {
        // Scans row 0 upward. Each empty or dead cell pulls the nearest grid from a higher row
        // index in its column; outGridDrop then fills the holes that are left, and the move scan
        // follows 100 ms later.
        for (int r = 0; r < GameFight.G_Row; r++)
        {
            for (int c = 0; c < GameFight.G_Col; c++)
            {
                RoleGrid grid = getRoleGrid(r, c);
                if ((grid == null) || (grid.isDied()))
                {
                    gridDrop(r, c);
                }
            }
        }
        outGridDrop();
        
        TimerManager.getInstance().addTimer("onCheckChangeHandle", onCheckChangeHandle, 1, 100);
    }
    
    /**
     * 查找周边与自己相同的格子
     * 
     * @param sameList
     * @param row
     * @param col
     * @return void
     */
    private void checkSameGrid(ArrayList<RoleGrid> sameList, int row, int col)
    {
        // The clicked grid goes in first; if the cell is empty a null entry is added, the fill
        // stops, and the size stays 1, below the limit.
        sameList.clear();
        
        RoleGrid grid = getRoleGrid(row, col);
        sameList.add(grid);
        addSameGrid(grid, sameList);
    }
    
    /***
     * 检测周围环境中是否有相同的格子
     * 
     * @return void
     */
    private void checkSameReamind()
    {
        int row, col;
        // Row-major scan. The first cell whose group reaches Vanish_Limit counts as a move: it
        // shows the hint if one was asked for, lets the end phase go on, and clears the flag.
        for (row = 0; row < GameFight.G_Row; row++)
        {
            for (col = 0; col < GameFight.G_Col; col++)
            {
                checkSameGrid(_mSameList2, row, col);
                if (_mSameList2.size() >= Vanish_Limit)
                {
                    if (_mIsRemind)
                    {
                        playSameEff();
                    }
                    gameContinue();
                    _mIsRemind = false;
                    return;
                }
            }
        }
        // With no move and no special grid left, five random cells are recoloured and the check
        // repeats every 100 ms until a move exists. A special grid left is a move, so the end
        // phase goes on.
        if (RoleGridManager.getInstance().getSpecialGrid() == null)
        {
            randomColor();
            TimerManager.getInstance().addTimer("onCheckChangeHandle", onCheckChangeHandle, 1, 100);
        }
        else
        {
            gameContinue();
        }
    }
    
    /***
     * 结束显示时间
     * 
     * @param
     * @return void
     */
    private void endShowTime()
    {
        // Outside the end phase nothing is scheduled, so play waits for the next click.
        if (_mIsEndShowTime)
        {
            TimerManager.getInstance().addTimer("endShowTimeHandlexx", endShowTimeHandle, 1, 500);
        }
    }
    
    private void gameContinue()
    {
        endShowTime();// 判断结束显示
    }
    
    public static GameCountMgr getInstance()
    {
        if (_mInstance == null)
        {
            _mInstance = new GameCountMgr();
        }
        return _mInstance;
    }
    
    /**
     * 根据行列获取gird数据对象
     * 
     * @param row
     * @param col
     * @return
     */
    private RoleGrid getRoleGrid(int row, int col)
    {
        return RoleGridManager.getInstance().getRoleGridByRaC(row, col);
    }
    
    /**
     * @param row
     *            行
     * @param col
     *            列
     * @return void
     */
    private void gridDrop(int row, int col)
    {
        // Searches from the given row upward through row indices below 77 and moves the first grid
        // found into (row, col).
        for (int r = row; r < 77; r++)
        {
            RoleGrid grid = getRoleGrid(r, col);
            if (grid != null)
            {
                grid.moveTo(row, col);
                break;
            }
        }
    }
    
    private void initItemDropData()
    {
        if (_mArrItem == null)
        {
            _mArrItem = new ArrayList<RoleGrid>();
        }
        if (_mArrNums == null)
        {
            _mArrNums = new ArrayList<String>();
        }
        _mArrNums.clear();
        // One key for each of 49 candidate indices; rebuilding on every call brings back cells
        // that an earlier pick struck out.
        for (int i = 0; i < 49; i++)
        {
            _mArrNums.add("_" + i);
        }
    }
    
    static boolean isEndShowTime()
    {
        return _mIsEndShowTime;
    }
    
    private void onGirdDie()
    {
        // Scores the count before the grids die, e.g. a group of four calls addScore(4), and the
        // kill follows after 50 ms.
        FightManager.getInstance().addScore(_mSameList.size());
        TimerManager.getInstance().addTimer("girdDieDelay", onGirdDieDelay, 1, 50);
        MusicManager.mIsPlaySound = false;
    }
    
    /**
     * 外面格子掉落
     * 
     * @return void
     */
    private void outGridDrop()
    {
        for (int r = 0; r < GameFight.G_Row; r++)
        {
            for (int c = 0; c < GameFight.G_Col; c++)
            {
                // A cell still empty or dead gets a new grid of type 0, made eight rows above its
                // place and moved down, e.g. a hole at (2, 4) is created at (10, 4).
                RoleGrid grid = getRoleGrid(r, c);
                if ((grid == null) || (grid.isDied()))
                {
                    FightWnd.getInstance().creatGrid(8 + r, c, 0).moveTo(r, c);// 创建在格子顶部
                }
            }
        }
    }
    
    private void addGrayEff()
    {
        // Reached only from a failed checkDieCommon, so the list holds the group that was too
        // small. It is left filled, and every checkDie path clears it before use.
        for (RoleGrid roleGrid : _mSameList)
        {
            roleGrid.playGragEff();
        }
        TimerManager.getInstance().addTimer("onRSameGirdGray", onRSameGirdGray, 1, RoleGrayTime);
    }
    
    private void playSameEff()
    {
        // _mSameList2 still holds the group that the scan just found.
        for (RoleGrid roleGrid : _mSameList2)
        {
            roleGrid.palyRemind();
        }
    }
    
    /**
     * 随机变格子
     * 
     * @return void
     */
    private void randomColor()
    {
        for (int n = 0; n < 5; n++)
        {
            // Five resets at random rows and columns 0 to 6 with a third argument of 1 to 5, all
            // inclusive; the same cell can be hit more than once.
            RoleGridManager.getInstance().restRoleGrid(MathUtils.random(0, 6), MathUtils.random(0, 6), MathUtils.random(1, 5));
        }
    }
    
    private RoleGrid tempItemPos()
    {
        int row;
        int col;
        RoleGrid grid;
        try
        {
            // A random remaining key has its leading underscore stripped to give the candidate
            // index.
            int index = Integer.parseInt(_mArrNums.get(MathUtils.random(0, _mArrNums.size() - 1)).substring(1));
            // A candidate left in the list, 0..48, maps to a cell row-major, e.g. 23 gives (3, 2).
            row = index / GameFight.G_Col;
            col = index % GameFight.G_Col;
            checkSameGrid(_mArrItem, row, col);
            grid = getRoleGrid(row, col);
            // A cell is rejected if it is empty, has an id above 5, or belongs to a group of three
            // or more. Its group is struck out and another candidate tried; with none left, null
            // is returned, so the caller falls back to a random cell.
            if (_mArrItem.size() >= 3 || grid == null || grid.getId() > 5)
            {
                if (_mArrNums.size() > 0)
                {
                    for (int i = _mArrItem.size() - 1; i >= 0; i--)
                    {
                        grid = _mArrItem.get(i);
                        if (grid != null)
                        {
                            int key = grid.getRow() * GameFight.G_Col + grid.getCol();
                            if (_mArrNums.contains("_" + key))
                            {
                                _mArrNums.remove("_" + key);
                            }
                        }
                    }
                    // Another random candidate is tried on the narrowed list.
                    return _mArrNums.size() > 0 ? tempItemPos() : null;
                }
                return null;
            }
        }
        catch (Error err)
        {
            return null;
        }
        return grid;
    }
    
    public int[] getItemDtopPos()
    {
        // Outside a running game, the shared array comes back unchanged from the last call.
        if (!FightManager.isGameing())
        {
            return _mTempPos;
        }
        initItemDropData();
        
        RoleGrid grid = tempItemPos();
        // A random cell from 0 to 6 is used unless tempItemPos found a usable grid.
        int row = MathUtils.random(0, 6);
        int col = MathUtils.random(0, 6);
        if (grid != null)
        {
            row = grid.getRow();
            col = grid.getCol();
        }
        _mTempPos[0] = row;
        _mTempPos[1] = col;
        return _mTempPos;
    }
    
    void addDoubleHit20Time()
    {
        TimerManager.getInstance().addTimer("addDoubleHit20Timefff", onDoubleHit20, 1, DoubleHitFalseTime);
    }
    
    void addSameRemind()
    {
        TimerManager.getInstance().addTimer("onSameGirdRemind", onSameGirdRemind, 1, RemindTime);
    }
    
    void checkDie(int row, int col)
    {
        // Before the grid is looked up, the reminder is reset and the reminder and double-hit
        // timers restart, so a click on an empty cell still restarts them.
        _mIsRemind = false;
        FightManager.getInstance().removeRemind();
        addSameRemind();
        addDoubleHit20Time();
        FightManager.mCurrRow = row;
        FightManager.mCurrCol = col;
        
        RoleGrid role = getRoleGrid(row, col);
        if (role == null)
        {
            return;
        }
        
        // Special ids take their own clearing rule; any other id falls to the same-colour check.
        if (role.getId() == RoleType.Type_xiao10zi)
        {
            checkDieTen(row, col);
        }
        else if (role.getId() == RoleType.Type_xiaoRoC)
        {
            checkDieRowOrCol(row, col);
        }
        else if (role.getId() == RoleType.Type_xRound)
        {
            checkDieRound(row, col);
        }
        else if (role.getId() == RoleType.Type_xiao5se)
        {
            checkDie5se(row, col);
        }
        else if (role.getId() == RoleType.Type_loudou)
        {
            checkDieTime(row, col);
        }
        else if (role.getId() == RoleType.Type_hongBao)
        {
            checkDieHongBao(row, col);
        }
        else
        {
            checkDieCommon(row, col);
            // The common path has already played its sound, so it returns before the special-type
            // sound below.
            return;
        }
        // Special types play the clicked role's sound after the clear has started.
        MusicManager.playRoleDiedSound(role.getId());
    }
    
    void dieAll()
    {
        // Every grid is cleared through the same scored, timed cycle as a click.
        _mSameList.clear();
        RoleGridManager.getInstance().getAllGrid(_mSameList);
        onGirdDie();
    }
    
    void gameEndTimeShow()
    {
        // Schedules the first end-phase step at once; later steps come through gameContinue after
        // each cycle.
        _mIsEndShowTime = true;
        endShowTime();
    }
    
    void removeDoubleHit20()
    {
        TimerManager.getInstance().removeTime("addDoubleHit20Timefff");
    }
    
    void removeGirdRemind()
    {
        TimerManager.getInstance().removeTime("onSameGirdRemind");
    }
    
    void useSameReamind()
    {
        // Asks for the hint now. If no move exists, the flag stays set through the recolour
        // retries, and the hint plays once a move appears.
        _mIsRemind = true;
        checkSameReamind();
    }
}
