/*
 * Renders one rank row as a pooled widget. getRankUI reuses an instance from ObjPool or builds a
 * new one. showData then fills the two IMEI digit strips, the name image, the score, the order
 * styling, the reward icon and the highlight markers. It depends on the child actors "bg",
 * "order", "onself" and "ni" coming from the "RankUI" layout, and it reads RankWnd's select and
 * own-rank fields to decide which row is the player's.
 */
package com.velnenor.zsxxl.ui.rank;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.display.TextField_M;
import com.Velnenor.plugins.display.UISprite;
import com.Velnenor.plugins.pool.IPool;
import com.Velnenor.plugins.pool.ObjPool;
import com.velnenor.zsxxl.GameUtils;
import com.velnenor.zsxxl.ui.pay.PayMrg;

import java.util.ArrayList;

public class RankUI extends UISprite implements IPool
{
	private Sprite_m mRewardImg;

	private SeriesSprite _mEMEI;
	private SeriesSprite _mEMEI2;
	private Sprite_m _mPlayName;
	private SeriesSprite _mFenNum;
	private SeriesSprite _mOrderNum;
	private TextField_M _mImei;
	private TextField_M _mTextWSB;

	public static RankUI getRankUI()
	{
		// The pool can return null when it has no spare instance, and a fresh row is built in that
		// case.
		RankUI rankUI = ObjPool.getInstance().getObjFromPool(RankUI.class);
		if(rankUI == null)
		{
			rankUI = new RankUI();
		}
		return rankUI;
	}

	/**
	 * Holds both IMEI strips so they can be centred as one block by moving this container in
	 * showData.
	 */
	DisplayObjectContainer _mContain = new DisplayObjectContainer();

	private RankUI()
	{
		super(null, "RankUI",UIShowType.NONE,UILayFixType.Custom,false);

		addActor(_mContain);

		_mEMEI = SeriesSprite.getObj();
		_mContain.addActor(_mEMEI);
		_mEMEI2 = SeriesSprite.getObj();
		_mContain.addActor(_mEMEI2);
		_mPlayName = Sprite_m.getSprite_m();
		addActor(_mPlayName);
		_mFenNum = SeriesSprite.getObj();
		addActor(_mFenNum);
		_mOrderNum = SeriesSprite.getObj();
		addActor(_mOrderNum);
		_mImei = new TextField_M("",2);
		_mImei.setFontSize(12);
		_mImei.setVisible(false);
		addActor(_mImei);
		_mTextWSB = new TextField_M("",2);
		_mTextWSB.setFontSize(12);
		addActor(_mTextWSB);

		mRewardImg = Sprite_m.getSprite_m("wnd/ph_jl1.png");
		mRewardImg.setPosition(320,-65);
		addActor(mRewardImg);
	}

	public void freshFen(int fen)
	{
		// Turns the score into a list of image paths from GameUtils.getAssetUrl(6, fen), shown
		// with -4 spacing and centred on x=270. For example, a width of 60 gives x = 240.
		_mFenNum.setDisplay(GameUtils.getAssetUrl(6,fen),-4);
		_mFenNum.setPosition(270 - _mFenNum.getWidth()*0.5f,-49);
	}

	public void freshOrderNum(int order)
	{
		_mOrderNum.setDisplay(GameUtils.getAssetUrl(7,order),-3);
		_mOrderNum.setPosition(50 - _mOrderNum.getWidth()*0.5f,-49);
	}

	@Override
	public void hide() {
		super.hide();
	}

	@Override
	public void show() {
		super.show();
	}

