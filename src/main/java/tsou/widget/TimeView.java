/*
 * A TextView subclass with only the XML constructor, adding no behaviour.
 */
package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TimeView extends TextView {

	public TimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
