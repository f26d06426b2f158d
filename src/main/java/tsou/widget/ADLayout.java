/*
 * Banner that stacks a full-size XImageView, a bottom title strip and a bottom-right row of point
 * images in one FrameLayout, all built in code. setADs installs the list and one point per ad.
 * Every move, whether from the arrows, the timer or a repaint, goes through show, which wraps the
 * index and updates picture, title and points together.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.bean.ADBean;

/**
 * The ad banner: one ad's picture at a time, its title, and a row of points that marks which.
 */
public class ADLayout extends FrameLayout {

	private static final int SCROLL_DELAY = 4000;

	private List<ADBean> mADs = new ArrayList<ADBean>();
	private XImageView mImage;
	private TextView mTitle;
	private LinearLayout mPoints;
	private int mIndex;
	private int mSelectRes;
	private int mNormalRes;
	private boolean mAutoScroll;

	/**
	 * Reposts itself after each step, so once started it keeps advancing every SCROLL_DELAY
	 * milliseconds.
	 */
	private Runnable mScroll = new Runnable() {
		@Override
		public void run() {
			show(mIndex + 1);
			postDelayed(this, SCROLL_DELAY);
		}
	};

	public ADLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mImage = new XImageView(context);
		mImage.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mTitle = new TextView(context);
		mTitle.setTextColor(Color.WHITE);
		mTitle.setBackgroundColor(0x80000000);
		mTitle.setPadding(10, 6, 10, 6);
		addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));
		mPoints = new LinearLayout(context);
		addView(mPoints, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.RIGHT));
	}

	/** Shows these ads from the first, with a point each. */
	public void setADs(List<ADBean> ads) {
		// The list is kept as given, not copied. The old points are removed first, so their count
		// always equals the list's size.
		mADs = ads;
		mPoints.removeAllViews();
		for (int i = 0; i < ads.size(); i++) {
			ImageView point = new ImageView(getContext());
			point.setPadding(4, 4, 4, 4);
			mPoints.addView(point);
		}
		show(0);
	}

	private void show(int index) {
		// With no ads nothing changes, which also keeps the modulo below from dividing by zero.
		if (mADs.isEmpty()) {
			return;
		}
		// Wraps both ways: with 3 ads, index 3 becomes 0 and index -1 becomes 2.
		mIndex = (index + mADs.size()) % mADs.size();
		mImage.setImageURL(mADs.get(mIndex).getLogo());
		mTitle.setText(mADs.get(mIndex).getTitle());
		// Points get images only once setSelectRescource has given a non-zero resource; until then
		// they stay empty.
		for (int i = 0; mSelectRes != 0 && i < mPoints.getChildCount(); i++) {
			((ImageView) mPoints.getChildAt(i)).setImageResource(i == mIndex ? mSelectRes
					: mNormalRes);
		}
	}

	public void hideTitle() {
		mTitle.setVisibility(GONE);
	}

	public void hidePoint() {
		mPoints.setVisibility(GONE);
	}

	/** Adds buttons that step to the previous and the next ad. */
	public void openNavigator() {
		String[] arrows = { "‹", "›" };
		int[] gravities = { Gravity.LEFT, Gravity.RIGHT };
		for (int i = 0; i < 2; i++) {
			// Index 0 is the left arrow stepping back and index 1 the right arrow stepping
			// forward. Each call adds another pair.
			final int step = i == 0 ? -1 : 1;
			TextView arrow = new TextView(getContext());
			arrow.setText(arrows[i]);
			arrow.setTextSize(30);
			arrow.setTextColor(Color.WHITE);
			arrow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					show(mIndex + step);
				}
			});
			addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, gravities[i] | Gravity.CENTER_VERTICAL));
		}
	}

	public LinearLayout getADPointLayout() {
		return mPoints;
	}

	/** Moves on to the next ad every few seconds. */
	public void openAutoScroll() {
		// The flag keeps a second call from starting a second chain of mScroll, which would double
		// the pace.
		if (!mAutoScroll) {
			mAutoScroll = true;
			postDelayed(mScroll, SCROLL_DELAY);
		}
	}

	/** The pictures of the current ad's point and of the others. */
	public void setSelectRescource(int selectRes, int normalRes) {
		mSelectRes = selectRes;
		mNormalRes = normalRes;
		// Repaints the current index, so the points take the new images at once.
		show(mIndex);
	}
}
