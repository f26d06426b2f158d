/*
 * Build-time switches. The final primitives and strings are constants, so changing one needs a
 * rebuild, and checks on them, such as ContentActivity's HAS_BOOK, are fixed when the code is
 * compiled.
 */
package tsou.lib.config;

import android.view.Gravity;

/**
 * This app's build settings.
 */
public class TsouConfig {
	public static final String APP_CID = "1001";
	/**
	 * Decides whether the content screen shows its Book button after loading.
	 */
	public static final boolean HAS_BOOK = true;
	public static final boolean LOGIN_ANDROID_AND_WEB = false;
	public static final boolean HOME_HAS_BOTTOM_TAB = false;

	public enum Category {
		NORMAL, SHOPPING
	}

	public static final Category APP_CATEGORY = Category.NORMAL;

	/** List types whose rows show a fixed icon from TsouRescourse.drawable.ICON_ARRAY. */
	public static final String[] LISTVIEW_HAS_ICON_TYPE_ARRAY = {};
	public static final boolean LISTVIEW_HAS_BG_INCLUDE_ICON = false;
	public static final boolean LISTVIEW_HAS_DIFFERENT_BG = false;

	public static final boolean AD_COMPATIBLE = false;
	public static final boolean AD_HAS_TITLE = true;
	public static final boolean AD_HAS_POINTS = true;
	public static final boolean AD_NAV_ABLE = false;
	public static final int AD_POINTS_POSITION = Gravity.BOTTOM | Gravity.RIGHT;
	public static final boolean AD_AUTO_SCROLL = true;
}
