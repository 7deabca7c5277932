/*
 * A popup window sprite that opens with a scale bounce, then plays edge clips along two to four
 * sides and cycles up to three star-light animations. The constructor adds a star layer as a child
 * and sets default edge positions, and subclasses place stars with setStar1..3 and move edges with
 * setEdgePosN. playStar gives iEvent to the star it plays, so each time that callback fires the
 * next star plays and the stars take turns. Every edge clip reports to Ievent. hide clears the
 * star clips but keeps the star objects for the next show.
 */
package com.velnenor.zsxxl.ui.frame;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.UISprite;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class FrameWnd extends UISprite {
	// 星星容器
	protected DisplayObjectContainer _mStarLay;
	// 星星层是否已置换
	private boolean _mIsSwap = false;
	
	private	StarLight	_mStarLight1;
	private	StarLight	_mStarLight2;
	private	StarLight	_mStarLight3;
	// 边框动画的位置
	private Vector2 edgePos1;
	private Vector2 edgePos2;
	private Vector2 edgePos3;
	private Vector2 edgePos4;
	private MovieClip mc1;
	private MovieClip mc2;
	private MovieClip mc3;
	private MovieClip mc4;
	
	/**
	 * Which star (1–3) playStar plays next; 0 means no star has been placed yet.
	 */
	private int _mPlayIndex = 0;
	

	
	/**
	 * Callback handed to each star clip; when it fires, playStar runs again and moves on to the
	 * next star.
	 */
	private IEventCallBack<Event> iEvent = new IEventCallBack<Event>() {
		@Override
		public void onEventCallBack(Event e) {
			playStar();
		}
	};
	
	/**
	 * Fired by any edge clip; it removes and releases every edge clip still held, not just the one
	 * that fired, and nulls the slots.
	 */
	private IEventCallBack<Event> Ievent = new IEventCallBack<Event>() {
		@Override
		public void onEventCallBack(Event e) {
			if (mc1 != null) {
				mc1.remove();
				delMc(mc1);
				mc1 = null;
			}
			if (mc2 != null) {
				mc2.remove();
				delMc(mc2);
				mc2 = null;
			}
			if (mc3 != null) {
				mc3.remove();
				delMc(mc3);
				mc3 = null;
			}
			if (mc4 != null) {
				mc4.remove();
				delMc(mc4);
				mc4 = null;
			}
		}
	};
	
	
	public FrameWnd() {
		this(null, "");
	}
	
	public FrameWnd(Group layer) {
		this(layer, "");
	}

	public FrameWnd(Group layer, String id) {
		this(layer, id, false);
	}
	
	public FrameWnd(Group layer, String id, UILayFixType fixType) {
		this(layer, id,UIShowType.NONE,fixType,false);
	}
	
	public FrameWnd(Group layer, String id, UIShowType showType) {
		this(layer, id,showType,UILayFixType.Custom,false);
	}

	/**
	 * The star layer is added here so stars draw inside the window; the edge spots below are only
	 * defaults, which subclasses can replace through setEdgePosN.
	 */
	public FrameWnd(Group layer, String id, UIShowType showType, UILayFixType fixType,boolean isModel) {
		super(layer, id,showType,fixType,isModel);
		
		_mStarLay = new DisplayObjectContainer();
		addActor(_mStarLay);
		
		edgePos1 = new Vector2();
		edgePos2 = new Vector2();
		edgePos3 = new Vector2();
		edgePos4 = new Vector2();
		setEdgePos1(12,200);
		setEdgePos2(233,0);
		setEdgePos3(435, 210);
		setEdgePos4(213, 400);

	}
	
	public FrameWnd(Group layer, String id, boolean isModel) {
		this(layer, id,UIShowType.NONE,UILayFixType.Custom,isModel);
	}
	
	public FrameWnd(String id) {
		this(null, id);
	}
	
	@Override
	public void show(){
		super.show();
	}

	/**
	 * Pops the window in around the pivot (250, 220): from 10% scale it grows to 120% over 0.2 s,
	 * shrinks to 95% over 0.1 s, then settles at 100% over 0.1 s. The edge clips and onShow run
	 * between the 95% and 100% steps. i picks how many edges play.
	 */
	public void setEdgeAction(final int i){
		// 设置相对中心点
		setOrigin(250, 220);
		setScale(0.1f,0.1f);
		this.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,0.2f),
				Actions.scaleTo(0.95f, 0.95f,0.1f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						playEdge(i);
						onShow();				
					}
				}),
				Actions.scaleTo(1.0f, 1.0f,0.1f))
				);
		}
	
	/**
	 * i == 3 plays edges 1, 2 and 3; i == 4 plays all four; any other value plays only edges 1 and
	 * 3. Each clip is stretched to twice its height.
	 */
	private void playEdge(int i){
		if(i == 3){
			mc1 = playPopup(1, Ievent);
			mc1.setPosition(edgePos1.x, edgePos1.y);
			mc1.setScaleY(2f);
			
			mc2 = playPopup(2, Ievent);
			mc2.setPosition(edgePos2.x, edgePos2.y);
			mc2.setScaleY(2f);
			
			mc3 = playPopup(3, Ievent);
			mc3.setPosition(edgePos3.x, edgePos3.y);
			mc3.setScaleY(2f);
		}else if(i == 4){
			mc1 = playPopup(1, Ievent);
			mc1.setPosition(edgePos1.x, edgePos1.y);
			mc1.setScaleY(2f);
			
			mc2 = playPopup(2, Ievent);
			mc2.setPosition(edgePos2.x, edgePos2.y);
			mc2.setScaleY(2f);
			
			mc3 = playPopup(3, Ievent);
			mc3.setPosition(edgePos3.x, edgePos3.y);
			mc3.setScaleY(2f);
			
			mc4 = playPopup(4, Ievent);
			mc4.setPosition(edgePos4.x, edgePos4.y);
			mc4.setScaleY(2f);
		}else{
			mc1 = playPopup(1, Ievent);
			mc1.setPosition(edgePos1.x, edgePos1.y);
			mc1.setScaleY(2f);
			
			mc3 = playPopup(3, Ievent);
			mc3.setPosition(edgePos3.x, edgePos3.y);
			mc3.setScaleY(2f);
		}
	}
	
	/**
	 * Fetches an edge clip with the given callback and turns it by direction: 2 gives 270°, 3
	 * gives 0°, 4 gives 90°, anything else gives 180°. It is then added to this window.
	 */
	private MovieClip playPopup(int dir,IEventCallBack<Event> iEvent){
		MovieClip mc = MovieClipManager.getInstance().getMovieClip("edgeMc",false, iEvent);
		mc.setVisible(true);
		mc.setIsAutoClean(true);		
		// 设置角度
		if(dir == 2){
			mc.setRotation(270);
		}else if(dir == 3){
			mc.setRotation(0);
		}else if(dir == 4){
			mc.setRotation(90);
		}else{
			mc.setRotation(180);
		}
		
		addActor(mc);
		return mc;
	}
	
	/**
	 * 切换星星队列
	 */
	protected void swapStarLayTo(Actor addTo){
		// Swaps the draw order of addTo and the star layer. The flag limits this to once, because
		// a second swap would put them back.
		if (!_mIsSwap){
			_mIsSwap = true;
			swapActor(addTo,_mStarLay);
		}
	}
	
	protected void setEdgePos1(int i,int j){
		edgePos1.set(i, j);
	}
	
	protected void setEdgePos2(int i,int j){
		edgePos2.set(i, j);
	}
	
	protected void setEdgePos3(int i,int j){
		edgePos3.set(i, j);
	}
	
	protected void setEdgePos4(int i,int j){
		edgePos4.set(i, j);
	}

	//位置
	protected void setStar1(float x,float y){
		// Star 1 is created only on the first call, so later calls do not move it. It always
		// becomes the next star to play, even over 2 or 3.
		if (_mStarLight1 == null){
			_mStarLight1 = new StarLight(1);
			_mStarLight1.setPosition(x,y);
			_mStarLay.addActor(_mStarLight1);
		}
		_mPlayIndex = 1;
	}
	protected void setStar2(float x,float y){
		if (_mStarLight2 == null){
			_mStarLight2 = new StarLight(2);
			_mStarLight2.setPosition(x,y);
			_mStarLay.addActor(_mStarLight2);
		}
		// Star 2 or 3 takes the turn only if no star has claimed it yet; for example, setStar3
		// then setStar2 leaves index 3.
		if (_mPlayIndex == 0){
			_mPlayIndex = 2;
		}
	}
	protected void setStar3(float x,float y){
		if (_mStarLight3 == null){
			_mStarLight3 = new StarLight(3);
			_mStarLight3.setPosition(x,y);
			_mStarLay.addActor(_mStarLight3);
		}
		if (_mPlayIndex == 0){
			_mPlayIndex = 3;
		}
	}
	
	protected void cleanStar(){
		if (_mStarLight1 != null){
			_mStarLight1.cleanAll();
		}
		if (_mStarLight2 != null){
			_mStarLight2.cleanAll();
		}
		if (_mStarLight3 != null){
			_mStarLight3.cleanAll();
		}
	}
	
	@Override
	public void hide(){
		// Star clips are cleared after the base hide so no star animation outlives the window.
		super.hide();
		cleanStar();
	}
	
	
	/**
	 * Plays the star at _mPlayIndex, then moves the index to the next existing star in the cycle 1
	 * → 2 → 3 → 1, skipping missing ones. With only one star the index stays put. Example: with
	 * stars 1 and 3, index 1 plays 1 and becomes 3, and the next call plays 3 and becomes 1. If
	 * the index names no existing star, nothing plays.
	 */
	protected void playStar(){
		if (_mStarLight1 != null && _mPlayIndex == 1){
			_mStarLight1.play(iEvent);
			if (_mStarLight2 != null){
				_mPlayIndex = 2;
			}else if (_mStarLight3 != null){
				_mPlayIndex = 3;
			}else{
				_mPlayIndex = 1;
			}
		}else if(_mStarLight2 != null && _mPlayIndex == 2){
			_mStarLight2.play(iEvent);
			if (_mStarLight3 != null){
				_mPlayIndex = 3;
			}else if(_mStarLight1 !=null){
				_mPlayIndex = 1;
			}else{
				_mPlayIndex = 2;
			}
		}else if (_mStarLight3 != null && _mPlayIndex == 3){
			_mStarLight3.play(iEvent);
			if (_mStarLight1 != null){
				_mPlayIndex = 1;
			}else if(_mStarLight2 != null){
				_mPlayIndex = 2;
			}else{
				_mPlayIndex = 3;
			}
		}
	}
}
