// Stand-in for the China Mobile game billing SDK's GameInterface: only the exit call.
package cn.cmgame.billing.api;

import android.app.Activity;

public class GameInterface {
	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** The SDK's own exit dialog; the stand-in shows none and calls back nothing (the launcher reaches
	 *  this only with the SDK channel "MIGU result 5", which no stand-in reports). */
	public static void exit(Activity activity, GameExitCallback callback) {
	}
}
