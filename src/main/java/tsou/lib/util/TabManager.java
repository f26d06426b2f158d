/*
 * Keeps a table from position to intent for the home's tabs in a process-wide singleton and starts
 * the chosen tab's intent from the application context. init must run before startTabActivity, and
 * the position must have been registered with setTabSpac first. The last started position is
 * remembered for getCurPosition.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

/**
 * The home's tabs by position. This app draws no tab bar (TsouConfig.HOME_HAS_BOTTOM_TAB): a tab
 * is started as a screen of its own.
 */
public class TabManager {

	private static TabManager mInstance;

	private Context mContext;
	private int mCurPosition;
	private SparseArray<TabSpac> mSpecs = new SparseArray<TabSpac>();

	public static synchronized TabManager instance() {
		if (mInstance == null) {
			mInstance = new TabManager();
		}
		return mInstance;
	}

	/** The context the tabs are started from; AppStart gives it. */
	public void init(Context context) {
		// The application context outlives any one screen, which is why startTabActivity adds
		// FLAG_ACTIVITY_NEW_TASK.
		mContext = context.getApplicationContext();
	}

	public class TabSpac {
		String name;
		Intent intent;

		public TabSpac(String name, Intent intent) {
			this.name = name;
			this.intent = intent;
		}
	}

	public void setTabSpac(int position, TabSpac spec) {
		mSpecs.put(position, spec);
	}

	public int getCurPosition() {
		return mCurPosition;
	}

	public void startTabActivity(int position) {
		mCurPosition = position;
		// A copy of the stored intent is started, so the added flag never changes the registered
		// one.
		mContext.startActivity(new Intent(mSpecs.get(position).intent)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
