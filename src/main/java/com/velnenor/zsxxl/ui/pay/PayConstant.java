/*
 * Integer pay-point ids shared across the pay UI. They serve as keys in PayMrg's maps, as package
 * ids for PayDataMgr and PayPrice, and as the id passed to phoneGame.buyItem.
 */
package com.velnenor.zsxxl.ui.pay;

public class PayConstant {
     /**购买钻石*/
	public static final int PAY_ZuanShi1 = 1001;
	public static final int PAY_ZuanShi2 = 1002;
	
	public static final int PAY_ZhaDan = 1003;
	public static final int PAY_HuoYan = 1004;
	public static final int PAY_CaiHong = 1005;
	public static final int PAY_FirstLast = 1006;
	public static final int PAY_Last = 1007;
	public static final int PAY_Tili = 1008;
	public static final int PAY_JinBi = 1009;
	public static final int PAY_Vip = 1010;
	public static final int PAY_DengLu = 1011;
	public static final int PAY_DaoJu = 1012;
	public static final int PAY_ZuanShiLiBao = 1014;
	public static final int PAY_TongGuan = 1013;//通关礼包 
	public static final int PAY_HaoLi = 1015; //好礼领取
}
