/*
 * Adds a tappable footer to a ListView that asks the listener for more rows. mPullLoad records
 * whether the footer is attached. mLoading blocks further taps until the owner calls stopLoadMore
 * after its load, whether the load worked or not.
 */
package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a footer that loads the next page when tapped, while more is offered.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onLoadMore();
	}

	private IXListViewListener mListener;
	private TextView mFooter;
	private boolean mPullLoad;
	private boolean mLoading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(0, 30, 0, 30);
		mFooter.setText("查看更多");
		mFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap while a load is running, or before a listener is set, does nothing.
				if (!mLoading && mListener != null) {
					mLoading = true;
					mFooter.setText("正在加载...");
					mListener.onLoadMore();
				}
			}
		});
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/** Offers more (shows the footer) or not. */
	public void setPullLoadEnable(boolean enable) {
		// Adds or removes only on a real change, so repeated calls never attach the footer twice.
		if (enable && !mPullLoad) {
			// Added as not selectable, yet ListView.getCount still includes it.
			addFooterView(mFooter, null, false);
		} else if (!enable && mPullLoad) {
			removeFooterView(mFooter);
		}
		mPullLoad = enable;
	}

	/** Ends a load: the footer can be tapped again. */
	public void stopLoadMore() {
		mLoading = false;
		mFooter.setText("查看更多");
	}
}
