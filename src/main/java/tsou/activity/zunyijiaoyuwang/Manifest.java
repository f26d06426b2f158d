/*
 * Holds the app's custom permission name as a string constant.
 */
package tsou.activity.zunyijiaoyuwang;

public final class Manifest {
	public static final class permission {
		public static final java.lang.String zunyijiaoyuwang = "getui.permission.GetuiService.tsou.activity.zunyijiaoyuwang";
	}
}
