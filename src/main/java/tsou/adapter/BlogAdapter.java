/*
 * Adapts BlogBean rows from TsouAdapter's mData and chooses one of three row builders for each
 * position. getView1000 is used when mTypeID equals TypeConstant.ID_1000. getView_news is used
 * when HelpClass.isEqual matches the row's channel id against 132380, 132385 or 132387, and
 * getViewOther handles every other row. Each builder inflates its layout for a new row, caches the
 * views in a holder set as the tag, and then fills in title, time or description and image from
 * the bean. Sizes are given in 640-wide design units and scaled to StaticConstant.sWidth by
 * lengthConvert. The two non-1000 builders check the tag's holder type before reusing a row,
 * because rows of both layouts can appear in one list.
 */
package tsou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tsou.activity.zunyijiaoyuwang.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.BlogBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.widget.TimeView;
import tsou.widget.XImageView;

public class BlogAdapter extends TsouAdapter<BlogBean> {

	/**
	 * Overwritten on every getView call and used only to pick the builder. getView_news reads the
	 * channel id into its own local.
	 */
	private String child;

	public BlogAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		child = mData.get(position).getChid();
		return TypeConstant.ID_1000.equals(mTypeID) ? getView1000(position,
				convertView, parent) : HelpClass.isEqual(child, "132380", "132385",
						"132387") ? getView_news(position, convertView, parent)
						: getViewOther(position, convertView, parent);
	}

	class HolderView1000 {
		public XImageView logo;
		public TextView title;
		public TimeView tvDes;
		public Button btnDetail;
	}

	/**
	 * Reads each image source as a decimal drawable resource id and bounds the drawable to its
	 * intrinsic size. A non-numeric source makes parseInt throw.
	 */
	Html.ImageGetter imageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			int id = Integer.parseInt(source);
			@SuppressWarnings("deprecation")
			Drawable d = mContext.getResources().getDrawable(id);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			return d;
		}
	};

	private View getView1000(int position, View convertView, ViewGroup parent) {
		HolderView1000 holder;
		if (convertView == null) {
			holder = new HolderView1000();
			convertView = View.inflate(mContext, R.layout.blog_1000_item, null);
			holder.logo = (XImageView) convertView.findViewById(R.id.logo);
			holder.title = (TextView) convertView.findViewById(um.tsou.share.lib.R.id.title);
			// The logo is half of six sevenths of the screen width. With sWidth 700 that is 700 *
			// 6 / 7 / 2 = 300 pixels, set once when the row is inflated.
			holder.logo.getLayoutParams().height = (int) (StaticConstant.sWidth * 6.0f / 7.0f / 2.0f);
			holder.tvDes = (TimeView) convertView.findViewById(R.id.tvDes);
			holder.btnDetail = (Button) convertView.findViewById(R.id.btnDetail);
			convertView.setTag(holder);
		} else {
			holder = (HolderView1000) convertView.getTag();
		}
		// Tags the row with its current position under the logo id. This is separate from the
		// holder tag.
		convertView.setTag(R.id.logo, position);

		BlogBean blogBean = mData.get(position);
		// The bean is stored on the button, so the click handler reads the row's current bean from
		// the view even after the row has been recycled for another position.
		holder.btnDetail.setTag(blogBean);
		holder.btnDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TsouBean blog = (TsouBean) v.getTag();
				new Skip(mContext).skipToContentActivity(mType, mTypeID, blog);
			}
		});
		holder.logo.setBlogBackgroundURL(blogBean.getLogo());
		holder.title.setText(blogBean.getTitle());
		return convertView;
	}

	class HolderView {
		LinearLayout llContent;
		TextView title;
		XImageView img;
		TextView time;
	}

	class HolderView1 {
		RelativeLayout llContent;
		TextView title;
		XImageView imageView;
		XImageView imageViewBg;
		TextView date;
		ImageView img_arrow;
		RelativeLayout rl_img;
	}

	/**
	 * Scales a design length to the screen by multiplying before dividing. With sWidth 720, 120
	 * becomes 720 * 120 / 640 = 135, and any remainder is truncated.
	 */
	private int lengthConvert(int oldlength) {
		return StaticConstant.sWidth * oldlength / 640;
	}

	/**
	 * The view must already have layout params. Both sides are scaled through lengthConvert, so 0
	 * collapses that side.
	 */
	private void setParams(View view, int width, int height) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.width = lengthConvert(width);
		layoutParams.height = lengthConvert(height);
		view.setLayoutParams(layoutParams);
	}

	public View getViewOther(int position, View convertView, ViewGroup parent) {
		HolderView1 holder;
		// A row of the news layout carries another holder, so it is not reused here.
		if (convertView == null || !(convertView.getTag() instanceof HolderView1)) {
			holder = new HolderView1();
			convertView = View.inflate(mContext, R.layout.blog_list_item, null);
			holder.llContent = (RelativeLayout) convertView
					.findViewById(R.id.llContent);
			holder.title = (TextView) convertView
					.findViewById(R.id.news_item_title);
			holder.imageView = (XImageView) convertView
					.findViewById(R.id.news_item_image);
			holder.imageViewBg = (XImageView) convertView
					.findViewById(R.id.news_item_image_bg);
			holder.date = (TextView) convertView
					.findViewById(R.id.news_item_time);
			holder.img_arrow = (ImageView) convertView
					.findViewById(R.id.img_arrow);
			holder.rl_img = (RelativeLayout) convertView
					.findViewById(R.id.rl_img);
			convertView.setTag(holder);
			UIResize.setRelativeResizeUINew3(holder.imageViewBg, 0, 0);
			holder.imageViewBg.setVisibility(View.GONE);
			holder.img_arrow.setVisibility(View.GONE);
		} else {
			holder = (HolderView1) convertView.getTag();
		}
		// Image side of 120 design units, used for both width and height unless the logo is
		// "0.gif".
		int img_width = 120;
		holder.imageView.setBackgroundDrawable(null);
		holder.imageView.setImageBitmap(null);
		TextView news_item_des = (TextView) convertView
				.findViewById(R.id.news_item_des);
		news_item_des.setVisibility(View.GONE);
		String childId = mData.get(position).getChid();
		// Rows with an empty channel id get a one-line ellipsized title and, when content is
		// present, a one-line description under it.
		if (childId.equals("")) {
			img_width = 120;
			holder.title.setMaxLines(1);
			holder.title.setEllipsize(TextUtils.TruncateAt.END);
			if (!TextUtils.isEmpty(mData.get(position).getContent())) {
				news_item_des.setSingleLine(false);
				news_item_des.setMaxLines(1);
				// Ideographic and ASCII spaces are stripped before the text is set.
				news_item_des.setText(mData.get(position).getContent()
						.replace("　", "").replace(" ", ""));
				news_item_des.setVisibility(View.VISIBLE);
			}
		}
		// The "0.gif" logo collapses the image to zero width and keeps its height. Any other logo
		// is loaded and shown as a 120 by 120 square.
		if (mData.get(position).getLogo().equals("0.gif")) {
			setParams(holder.imageView, 0, img_width);
		} else {
			holder.imageView.setBlogBackgroundURL(mData.get(position)
					.getLogo());
			setParams(holder.imageView, img_width, img_width);
		}
		// The date view is filled with append below, so it is cleared first to keep a recycled
		// row's old text from piling up.
		holder.date.setText("");
		holder.title.setText("");
		if (!TextUtils.isEmpty(mData.get(position).getTitle())) {
			holder.title.setText(mData.get(position).getTitle());
		}
		if (!TextUtils.isEmpty(mData.get(position).getContent())) {
			// The date line is filled only when content is present. Channels 130445 and 130446
			// show the content there. Other channels show the first 19 characters of regtime,
			// which must be at least that long or subSequence throws.
			if (mData.get(position).getChid().equals("130445")
					|| mData.get(position).getChid().equals("130446")) {
				holder.date.setSingleLine(false);
				holder.date.setMaxLines(1);
				holder.date.append(mData.get(position).getContent()
						.replace("　", "").replace(" ", ""));
			} else {
				holder.date.append(mData.get(position).getRegtime()
						.subSequence(0, 19));
			}
		}
		return convertView;
	}

	/**
	 * Builds the news layout. The method-local HolderView class is a distinct type from the outer
	 * holders, so the instanceof check below rejects rows inflated by the other builders.
	 */
	public View getView_news(int position, View convertView, ViewGroup parent) {
		int width, height;
		width = 150;
		height = 150;
		String child = mData.get(position).getChid();
		class HolderView {
			TextView title;
			TextView date;
			ImageView img_arrow;
			XImageView imageView;
			XImageView imageViewBg;
			LinearLayout llContent;
			RelativeLayout rlContent;
			RelativeLayout rl_img;
			TextView des;
		}
		HolderView holder;
		if (convertView == null || !(convertView.getTag() instanceof HolderView)) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.news_list_new, null);
			holder.rlContent = (RelativeLayout) convertView
					.findViewById(R.id.llContent);
			holder.title = (TextView) convertView
					.findViewById(R.id.news_item_title);
			holder.imageView = (XImageView) convertView
					.findViewById(R.id.news_item_image);
			holder.date = (TextView) convertView
					.findViewById(R.id.news_item_time);
			holder.img_arrow = (ImageView) convertView
					.findViewById(R.id.news_item_clock);
			holder.des = (TextView) convertView
					.findViewById(R.id.news_item_des);
			ImageView line = (ImageView) convertView.findViewById(R.id.item_line);
			line.setImageResource(tsou.lib.R.drawable.line);
			// Base sizes applied when the row is inflated: a 150 by 150 image in a 640 by 150 row,
			// in design units.
			setParams(holder.imageView, 150, 150);
			setParams(holder.rlContent, 640, 150);
			holder.title.setTextColor(Color.BLACK);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// Channels 130441 and 130443 use a 160 image and two-line title and date, with the
		// description in the date view. Channels 114560 to 114562 use the same sizes but show
		// regtime. All other channels keep 150 and show regtime.
		if (HelpClass.isEqual(child, "130441", "130443")) {
			width = 160;
			height = 160;
			holder.title.setSingleLine(false);
			holder.title.setMaxLines(2);
			holder.date.setSingleLine(false);
			holder.date.setMaxLines(2);
			holder.date.setText(mData.get(position).getDes());
		} else if (HelpClass.isEqual(child, "114560", "114561", "114562")) {
			width = 160;
			height = 160;
			holder.title.setSingleLine(false);
			holder.title.setMaxLines(2);
			holder.date.setSingleLine(false);
			holder.date.setMaxLines(2);
			String str = mData.get(position).getRegtime();
			// Drops the last two characters of regtime, so a 21-character value shows 19. Regtime
			// needs at least two characters.
			str = str.substring(0, str.length() - 2);
			holder.date.setText(str);
		} else {
			String str = mData.get(position).getRegtime();
			str = str.substring(0, str.length() - 2);
			holder.date.setText(str);
		}

		// Applies the size chosen above and clears any bitmap left from a recycled row before the
		// new image is set.
		setParams(holder.imageView, width, height);
		holder.imageView.setImageBitmap(null);

		holder.title.setText(mData.get(position).getTitle());
		holder.des.setText(mData.get(position).getContent()
				.replace(" ", "").replace("　", ""));
		// These channels get a fixed icon and the clock marker instead of their logo. Other rows
		// load the logo, or collapse the image width to 0 for "0.gif" or no logo.
		holder.img_arrow.setVisibility(View.GONE);
		if (HelpClass.isEqual(child, "131339", "131340", "131341", "131342")) {
			holder.img_arrow.setVisibility(View.VISIBLE);
			holder.imageView
					.setImageResource(tsou.lib.R.drawable.special_icon1);
		} else if (HelpClass.isEqual(child, "118431", "118432")) {
			holder.img_arrow.setVisibility(View.VISIBLE);
			holder.imageView
					.setImageResource(tsou.lib.R.drawable.special_icon2);
		} else if (mData.get(position).getLogo() != null
				&& !mData.get(position).getLogo().equals("0.gif")) {
			holder.imageView.setImageURL(mData.get(position).getLogo());
			setParams(holder.imageView, width, height);
		} else {
			setParams(holder.imageView, 0, height);
		}
		// Channel 131298 gets the clock marker on top of whichever image branch ran above.
		if (HelpClass.isEqual(child, "131298")) {
			holder.img_arrow.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
