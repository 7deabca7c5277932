/*
 * Checks 16-character gift codes locally: fixed characters at positions 0–1, 5–8 and 14–15 must
 * match, the characters between give a gift id and a serial, and the serial must fall in that id's
 * configured range. Codes passed to onReceive are refused afterwards.
 */
package com.velnenor.zsxxl.ui.exchange;

import java.util.HashMap;

public class GiftCode {
	private final HashMap<String, Integer> _aReceived = new HashMap<String, Integer>();
	private final HashMap<Integer, giftInterval> _aGiftConfig = new HashMap<Integer, giftInterval>();
	private static GiftCode _mInstance;

	private GiftCode() {
		// All ten ids, 500 to 509, accept serials 10001 to 20000.
		this._aGiftConfig.put(500, new giftInterval(10001, 20000));
		this._aGiftConfig.put(501, new giftInterval(10001, 20000));
		this._aGiftConfig.put(502, new giftInterval(10001, 20000));
		this._aGiftConfig.put(503, new giftInterval(10001, 20000));
		this._aGiftConfig.put(504, new giftInterval(10001, 20000));
		this._aGiftConfig.put(505, new giftInterval(10001, 20000));
		this._aGiftConfig.put(506, new giftInterval(10001, 20000));
		this._aGiftConfig.put(507, new giftInterval(10001, 20000));
		this._aGiftConfig.put(508, new giftInterval(10001, 20000));
		this._aGiftConfig.put(509, new giftInterval(10001, 20000));
	}

	public static GiftCode getInstance() {
		if (_mInstance == null) {
			_mInstance = new GiftCode();
		}
		return _mInstance;
	}

	/**
	 * Returns the gift id, or -1 for a used, mismatched or out-of-range code, without marking it
	 * used, so onReceive must follow a grant; codes shorter than 16 characters make substring
	 * throw.
	 */
	public int Receive(String GiftCode) {
		if (this._aReceived.containsKey(GiftCode)) {
			return -1;
		}
		if (GiftCode.substring(0, 2).equals("d8") && (GiftCode.substring(5, 9).equals("8b9e")) && (GiftCode.substring(14, 16).equals("ea"))) {
			// E.g. characters 2–4 reading 503 and 9–13 reading 12345 give id 503 and a serial in
			// range, so 503 is returned.
			int giftID = Integer.decode(GiftCode.substring(2, 5));
			int giftIDex = Integer.decode(GiftCode.substring(9, 14));
			giftInterval interval = this._aGiftConfig.get(giftID);
			if (interval == null) {
				return -1;
			}
			if ((giftIDex >= interval.start) && (giftIDex <= interval.end)) {
				return giftID;
			}
		}
		return -1;
	}

	public void onReceive(String GiftCode) {
		this._aReceived.put(GiftCode, 1);
	}
}
