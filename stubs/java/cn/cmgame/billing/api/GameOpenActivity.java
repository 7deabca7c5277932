// Stand-in for the China Mobile game billing SDK's splash activity: no splash, it hands over to the game's
// launcher activity at once and finishes.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GameOpenActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent().setClassName(this, "com.ixnofen.minixc.AndroidLauncher"));
		finish();
	}
}
