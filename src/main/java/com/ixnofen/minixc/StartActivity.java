/*
 * Goes full screen, then picks the next screen from Tools.GetOperators: the billing library's
 * GameOpenActivity or AndroidLauncher, finishing itself so Back skips it.
 */
package com.ixnofen.minixc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameOpenActivity;

import com.velnenor.ppl.util.Tools;

public class StartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置不显示标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
		
		// Only a result of 1 takes the first branch; every other value starts AndroidLauncher.
		int operator = Tools.GetOperators(this);
        if (operator == 1) {
			//移动
			Log.i("u8", "migu splash");
			Intent intent;  
          
			intent = new Intent(StartActivity.this, GameOpenActivity.class);
			startActivity(intent);  
			finish();			

    	} else {      		
			//其他运营商
			Log.i("u8", "default splash");
        	Intent intent;  
	          
			intent = new Intent(StartActivity.this, AndroidLauncher.class);
			startActivity(intent);  
			finish(); 			
    	}

	}

}
