/*
 * Holds static lookup tables keyed by the same fifteen purchase codes, "1001" to "1015", each
 * giving one parallel value per code: identifier strings in several formats, a price, a long
 * description or a short title. A code that is not in a table gives null from get. Each table is
 * filled by the initializer block of an anonymous HashMap subclass when the class loads, and stays
 * public, static and mutable.
 */
package com.ixnofen.minixc;

import java.util.HashMap;

public class PayCodeOperator {
	
	/**
	 * Codes 1001 to 1009 keep their own numbers, but 1010 to 1015 map to 12, 14, 11, 15, 10 and
	 * 13; the other identifier tables repeat this numbering.
	 */
	public static HashMap<String, String> EGHashMap = new HashMap<String,String>(){{
	put("1001", "TOOL1");
	put("1002", "TOOL2");
	put("1003", "TOOL3");
	put("1004", "TOOL4");
	put("1005", "TOOL5");
	put("1006", "TOOL6");
	put("1007", "TOOL7");
	put("1008", "TOOL8");
	put("1009", "TOOL9");
	put("1010", "TOOL12");
	put("1011", "TOOL14");
	put("1012", "TOOL11");
	put("1013", "TOOL15");
	put("1014", "TOOL10");
	put("1015", "TOOL13");
	}};
	
    /**
     * Entry for entry identical to JDHashMap.
     */
    public static HashMap<String, String> WoHashMap = new HashMap<String,String>(){{
	put("1001", "001");
	put("1002", "002");
	put("1003", "003");
	put("1004", "004");
	put("1005", "005");
	put("1006", "006");
	put("1007", "007");
	put("1008", "008");
	put("1009", "009");
	put("1010", "012");
	put("1011", "014");
	put("1012", "011");
	put("1013", "015");
	put("1014", "010");
	put("1015", "013");
	}};
	
	public static HashMap<String, String> JDHashMap = new HashMap<String,String>(){{
	put("1001", "001");
	put("1002", "002");
	put("1003", "003");
	put("1004", "004");
	put("1005", "005");
	put("1006", "006");
	put("1007", "007");
	put("1008", "008");
	put("1009", "009");
	put("1010", "012");
	put("1011", "014");
	put("1012", "011");
	put("1013", "015");
	put("1014", "010");
	put("1015", "013");
	}};
	
	/**
	 * Every value shares one twelve-digit prefix and ends in the code's number from EGHashMap,
	 * e.g. 1014 ends in 10 like TOOL10.
	 */
	public static HashMap<String, String> MMHashMap = new HashMap<String,String>(){{
		put("1001", "30001055833701");
		put("1002", "30001055833702");
		put("1003", "30001055833703");
		put("1004", "30001055833704");
		put("1005", "30001055833705");
		put("1006", "30001055833706");
		put("1007", "30001055833707");
		put("1008", "30001055833708");
		put("1009", "30001055833709");
		put("1010", "30001055833712");
		put("1011", "30001055833714");
		put("1012", "30001055833711");
		put("1013", "30001055833715");
		put("1014", "30001055833710");
		put("1015", "30001055833713");
	}};
	
	/**
	 * Prices are strings at 100 times the figures noted in BodyPayCodes, e.g. 1006 is "10" against
	 * 0.1, so arithmetic needs parsing first.
	 */
	public static HashMap<String, String> priceHashMap = new HashMap<String,String>(){{
	put("1001", "200");
	put("1002", "600");
	put("1003", "900");
	put("1004", "1000");
	put("1005", "1200");
	put("1006", "10");
	put("1007", "200");
	put("1008", "1800");
	put("1009", "2900");
	put("1010", "2800");
	put("1011", "500");
	put("1012", "2600");
	put("1013", "2200");
	put("1014", "2900");
	put("1015", "2900");
	}};
	
        	/**
        	 * Entries after 1009 are inserted in KPPayCodes number order, not code order, which a
        	 * HashMap ignores.
        	 */
        	public static HashMap<String, String> BodyPayCodes = new HashMap<String,String>(){{
	// 2
	put("1001", "钻石*20");
	// 6
	put("1002", "钻石*70");
	// 9
	put("1003", "炸弹*10，解锁道具，开放新章节");
	// 10
	put("1004", "火焰*10，解锁道具，开放新章节");
	// 12
	put("1005", "彩虹*10，解锁道具，开放新章节");
	//0.1
	put("1006", "使用全力消除、增加10s时间");
	//2
	put("1007", "使用全力消除、增加10s时间");
	//18
	put("1008", "体力*100，金币*10000，彩虹*5");
	//29
	put("1009", "金币*50000，钻石*100，火焰*5");
	//29
	put("1014", "钻石*500，金币*10000，闪电*5");
	//26
	put("1012", "沙漏*10，彩虹*10，炸弹*10，火焰*10，钻石*20");
	//28
	put("1010", "通关经验奖励增加 10%，通关金币奖励增加 10%，通关分数奖励增加10%，沙漏*10");
	//29
	put("1015", "钻石*200，金币*20000，体力*50，彩虹*10");
	//5
	put("1011", "钻石*100，金币*10000，体力*10，彩虹*5");
	//22
	put("1013", "钻石*200，金币*20000，体力*50");

	}};
	
	public static HashMap<String, String> SubjectPayCodes = new HashMap<String,String>(){{
	put("1001", "20钻石");
	put("1002", "70钻石");
	put("1003", "解锁炸弹");
	put("1004", "解锁火焰");
	put("1005", "解锁彩虹");
	put("1006", "首次继续游戏");
	put("1007", "继续游戏");
	put("1008", "体力礼包");
	put("1009", "金币礼包");
	put("1014", "钻石礼包");
	put("1012", "道具礼包");
	put("1010", "贵族礼包");
	put("1015", "登陆豪礼");
	put("1011", "登陆礼包");
	put("1013", "通关豪礼");
	}};
	
	/**
	 * Numbers 1 to 15 follow the EGHashMap numbering, e.g. 1012 maps to 11.
	 */
	public static HashMap<String, String> KPPayCodes = new HashMap<String,String>(){{
	put("1001", "1");
	put("1002", "2");
	put("1003", "3");
	put("1004", "4");
	put("1005", "5");
	put("1006", "6");
	put("1007", "7");
	put("1008", "8");
	put("1009", "9");
	put("1014", "10");
	put("1012", "11");
	put("1010", "12");
	put("1015", "13");
	put("1011", "14");
	put("1013", "15");
	}};
}
