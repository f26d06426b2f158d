/*
 * Launcher activity that initialises the tab manager with itself, resets the chosen area to all
 * areas and shows an OtherView as the home screen.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;

import tsou.lib.base.AppShareData;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.TabManager;
import tsou.view.OtherView;

/**
 * The launcher: shows the home.
 */
public class AppStart extends Activity {

	/** Screen width over the 640-wide design. */
	public static float scaleRate_W = StaticConstant.sWidth / 640f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabManager.instance().init(this);
		// A new home starts at all areas, as its area bar says.
		AppShareData.area = "";
		setContentView(new OtherView(this));
	}
}
