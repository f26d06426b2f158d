/*
 * Resource ids for list rows: alternating row backgrounds taken from platform colours, and a
 * per-type icon table.
 */
package tsou.lib.config;

public class TsouRescourse {
	public static class drawable {
		/** List icons by type id; -1 hides the icon. */
		public static final int[] ICON_ARRAY = {};
		public static final int LIST_VIEW_EVEN_BG = android.R.color.white;
		public static final int LIST_VIEW_ODD_BG = android.R.color.background_light;
	}
}
