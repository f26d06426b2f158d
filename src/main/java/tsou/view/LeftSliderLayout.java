/*
 * Declares the two callbacks a host gets from the slider: whether it is open, and whether to take
 * a touch. The FrameLayout itself adds no behaviour of its own.
 */
package tsou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A layout whose left menu slides open; a home listens to it through
 * OnLeftSliderLayoutStateListener.
 */
public class LeftSliderLayout extends FrameLayout {

	public interface OnLeftSliderLayoutStateListener {
		void OnLeftSliderLayoutStateChanged(boolean bIsOpen);

		boolean OnLeftSliderLayoutInterceptTouch(MotionEvent ev);
	}

	public LeftSliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
