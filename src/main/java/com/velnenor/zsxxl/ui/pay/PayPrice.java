/*
 * Maps pay codes to image paths for the price tip, with one image set for each value of
 * PayMrg.definition. A single shared instance owns priceMap. initPrice rewrites that map for the
 * current definition on every call and then looks up the requested code, so a change to
 * PayMrg.definition takes effect at the next lookup.
 */
package com.velnenor.zsxxl.ui.pay;

import java.util.HashMap;
import java.util.Map;

public class PayPrice {

	private static PayPrice mInstance;

	/**
	 * After initPrice has run, this holds codes 1003 through 1015. Every branch writes the same
	 * thirteen keys, so a call under another definition replaces all of their values.
	 */
	public Map<Integer, String> priceMap = new HashMap<Integer, String>();

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static PayPrice getInsance() {
		if (mInstance == null) {
			mInstance = new PayPrice();
		}
		return mInstance;
	}

	private PayPrice() {

	}

	/**
	 * Fills the price image table for the current definition and returns the
	 * image path for the given pay code, or null if there is none.
	 */
	public String initPrice(int code) {

		// Any definition other than 2, 3 or 4 falls to the last branch. In the first three
		// branches, codes 1009, 1014 and 1015 share one image; the last branch gives 1014 and 1015
		// images of their own.
		if (PayMrg.definition == 2) {
			priceMap.put(1003, "pay/ff_zt_bm_js9.png");
			priceMap.put(1004, "pay/ff_zt_bm_js10.png");
			priceMap.put(1005, "pay/ff_zt_bm_js12.png");
			priceMap.put(1006, "pay/ff_zt_bm_js01.png");
			priceMap.put(1007, "pay/ff_zt_bm_js2.png");
			priceMap.put(1008, "pay/ff_zt_bm_js18.png");
			priceMap.put(1009, "pay/ff_zt_bm_js29.png");
			priceMap.put(1010, "pay/ff_zt_bm_js28.png");
			priceMap.put(1012, "pay/ff_zt_bm_js26.png");
			priceMap.put(1013, "pay/ff_zt_bm_js22.png");
			priceMap.put(1014, "pay/ff_zt_bm_js29.png");
			priceMap.put(1015, "pay/ff_zt_bm_js29.png");
			priceMap.put(1011, "pay/ff_zt_bm_js5.png");
		} else if (PayMrg.definition == 3) {
			priceMap.put(1003, "pay/ff_zt_mo_js9.png");
			priceMap.put(1004, "pay/ff_zt_mo_js10.png");
			priceMap.put(1005, "pay/ff_zt_mo_js12.png");
			priceMap.put(1006, "pay/ff_zt_mo_js01.png");
			priceMap.put(1007, "pay/ff_zt_mo_js2.png");
			priceMap.put(1008, "pay/ff_zt_mo_js18.png");
			priceMap.put(1009, "pay/ff_zt_mo_js29.png");
			priceMap.put(1010, "pay/ff_zt_mo_js28.png");
			priceMap.put(1012, "pay/ff_zt_mo_js26.png");
			priceMap.put(1013, "pay/ff_zt_mo_js22.png");
			priceMap.put(1014, "pay/ff_zt_mo_js29.png");
			priceMap.put(1015, "pay/ff_zt_mo_js29.png");
			priceMap.put(1011, "pay/ff_zt_mo_js5.png");
		} else if(PayMrg.definition == 4){
			priceMap.put(1003, "pay/ff_zt_cmo_js9.png");
			priceMap.put(1004, "pay/ff_zt_cmo_js10.png");
			priceMap.put(1005, "pay/ff_zt_cmo_js12.png");
			priceMap.put(1006, "pay/ff_zt_cmo_js01.png");
			priceMap.put(1007, "pay/ff_zt_cmo_js2.png");
			priceMap.put(1008, "pay/ff_zt_cmo_js18.png");
			priceMap.put(1009, "pay/ff_zt_cmo_js29.png");
			priceMap.put(1010, "pay/ff_zt_cmo_js28.png");
			priceMap.put(1012, "pay/ff_zt_cmo_js26.png");
			priceMap.put(1013, "pay/ff_zt_cmo_js22.png");
			priceMap.put(1014, "pay/ff_zt_cmo_js29.png");
			priceMap.put(1015, "pay/ff_zt_cmo_js29.png");
			priceMap.put(1011, "pay/ff_zt_cmo_js5.png");
		} else {
			priceMap.put(1003, "pay/ff_zt_sh_js9.png");
			priceMap.put(1004, "pay/ff_zt_sh_js10.png");
			priceMap.put(1005, "pay/ff_zt_sh_js12.png");
			priceMap.put(1006, "pay/ff_zt_sh_js01.png");
			priceMap.put(1007, "pay/ff_zt_sh_js2.png");
			priceMap.put(1008, "pay/ff_zt_sh_js18.png");
			priceMap.put(1009, "pay/ff_zt_sh_js29.png");
			priceMap.put(1010, "pay/ff_zt_sh_js28.png");
			priceMap.put(1012, "pay/ff_zt_sh_js26.png");
			priceMap.put(1013, "pay/ff_zt_sh_js22.png");
			priceMap.put(1014, "pay/ff_zt_sh_zs.png");
			priceMap.put(1015, "pay/ff_zt_sh_dl29.png");
			priceMap.put(1011, "pay/ff_zt_sh_js5.png");
		}

		// For example, with definition 3, code 1012 returns pay/ff_zt_mo_js26.png, while a code
		// outside 1003 to 1015, such as 1002, returns null.
		if (priceMap.containsKey(code)) {
			return priceMap.get(code);
		} else {
			return null;
		}
	}

}
