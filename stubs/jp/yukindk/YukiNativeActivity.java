// Stand-in for the native engine's activity, which is not part of this project: it loads the
// engine stand-in (stubs/yukiengine.c) and gives the window the plain view the engine draws on.
package jp.yukindk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class YukiNativeActivity extends Activity {
	static {
		System.loadLibrary("yukiengine");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new View(this));
	}
}
