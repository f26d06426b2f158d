/*
 * Process-wide statics. sWidth is read once, when the class loads, from the system display
 * metrics, and AppStart divides it by 640 to get its scale.
 */
package tsou.lib.config;

import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tauth.Tencent;

public class StaticConstant {
	/** Screen width in pixels; the design sizes are scaled to it. */
	public static int sWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
	/** The header's user logo and label, where a home shows them. */
	public static ImageView currentImageLogo;
	public static TextView currentUser;
	public static Tencent mTencent;
}
