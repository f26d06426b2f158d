/*
 * Base activity. setContentView wraps every layout in a vertical LinearLayout with the main_header
 * bar on top and the layout filling the rest. It then looks up the title view and the back button,
 * and the back button finishes the screen.
 */
package tsou.lib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.lib.R;

/**
 * A screen with the app's header bar above its layout: a title and a back button that closes
 * the screen.
 */
public class TsouActivity extends Activity {

	protected static final int GONE = View.GONE;

	protected Context mContext;
	protected View mHeaderView;
	protected TextView mMainTitleView;
	protected View mMainLeftView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	/**
	 * mMainTitleView and mMainLeftView stay null until this runs, which is why subclasses set the
	 * title only after calling setContentView.
	 */
	@Override
	public void setContentView(int layoutResID) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		mHeaderView = getLayoutInflater().inflate(R.layout.main_header, root, false);
		root.addView(mHeaderView);
		// A height of 0 with weight 1 makes the content take all the height the header leaves.
		root.addView(getLayoutInflater().inflate(layoutResID, root, false),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		super.setContentView(root);
		mMainTitleView = (TextView) mHeaderView.findViewById(R.id.main_title_view);
		mMainLeftView = mHeaderView.findViewById(R.id.main_left_img);
		mMainLeftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
