/*
 * Binds a list of NewsListBean items to list rows, choosing the row layout from the inherited
 * mTypeID: ID_1 puts two items side by side, ID_2 shows a wide image with a description fetched
 * over the network, and ID_0 or any other value shows one image-and-text row per item. getCount
 * and getView follow the same type switch, so the number of rows always matches the layout the
 * rows use. Sizes are written in units of a 640-wide design and scaled to the screen through
 * setParams and lengthConvert. Clickable views carry their data index as a tag, and onClick uses
 * that tag to open the matching news item through Skip. The ID_2 rows share four adapter fields
 * with DetailInfo, which reads them when it is constructed, so they must be set before each task
 * is created.
 */
package tsou.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import luki.base.AppException;

import tsou.activity.zunyijiaoyuwang.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

public class NewsListAdapter extends TsouAdapter<NewsListBean> {

	public NewsListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// In two-column mode one row holds two items, so the row count is the item count divided
		// by two, rounded up: 5 items give 5/2+1 = 3 rows, and the last row is half filled.
		if (TypeConstant.ID_1.equals(mTypeID)) {
			// 双列
			return mData.size() % 2 == 0 ? mData.size() / 2 : mData.size() / 2 + 1;
		}
		return mData.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any mTypeID other than the three known ones falls through to the single-row layout, the
		// same as ID_0.
		if (TypeConstant.ID_0.equals(mTypeID))
			return getView0(position, convertView, parent);
		if (TypeConstant.ID_1.equals(mTypeID))
			return getView1(position, convertView, parent);
		if (TypeConstant.ID_2.equals(mTypeID))
			return getViewDes(position, convertView, parent);

