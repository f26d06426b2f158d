/*
 * Process-wide static state. Login writes userId and passWord and clears the cached profile, and
 * the area popup writes area.
 */
package tsou.lib.base;

import android.graphics.Bitmap;

import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.UserInfoBean;

/**
 * What the screens share while the app runs: the logged-in user and the chosen area.
 */
public class AppShareData {
	/** The logged-in user's id; empty when nobody is. */
	public static String userId = "";
	/**
	 * Set by a successful login or password change.
	 */
	public static String passWord;
	/** The user's avatar and profile, cached once fetched. */
	public static Bitmap userIcon;
	public static UserInfoBean uBean;
	/** The area channel and the chosen area; empty is all areas. */
	public static ChannelBean areaBean;
	public static String area = "";
}
