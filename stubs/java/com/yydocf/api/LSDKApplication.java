// Stand-in for the operator billing SDK's application hooks (com.yydocf.api.LSDKApplication): nothing to set up.
package com.yydocf.api;

import android.app.Application;
import android.content.Context;

public class LSDKApplication {
	public static void install(Application application, Context base) {
	}

	public static void onCreate(Application application) {
	}
}