		return getView0(position, convertView, parent);
	}
	
	/**
	 * The image size starts at 150x150 design units and is changed to 160x160 for some chid
	 * groups. The date text drops the last two characters of regtime, so a 19-character regtime
	 * shows its first 17. regtime must be non-null and at least two characters long, or substring
	 * throws.
	 */
	public View getView0(int position, View convertView, ViewGroup parent) {
		String child = mData.get(position).getChid();
		int pic_w = 150;
		int pic_h = 150;
		HolderView holder;
		// The layout is inflated and its child lookups are cached in a tag only when no recycled
		// view is given. The fixed sizes set here are applied once per inflated view, not on each
		// bind.
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.news_list_new, null);
			holder.rlContent = (RelativeLayout) convertView.findViewById(R.id.llContent);
			holder.title = (TextView) convertView.findViewById(R.id.news_item_title);
			holder.imageView = (XImageView) convertView.findViewById(R.id.news_item_image);
			holder.date = (TextView) convertView.findViewById(R.id.news_item_time);
			holder.img_arrow = (ImageView) convertView.findViewById(R.id.news_item_clock);
			holder.des = (TextView) convertView.findViewById(R.id.news_item_des);

			ImageView iv_line = (ImageView) convertView.findViewById(R.id.item_line);
		    iv_line.setImageResource(tsou.lib.R.drawable.line);
		    
			setParams(holder.imageView, 150, 150);
			setParams(holder.rlContent, 640, 150);
			holder.title.setTextColor(Color.BLACK);
			convertView.setTag(holder);
		}else {
			holder = (HolderView) convertView.getTag();
		}
		
		// Rows whose chid passes this check use a larger picture and allow two-line title and date
		// text, with the description in the date field instead of a time.
		if (HelpClass.isEqual(child, "130441", "130443")) {
			// 列表页,文字绕图
			pic_w = 160;
			pic_h = 160;
			holder.title.setSingleLine(false);
			holder.title.setMaxLines(2);
			holder.date.setSingleLine(false);
			holder.date.setMaxLines(2);
			holder.date.setText(mData.get(position).getDes());
		} else if (HelpClass.isEqual(child, "114560", "114561", "114562")) {
			// 列表页,两行图文
			pic_w = 160;
			pic_h = 160;
			holder.title.setSingleLine(false);
			holder.title.setMaxLines(2);
			holder.date.setSingleLine(false);
			holder.date.setMaxLines(2);
			
			String regtime = mData.get(position).getRegtime();
			String newTime = regtime.substring(0, regtime.length() - 2);
			holder.date.setText(newTime);
		} else { // 单行图文
			String regtime = mData.get(position).getRegtime();
			String newTime = regtime.substring(0, regtime.length() - 2);
			holder.date.setText(newTime);
		}

		// The image size is reset on every bind because a recycled row may have been left at zero
		// width by the no-logo branch below.
		setParams(holder.imageView, pic_w, pic_h);
		// Clears the old bitmap so a recycled row does not show the previous item's picture while
		// the new one loads.
		holder.imageView.setImageBitmap(null);
		// 赋值
		holder.title.setText(mData.get(position).getTitle());
		holder.des.setText(mData.get(position).getDes());

		// 设置下方小三角
		holder.img_arrow.setVisibility(View.GONE);
		if (HelpClass.isEqual(child, "131339", "131340", "131341", "131342")) {
			holder.img_arrow.setVisibility(View.VISIBLE);
			holder.imageView.setImageResource(tsou.lib.R.drawable.special_icon1);
		} else if (HelpClass.isEqual(child, "118431", "118432")) {
			holder.img_arrow.setVisibility(View.VISIBLE);
			holder.imageView.setImageResource(tsou.lib.R.drawable.special_icon2);
		} else if (mData.get(position).getLogo() == null || mData.get(position).getLogo().equals("0.gif")) {
			setParams(holder.imageView, 0, pic_h);
		} else {
			holder.imageView.setImageURL(mData.get(position).getLogo());
			setParams(holder.imageView, pic_w, pic_h);
		}

		// This chid also shows the arrow, on top of whichever image branch ran above.
		if (HelpClass.isEqual(child, "131298")) {
			holder.img_arrow.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Shows one large item per row, with the row position as the click tag. Any exception while
	 * binding is swallowed, and the view is returned as far as it was bound.
	 */
	private View getView_large(int position, View convertView, ViewGroup parent) {
		HolderView2 holder;
		if (convertView == null) {
			holder = new HolderView2();

			convertView = View.inflate(mContext, R.layout.news_list_item_large, null);

			holder.imageViewList = (XImageView) convertView.findViewById(R.id.news_item_image);
			holder.textViewList = (TextView) convertView.findViewById(R.id.news_item_title);
			holder.textViewList1 = (TextView) convertView.findViewById(R.id.news_item_des);

			convertView.setTag(holder);
		} else {
			holder = (HolderView2) convertView.getTag();
		}

		try {

			((View) holder.textViewList.getParent()).setVisibility(View.VISIBLE);

			holder.textViewList.setText(mData.get(position).getTitle());
			holder.textViewList1.setText(mData.get(position).getDes());

			String image_url = mData.get(position).getLogo();
			holder.imageViewList.setImageURL(image_url);
			holder.imageViewList.setTag(position);
			holder.imageViewList.setOnClickListener(this);
			holder.textViewList.setTag(position);
			holder.textViewList.setOnClickListener(this);

		} catch (Exception e) {

		}
		return convertView;
	}

	/**
	 * Shows a 640x320 image with no title and fills the description asynchronously, one DetailInfo
	 * task per bind. All click listeners are cleared, so these rows do not open the detail screen.
	 */
	private View getViewDes(int position, View convertView, ViewGroup parent) {
		HolderView2 holder;
		if (convertView == null) {
			holder = new HolderView2();

			convertView = View.inflate(mContext, R.layout.news_list_item_large, null);

			holder.imageViewList = (XImageView) convertView.findViewById(R.id.news_item_image);
			holder.textViewList = (TextView) convertView.findViewById(R.id.news_item_title);
			holder.textViewList1 = (TextView) convertView.findViewById(R.id.news_item_des);
			holder.textViewList.setVisibility(View.GONE);
			setParams(holder.imageViewList, 640, 320);
			convertView.setTag(holder);
		} else {
			holder = (HolderView2) convertView.getTag();
		}

		try {

			// These fields hold the most recently bound row. DetailInfo takes them when it is
			// created, so each row gets its own item's description.
			txtDes = holder.textViewList1;
			imgLogo = holder.imageViewList;
			iid = mData.get(position).getIid();
			logo = mData.get(position).getLogo();

			// 异步加载详情内容并填入描述
			new DetailInfo().execute();

			imgLogo.setImageURL(logo);
			holder.imageViewList.setTag(position);
			holder.imageViewList.setOnClickListener(null);
			holder.textViewList.setTag(position);
			holder.textViewList.setOnClickListener(null);
			convertView.setOnClickListener(null);

		} catch (Exception e) {

		}
		return convertView;

	}
	
	/**
	 * imgLogo and logo are read only synchronously inside getViewDes. txtDes and iid are the
	 * values DetailInfo copies.
	 */
	TextView txtDes;
	XImageView imgLogo;
	String iid;
	String logo;

	/**
	 * Fetches the JSON detail for the captured iid on a background thread, then writes its content
	 * text into the captured TextView on the UI thread.
	 */
	public class DetailInfo extends AsyncTask<Void, Void, Void> {
		TextView txtDes = NewsListAdapter.this.txtDes;
		String iid = NewsListAdapter.this.iid;
		String newsListString;

		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// On AppException newsListString stays null, and the description is emptied.
				newsListString = Protocol.getInstance(mContext).getJsonData(NetworkConstant.sPortServe() + "News_Json?id=" + iid);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// 从JSON文本中截取content字段
				Pattern p = Pattern.compile("(?<=\"content\":\").*?(?=\",\")");
				Matcher m = p.matcher(newsListString);
				// If nothing matches, group() throws IllegalStateException and the description
				// is emptied, so a recycled row shows no other row's text. A null response throws
				// earlier, in matcher.
				m.find();
				txtDes.setText(m.group().replace("\\r\\n", "\r\n"));
			} catch (Exception e) {
				txtDes.setText("");
				e.printStackTrace();
			}

		}
	}

	/**
	 * Used with Html.fromHtml: each image source must be a numeric drawable resource id, or
	 * parseInt throws NumberFormatException. The bounds must be set, because a Drawable returned
	 * without bounds has zero size and is not drawn.
	 */
	Html.ImageGetter imageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			int id = Integer.parseInt(source);
			// 根据id从资源文件中获取图片对象
			Drawable drawable = mContext.getResources().getDrawable(id);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			return drawable;
		}
	};

	/**
	 * Scales a design length from a 640-wide layout to the screen width in StaticConstant.sWidth,
	 * truncating toward zero. For example, on a 1080-wide screen 150 becomes 1080*150/640 = 253.
	 */
	private int lengthConvert(int length) {
		return StaticConstant.sWidth * length / 640;

	}

	/**
	 * Changes the view's existing LayoutParams in place, so the view must already have them, as
	 * children of an inflated layout do.
	 */
	private void setParams(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = lengthConvert(width);
		params.height = lengthConvert(height);
		view.setLayoutParams(params);
	}

	/**
	 * Cached child views shared by getView0, getView_nopic and getView2. Each method fills only
	 * the fields its own layout has.
	 */
	class HolderView {
		XImageView imageView;
		XImageView imageViewBg;
		ImageView img_arrow;
		TextView title, date, des;
		LinearLayout llContent;
		RelativeLayout rlContent;
		RelativeLayout rl_img;
	}

	/**
	 * Shows only the title and the trimmed regtime, with the same length rule as getView0.
	 */
	private View getView_nopic(int position, View convertView, ViewGroup parent) {
		HolderView holder;

		if (convertView == null) {
			holder = new HolderView();

			convertView = View.inflate(mContext, R.layout.news_in, null);
			holder.title = (TextView) convertView.findViewById(R.id.news_item_title);
			holder.date = (TextView) convertView.findViewById(R.id.news_item_time);

			convertView.setTag(holder);

		} else {
			holder = (HolderView) convertView.getTag();
		}

		holder.date.setText("");
		holder.title.setText(mData.get(position).getTitle());
		String regtime = mData.get(position).getRegtime();
		String newTime = regtime.substring(0, regtime.length() - 2);
		holder.date.setText(newTime);

		return convertView;
	}

	/**
	 * Cached child views for getView_large and getViewDes. Only the first image and the two text
	 * fields are assigned.
	 */
	class HolderView2 {
		public XImageView imageViewList, imageViewList1;
		public TextView textViewList, textViewList1;
		public LinearLayout linear_item, linear_item1;
	}

	/**
	 * Has the same fields as HolderView2.
	 */
	class HolderView_large {
		public XImageView imageViewList, imageViewList1;
		public TextView textViewList, textViewList1;
		public LinearLayout linear_item, linear_item1;
	}

	/**
	 * The view must sit in a LinearLayout, or the cast throws ClassCastException. Each margin is
	 * scaled with lengthConvert.
	 */
	private void setLLMargins(View view, int top, int bottom, int left, int right) {

		((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
		((LinearLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
		((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
		((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
	}

	/**
	 * Row position p shows items 2p and 2p+1. The local HolderView hides the outer class of the
	 * same name inside this method.
	 */
	private View getView1(int position, View convertView, ViewGroup parent) {
		class HolderView {
			public XImageView imageViewList, imageViewList1;
			public TextView textViewList, textViewList1;
			public TextView price, price1;
		}
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();

			convertView = View.inflate(mContext, R.layout.image_list_item, null);
			holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
			holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);

			setParams(holder.imageViewList, 287, 287);
			setParams(holder.imageViewList1, 287, 287);
			holder.imageViewList.setPadding(lengthConvert(3), 0, lengthConvert(2), 0);
			holder.imageViewList1.setPadding(lengthConvert(3), 0, lengthConvert(2), 0);
			holder.textViewList = (TextView) convertView.findViewById(R.id.textViewList);
			holder.textViewList1 = (TextView) convertView.findViewById(R.id.textViewList1);
			setParams(holder.textViewList, 290, ViewGroup.LayoutParams.WRAP_CONTENT);
			setParams(holder.textViewList1, 290, ViewGroup.LayoutParams.WRAP_CONTENT);

			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.price1 = (TextView) convertView.findViewById(R.id.price1);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		holder.imageViewList.setImageBitmap(null);
		holder.imageViewList1.setImageBitmap(null);

		// For example, row 2 shows items 4 and 5.
		int count = position * 2;

		// Both columns are made visible first because a recycled row may have had one hidden by
		// the catch blocks below.
		try {

			((View) holder.textViewList.getParent()).setVisibility(View.VISIBLE);
			((View) holder.textViewList1.getParent()).setVisibility(View.VISIBLE);
		} catch (Exception e) {

		}

		// ----------------------------------------------------------------------------------------
		// Column 1
		try {

			// If this index is past the end, get throws and the catch hides the column. With 5
			// items, row 2 has no item 5, so its right column becomes INVISIBLE and keeps its
			// space.
			holder.textViewList.setText(mData.get(count).getTitle());

			String image_url = mData.get(count).getLogo();
			holder.imageViewList.setImageURL8(image_url);
			holder.imageViewList.setTag(count);
			holder.imageViewList.setOnClickListener(NewsListAdapter.this);
			holder.textViewList.setTag(count);
			holder.textViewList.setOnClickListener(NewsListAdapter.this);

		} catch (Exception e) {
			try {
				((View) holder.textViewList.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e1) {
			}
		}

		// ----------------------------------------------------------------------------------------
		// Column 2
		try {

			holder.textViewList1.setText(mData.get(count + 1).getTitle());

			String image_url = mData.get(count + 1).getLogo();
			holder.imageViewList1.setImageURL8(image_url);
			holder.imageViewList1.setTag(count + 1);
			holder.imageViewList1.setOnClickListener(NewsListAdapter.this);
			holder.textViewList1.setTag(count + 1);
			holder.textViewList1.setOnClickListener(NewsListAdapter.this);

		} catch (Exception e) {
			try {
				((View) holder.textViewList1.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e1) {
			}
		}

		// In two-column image mode the titles are hidden, so only the pictures show.
		if (TypeConstant.ID_1.equals(mTypeID) && TypeConstant.IMAGE.equals(mType)) {
			holder.textViewList1.setVisibility(View.GONE);
			holder.textViewList.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * With the mType check passed, the icon comes from ICON_ARRAY at the index given by mTypeID,
	 * so mTypeID must parse as an int within that array. Otherwise the item's logo is used as the
	 * background.
	 */
	public View getView2(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		String child = mData.get(position).getChid();
		if (convertView == null) {
			holder = new HolderView();

			convertView = View.inflate(mContext, R.layout.news_list_item_1, null);

			holder.title = (TextView) convertView.findViewById(R.id.news_item_title);

			holder.imageView = (XImageView) convertView.findViewById(R.id.news_item_image);

			holder.date = (TextView) convertView.findViewById(R.id.news_item_time);

			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		if (HelpClass.isEqual(mType, TsouConfig.LISTVIEW_HAS_ICON_TYPE_ARRAY)) {
			int icon = -1;
			if (TsouRescourse.drawable.ICON_ARRAY != null && TsouRescourse.drawable.ICON_ARRAY.length > 0) {

				icon = TsouRescourse.drawable.ICON_ARRAY[Integer.parseInt(mTypeID)];
			}
			// -1 means no icon array was available, so the image is hidden.
			if (icon == -1) {
				holder.imageView.setVisibility(View.GONE);
			} else {
				holder.imageView.setVisibility(View.VISIBLE);
				holder.imageView.setImageResource(icon);
			}
		} else {
			holder.imageView.setVisibility(View.VISIBLE);
			holder.imageView.setBlogBackgroundURL(mData.get(position).getLogo());
		}


		View myView;
		// Configuration chooses whether the alternating background covers the whole row or only
		// the content container.
		if (TsouConfig.LISTVIEW_HAS_BG_INCLUDE_ICON) {
			myView = convertView;
		} else {
			myView = holder.llContent;
		}
		if (TsouConfig.LISTVIEW_HAS_DIFFERENT_BG) {
			// Even positions get the even background and odd ones the odd background, so rows 0,
			// 1, 2 alternate even, odd, even.
			myView.setBackgroundResource(position % 2 == 0 ? TsouRescourse.drawable.LIST_VIEW_EVEN_BG : TsouRescourse.drawable.LIST_VIEW_ODD_BG);
		}

		holder.date.setText(mData.get(position).getDes());

		// 赋值
		holder.title.setText(mData.get(position).getTitle());

		return convertView;
	}

	/**
	 * The tag is the data index stored while binding, which in two-column rows is count or
	 * count+1, not the row position. Any view routed here must carry an Integer tag, or the cast
	 * fails.
	 */
	@Override
	public void onClick(View v) {
		int tag = (Integer) v.getTag();
		NewsListBean bean = mData.get(tag);

		new Skip(mContext).skipToNewsContentActivity(bean.getIid(), mType, mTypeID, "", bean);
	}

}
