/*
 * Scales a view's layout size by screen width over 640; on a 1080-wide screen a 320 by 160 design
 * becomes 540 by 270.
 */
package tsou.lib.util;

import android.view.View;
import android.view.ViewGroup;

import tsou.lib.config.StaticConstant;

public class UIResize {

	/** Sizes the view from the 640-wide design to the screen. */
	public static void setRelativeResizeUINew3(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = StaticConstant.sWidth * width / 640;
		// Height is also scaled by the width, so the design's aspect ratio is kept.
		params.height = StaticConstant.sWidth * height / 640;
		view.setLayoutParams(params);
	}
}