	public void showData(RankData data,boolean isMine)
	{
		// A null row leaves whatever the widget last displayed.
		if(data == null)
			return;

		show();

		// Clears both strips first so a reused pooled row does not keep the previous row's digits
		// when the IMEI is null, "null" or fails to parse.
		_mEMEI.setDisplay(new ArrayList<String>());
		_mEMEI2.setDisplay(new ArrayList<String>());
		try {
			if (data.IMEI != null && !data.IMEI.equals("null"))
			{
				// IMEI is shown in two parts: leading digits and the last six digits
				long imeiInt = Long.valueOf(data.IMEI);
				// Example: 123456789012345 gives high = 123456789 and low = 012345, the low half
				// padded to six digits. If parsing fails, both strips are left empty.
				int high = (int) (imeiInt/1000000);

				_mEMEI.setDisplay(GameUtils.getAssetUrl(15,high),-5);
				ArrayList<String> low = GameUtils.getAssetUrl(15,(int)(imeiInt - high*1000000L));
				// Padding applies only when high > 0, so an IMEI below 1000000 shows its low part
				// without leading zeros.
				while (high > 0 && low.size() < 6)
					low.add(0, GameUtils.getAssetUrl(15,0).get(0));
				_mEMEI2.setDisplay(low,-5);
			}
		}
		catch (Exception e){}
		_mEMEI.setPosition(0,-32);
		_mEMEI2.setPosition(_mEMEI.getX() + _mEMEI.getWidth(),-32);
		// Centres the combined strips on x=165. For example, widths 90 and 60 give a container x
		// of 165 - 75 = 90.
		_mContain.setX(165 - (_mEMEI.getWidth() + _mEMEI2.getWidth())*0.5f);

		try
		{
			// The name texture is built from playName, and any exception while loading it falls
			// back to ph_sf_3.
			_mPlayName.setTexture("wnd/ph_sf_" + data.playName + ".png");
		}
		catch (Exception e)
		{
			_mPlayName.setTexture("wnd/ph_sf_3.png");
		}
		_mPlayName.setPosition(165 - _mPlayName.getWidth()*0.5f,-58);

		freshFen(data.fen);

		// Resets the text so a reused row does not keep the unranked label.
		_mTextWSB.setText("");

		// Orders 1 to 3 get their own background and icon with the number hidden. Higher orders
		// use the plain background and the digit strip. An order of 0 or below shows the fixed
		// unranked text instead.
		if(data.order <= 3 && data.order > 0)
		{
			((Sprite_m)findActor("bg")).setTexture("wnd/ph_" + data.order + ".png");
			findActor("order").setVisible(true);
			((Sprite_m)findActor("order")).setTexture("wnd/ph_i" + data.order + ".png");
			_mOrderNum.setVisible(false);
		}
		else
		{
			((Sprite_m)findActor("bg")).setTexture("wnd/ph_01.png");
			findActor("order").setVisible(false);
			if(data.order >0)
			{
				_mOrderNum.setVisible(true);
				freshOrderNum(data.order);
			}
			else
			{
				_mOrderNum.setVisible(false);
				_mTextWSB.setText("未上榜");
				_mTextWSB.setAlign(1);
				_mTextWSB.setPosition(-17,-23);
			}
		}

		// The reward image appears when PayMrg returns a positive code for this order, and the
		// code picks the texture suffix.
		int rankCode = PayMrg.getInstance().getRankCode(data.order);
		if(data.order > 20 && data.order <= 0 || rankCode <= 0)
		{
			mRewardImg.setVisible(false);
		}
		else
		{
			mRewardImg.setVisible(true);
			mRewardImg.setTexture("wnd/ph_jl" + rankCode + ".png");
		}

		// When select is 1 the player's current rank is compared, otherwise oneselfRankLast is
		// used.
		int oneselfOrder = RankWnd.getInstance().select == 1?RankWnd.getInstance().oneselfRank:RankWnd.getInstance().oneselfRankLast;
		// "onself" highlights the row that matches the player's rank or is flagged isMine, while
		// "ni" follows isMine alone.
		if(data.order == oneselfOrder || isMine)
			findActor("onself").setVisible(true);
		else
			findActor("onself").setVisible(false);

		if( isMine)
			findActor("ni").setVisible(true);
		else
			findActor("ni").setVisible(false);

	}
}
