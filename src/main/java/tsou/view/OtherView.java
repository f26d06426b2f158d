/*
 * Builds a home screen that inflates the other_view layout and fills it with a scan button, a
 * weather badge, an ad banner, channel grids, an area picker and several server-fed sections. Each
 * section has an AsyncTask that fetches JSON in doInBackground, parses it with Gson into one of
 * the list fields, and in onPostExecute inflates a grid and swaps it into a container such as ll2,
 * ll3, ll4 or the gallery. The lists are created once in the constructor and then cleared and
 * refilled in place, so an empty or failed response leaves the previous contents where they were.
 * Channel data arrives through onDataAttached, which lays out the channel grids and then builds
 * the area popup from the last channel. Dismissing that popup starts fresh news, product and show
 * tasks, which put the currently chosen AppShareData.area into their request URLs.
 */
package tsou.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import luki.base.AppException;

import tsou.activity.zunyijiaoyuwang.R;
import tsou.adapter.NewAreaAdapter;
import tsou.lib.activity.AppStart;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.BlogBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.bean.ShowBean;
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.common.Async;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.util.WeatherUtil;
import tsou.lib.view.BaseView;
import tsou.widget.ADLayout;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;
import tsou.zxing.MipcaActivityCapture;

/**
 * Serves as the click listener for the scan button and as a LeftSliderLayout state listener whose
 * two callbacks do nothing beyond reporting false for interception.
 */
@SuppressLint("ClickableViewAccessibility")
public class OtherView extends BaseView implements View.OnClickListener,
		LeftSliderLayout.OnLeftSliderLayoutStateListener {
	private MyGallery gallery;
	private List<ImageListBean> list_company;
	private List<ImageListBean> list_company2;
	/**
	 * Latest news items for the chosen area; filled by NewsInfo, and also read by GridAdapter_News
	 * to decide which row is the last one.
	 */
	private List<NewsListBean> list_news;
	private List<NewsListBean> list_ad;
	/**
	 * Filled by BlogInfo and read by GridAdapter_Blog both for its last-row check and for the bean
	 * passed on click.
	 */
	private List<BlogBean> list_blog;
	/**
	 * Products for the endless gallery; GalleryInfo pads it to at least three entries because
	 * ImageAdapter indexes it with position % 3.
	 */
	private List<ImageListBean> list_gallery;
	private List<ImageListBean> list_product;
	/**
	 * Filled by the second request in ProductInfo and shown in the ll4 section.
	 */
	private List<ImageListBean> list_product2;
	private List<ImageListBean> list_vp;
	private List<ImageListBean> list_group;
	private List<ImageListBean> list_img;
	/**
	 * Filled by ShowInfo; GridAdapter_Show reads its rows from this field by position.
	 */
	private List<ShowBean> list_show;
	private Skip skip;
	private String type;
	/**
	 * Channel list taken from onDataAttached; its first eleven entries feed the two channel grids
	 * and its last entry is the area parent used by addArea.
	 */
	private List<ChannelBean> channelBeans;

	private ViewGroup main;
	private ViewPager viewpage;
	private ImageView[] imageViews0;
	private ImageView[] imageViews;

	/**
	 * Creates every list before any task starts, because the tasks clear and refill these same
	 * instances and several adapters read the fields directly. NewsInfo and GalleryInfo start at
	 * once; their onPostExecute look views up by id inside a try block, so a failed lookup leaves
	 * that section as it was.
	 */
	@SuppressWarnings("unchecked")
	public OtherView(Context context) {
		super(context);
		skip = new Skip(context);
		list_company = new ArrayList<ImageListBean>();
		list_company2 = new ArrayList<ImageListBean>();
		list_news = new ArrayList<NewsListBean>();
		list_ad = new ArrayList<NewsListBean>();
		list_blog = new ArrayList<BlogBean>();
		list_gallery = new ArrayList<ImageListBean>();
		list_product = new ArrayList<ImageListBean>();
		list_product2 = new ArrayList<ImageListBean>();

		list_vp = new ArrayList<ImageListBean>();
		list_group = new ArrayList<ImageListBean>();
		list_img = new ArrayList<ImageListBean>();
		list_show = new ArrayList<ShowBean>();

		// A new task object is created for each run because an AsyncTask instance can be executed
		// only once; addArea follows the same rule for its reloads.
		new NewsInfo().execute();
		new GalleryInfo().execute();

	}


	private ImageView imageView;
	 ImageView tb_vp1;
	 ImageView tb_vp2;

	private ImageView tab1;
	
	private ImageView tab2;
	
	private ImageView tab3;
	private String loadImg = null;

	private boolean isUserImgLoad = false;
	 ImageView mWeatherImage;
	 private TextView mWeatherText;
	private Button btn_sao;
	RelativeLayout rl2;

	private ADLayout adLayout;

	private float downX = 0;

	private float upX = 0;

	/**
	 * Key for View.setTag(int, Object); Android requires such keys to be resource ids, and a
	 * layout id meets that rule. GridAdapterImage stores a ChannelBean under this key and the
	 * item-click handler in add3DGallery reads it back.
	 */
	private static final int GALLERY_TAG = R.layout.other_view;

	private ArrayList<Float> moveX = new ArrayList<Float>();

	private static int c_id = 0;

	private static int current = 0;

	private ViewGroup group;

	private ArrayList<View> listview;

	private String url_head;

	/**
	 * Requests weather through WeatherUtil and fills the badge from the callback's first-day
	 * entry. The logo name is resolved by name to a raw resource id and turned into an
	 * android.resource URI for setImageURI. Any exception inside the callback is printed and the
	 * remaining badge steps are skipped.
	 */
	private void loadNewWeatherInfo() {

		WeatherUtil.loadNewWeatherInfo(mContext, new WeatherUtil.CallBack() {

			@Override
			public void back(WeatherJsonBean bean) {
				try {
					int id = mContext.getResources().getIdentifier(
							bean.getWeather0().getLogo(), "raw",
							mContext.getPackageName());

					Uri uri = Uri.parse("android.resource://"
							+ mContext.getPackageName() + "/" + id);
					mWeatherImage.setImageURI(uri);
					mWeatherImage.invalidate();
					mWeatherImage.setVisibility(VISIBLE);
					// 55 design units square; on a 1080-pixel-wide screen that is 55 * 1080 / 750
					// = 79 pixels after integer division.
					setParams(mWeatherImage, 55, 55);

					// Shows the low and high temperatures in Celsius on the first line and the
					// city on the second, e.g. low 5 and high 12 give 5℃~12℃ above the city name.
					mWeatherText
							.setText(bean.getWeather0().getLowest()
									+ "℃~"
									+ bean.getWeather0().getHighest()
									+ "℃\n"
									+ bean.getCity().getCity());

					// The wll container is revealed only after both image and text are set, so an
					// exception in an earlier step leaves it in the visibility the layout gave it.
					findViewById(R.id.wll).setVisibility(VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
	}

	 /**
	  * Inflates other_view into mContainer and binds the ad layout, scan button and weather views.
	  * The weather request is started last because its callback writes into mWeatherImage and
	  * mWeatherText, which must already be bound. The ad layout and scan button are found through
	  * mContainer, the weather views through this view's own findViewById.
	  */
	 @Override
	    protected void initView() {
		    
		 mContainer = inflate(R.layout.other_view, null);
		
		 adLayout = (ADLayout) mContainer.findViewById(R.id.ad_layout);
		 btn_sao = (Button) mContainer.findViewById(R.id.btn_sao);
			// 40 by 40 design units, scaled to the screen width by setParams.
			setParams(btn_sao, 40, 40);
			btn_sao.setOnClickListener(this);
			
			mWeatherImage = (ImageView) findViewById(R.id.wimg);
			 
			mWeatherText = (TextView) findViewById(R.id.wtxt);
			loadNewWeatherInfo();
			     
	    }
     
	
	 /**
	  * Only the scan button id is handled; a click from any other view using this listener falls
	  * through the switch and does nothing.
	  */
	 @Override
		public void onClick(View v) {
			switch (v.getId()) {
		
			case R.id.btn_sao:
			Intent intentsao = new Intent(mContext,
					MipcaActivityCapture.class);
			intentsao.putExtra("ExtraHasBack", true);
			startActivity(intentsao);
			break;
	
			}
		}

	// 设置动态布局视图
	private View getview(int setNumColumns, int start, int end,
			AsyncResult<? extends TsouBean> result, int width, int height,
			List cb) {
		// Builds one channel grid: inflates multi_recommend_item0, sets the column count, hides
		// image0 and fills the grid with cb.subList(start, end). Item sizes are converted to
		// pixels before reaching GridAdapter, whose constructor takes height before width. subList
		// throws IndexOutOfBoundsException when end exceeds the size of cb, and the list it
		// returns is a view over cb rather than a copy.
		View view = View.inflate(mContext, R.layout.multi_recommend_item0,
				null);
		MyGridView gridView = (MyGridView) view
				.findViewById(R.id.gv_normal);
		XImageView image = (XImageView) view.findViewById(R.id.image0);

		// 拖动或选中item时隐藏背景色
		gridView.setSelector(new BitmapDrawable(mContext.getResources()));
		gridView.setNumColumns(setNumColumns);

		// Only the exact size pair 141 by 205 gets an explicit grid size of 1168 by 205 units with
		// 25 units left and 15 units right padding; any other pair leaves the grid at its layout
		// size.
		if (width == 141 && height == 205) {
			setParams(gridView, 1168, 205);
			setPadding(gridView, 0, 0, 25, 15);
		}
		image.setVisibility(INVISIBLE);
		gridView.setAdapter(new GridAdapter(getContext(), cb.subList(start,
				end), lengthConvert(height), lengthConvert(width)).setType(
				result.msg, ""));

		return view;
	}

	/**
	 * Same as the overload above, but also sets a background resource and sizes the grid from its
	 * content. Width is columns times item width and height is rows times item height, where rows
	 * is (end - start) / setNumColumns in integer division. For 3 columns, items 8 to 11, width
	 * 250 and height 280 this gives 750 by 280 units; with 4 items in 3 columns the partial second
	 * row adds no height.
	 */
	private View getview(int setNumColumns, int start, int end,
			AsyncResult<? extends TsouBean> result, int width, int height,
			List cb, int res) {
		View view = View.inflate(mContext, R.layout.multi_recommend_item0,
				null);
		MyGridView gridView = (MyGridView) view
				.findViewById(R.id.gv_normal);
		XImageView image = (XImageView) view.findViewById(R.id.image0);

		// 拖动或选中item时隐藏背景色
		gridView.setSelector(new BitmapDrawable(mContext.getResources()));
		gridView.setBackgroundResource(res);
		gridView.setNumColumns(setNumColumns);
		setParams(gridView, setNumColumns * width, (end - start)
				/ setNumColumns * height);
		image.setVisibility(INVISIBLE);
		gridView.setAdapter(new GridAdapter(getContext(), cb.subList(start,
				end), lengthConvert(height), lengthConvert(width)).setType(
				result.msg, ""));

		return view;
	}

	/**
	 * Converts a length given in a 750-unit design width to pixels for the current screen width.
	 * It multiplies before dividing so the only truncation is the final integer division: 187
	 * units on a 1080-pixel screen give 201960 / 750 = 269 pixels.
	 */
	private int lengthConvert(int length) {
		return length * StaticConstant.sWidth / 750;
	}

	/**
	 * Sets width and height in design units. Values of 1 or less pass through unscaled, so
	 * MATCH_PARENT (-1), WRAP_CONTENT (-2), 0 and 1 keep their meaning, and 1 stays exactly one
	 * pixel. The view must already carry LayoutParams, as views inflated inside a parent do, or
	 * getLayoutParams returns null.
	 */
	private void setParams(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = width > 1 ? lengthConvert(width) : width;
		params.height = height > 1 ? lengthConvert(height) : height;
		view.setLayoutParams(params);
	}

	/**
	 * Applies the same size rule to each view in turn; add3DGallery uses it to give both arrow
	 * buttons 48 by 81 units in one call.
	 */
	private void setParams(int width, int height, View... views) {
		for (View view : views) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.width = width > 1 ? lengthConvert(width) : width;
			params.height = height > 1 ? lengthConvert(height) : height;
			view.setLayoutParams(params);
		}
	}

	/**
	 * Sets all four margins in design units, taking them in top, bottom, left, right order rather
	 * than Android's left, top, right, bottom. The cast requires the view's parent to be a
	 * LinearLayout; the two methods below differ only in the parent type they cast to.
	 */
	private void setLLMargins(View view, int top, int bottom, int left,
			int right) {
		((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = (lengthConvert(top));
		((LinearLayout.LayoutParams) view.getLayoutParams()).bottomMargin = (lengthConvert(bottom));
		((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = (lengthConvert(left));
		((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = (lengthConvert(right));
	}

	private void setRLMargins(View view, int top, int bottom, int left,
			int right) {
		((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin = (lengthConvert(top));
		((RelativeLayout.LayoutParams) view.getLayoutParams()).bottomMargin = (lengthConvert(bottom));
		((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin = (lengthConvert(left));
		((RelativeLayout.LayoutParams) view.getLayoutParams()).rightMargin = (lengthConvert(right));
	}

	/**
	 * add3DGallery uses this to push the gallery 10 units down inside its FrameLayout.
	 */
	private void setFLMargins(View view, int top, int bottom, int left,
			int right) {
		((FrameLayout.LayoutParams) view.getLayoutParams()).topMargin = (lengthConvert(top));
		((FrameLayout.LayoutParams) view.getLayoutParams()).bottomMargin = (lengthConvert(bottom));
		((FrameLayout.LayoutParams) view.getLayoutParams()).leftMargin = (lengthConvert(left));
		((FrameLayout.LayoutParams) view.getLayoutParams()).rightMargin = (lengthConvert(right));
	}

	/**
	 * Takes padding in top, bottom, left, right order and reorders it for View.setPadding;
	 * setPadding(ll6, 0, 20, 0, 0) gives ll6 20 units of bottom padding.
	 */
	private void setPadding(View view, int top, int bottom, int left, int right) {
		view.setPadding(lengthConvert(left), lengthConvert(top),
				lengthConvert(right), lengthConvert(bottom));
	}

	/**
	 * Receives the channel list, starts the ad banner load, fills ll1 with two channel grids and
	 * ends by building the area picker. The cast assumes result.list holds ChannelBean items.
	 * Exceptions from typeAD, from subList when fewer than eleven channels arrived, or from
	 * addArea propagate to the caller.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result)
			throws Exception {
		// typeAD only starts the ad load and returns at once, so the grids below are built without
		// waiting for the banner.
		typeAD();
		channelBeans = (List<ChannelBean>) result.list;
		LinearLayout ll1 = (LinearLayout) findViewById(R.id.ll1);
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.ll2);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.ll3);
		LinearLayout ll4 = (LinearLayout) findViewById(R.id.ll4);
		RelativeLayout lltitle = (RelativeLayout) findViewById(R.id.lltitle);
		// ll1 gets a fixed 750 by 784 unit box; its height is not derived from the grids added
		// below.
		setParams(ll1, 750, 784);

		// The first eight channels fill a four-column grid of 187 by 215 unit items, two rows, and
		// the next three a three-column grid of 250 by 280 unit items. Neither size pair matches
		// the 141 by 205 special case, so both grids keep their layout sizes.
		ll1.addView(getview(4, 0, 8, result, 187, 215, channelBeans));
		ll1.addView(getview(3, 8, 11, result, 250, 280, channelBeans));
		ImageView title2 = (ImageView) findViewById(R.id.title2);
		setParams(title2, 750, 73);
		// Must run after channelBeans is assigned, since addArea reads its last entry.
		addArea();

	}

	@SuppressLint("InflateParams")
	private void addArea() {
		// The last channel is taken as the parent of the selectable areas and published in the
		// shared AppShareData.areaBean field; its children become the popup's options after a
		// synthetic first entry.
		AppShareData.areaBean = channelBeans.get(channelBeans.size() - 1);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater
				.inflate(R.layout.task_detail_popupwindow, null);
		final ListView lvPopupList = (ListView) layout
				.findViewById(R.id.lv_popup_list);

		final TextView textview = (TextView) mContainer
				.findViewById(R.id.city_text);
		final PopupWindow pwMyPopWindow = new PopupWindow(layout);
		pwMyPopWindow.setFocusable(true);
		// Measuring with 0, 0 asks for an unspecified size, giving the list's natural width; that
		// width is then replaced below by 640 units scaled with AppStart.scaleRate_W.
		lvPopupList.measure(0, 0);
		pwMyPopWindow
				.setWidth(lvPopupList.getMeasuredWidth());
		// A non-null background together with setOutsideTouchable lets a touch outside the popup
		// dismiss it on older Android versions, and setFocusable lets the popup take key events
		// such as back.
		pwMyPopWindow.setBackgroundDrawable(new BitmapDrawable());

		List<ChannelBean> beanlist = new ArrayList<ChannelBean>();
		// Synthetic first option titled 全部 (all) with an empty area value and its checked flag
		// set, so it is the marked option when the list first opens.
		ChannelBean bean = new ChannelBean();
		bean.setTitle("全部");
		bean.setArea("");
		bean.setIscheack(true);

		beanlist.add(bean);

		beanlist.addAll(AppShareData.areaBean.getSon());

		lvPopupList.setAdapter(new NewAreaAdapter(mContext,
				beanlist,textview));

		lvPopupList.setDivider(null);

		pwMyPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		pwMyPopWindow.setWidth((int) (640.0 * AppStart.scaleRate_W));

		pwMyPopWindow.setOutsideTouchable(true);

		final LinearLayout ll_area = (LinearLayout) mContainer
				.findViewById(R.id.ll_area);
		ll_area.setVisibility(VISIBLE);

		// The label starts as 全部 to match the pre-checked first option.
		textview.setText("全部");

		final ImageView arrow = (ImageView) findViewById(R.id.area_arrow);
		setParams(arrow, 35, 22);
		// Toggles the popup under ll_area and swaps the arrow between bg_bt_area for closed and
		// bg_bt_area1 for open.
		ll_area.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pwMyPopWindow.isShowing()) {
					pwMyPopWindow.dismiss();// 关闭
					arrow.setBackgroundResource(R.drawable.bg_bt_area);

				} else {
					pwMyPopWindow.showAsDropDown(findViewById(R.id.ll_area)); // 以下拉方式显示PopupWindow
					arrow.setBackgroundResource(R.drawable.bg_bt_area1);
				}
			}
		});

		// Runs on every dismissal, whether from the toggle, an outside touch or anything else that
		// closes the popup. It resets the arrow and reloads the three area-dependent sections with
		// new task objects, each reading AppShareData.area when its request is built, so a changed
		// area takes effect only once the popup closes. A dismissal without a change still reloads
		// all three sections.
		pwMyPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				arrow.setBackgroundResource(R.drawable.bg_bt_area);

				new NewsInfo().execute();

				new ProductInfo().execute();
				
				new ShowInfo().execute();

			}
		});

	}

	/**
	 * Inflates recomment_view into vg and sets up a rotating GalleryFlow over cb with two arrow
	 * buttons. The arrows step the selection by sending D-pad left and right key codes to the
	 * gallery's onKeyDown. Tapping an item opens its channel list only when that item is the
	 * selected one; a tap on a side item does nothing here.
	 */
	private void add3DGallery(ViewGroup vg, List<ChannelBean> cb) {
		View gallerLL = View.inflate(mContext, R.layout.recomment_view, vg);

		final GalleryFlow galleryFlow = (GalleryFlow) gallerLL
				.findViewById(R.id.galleryflow);
		GridAdapterImage<ChannelBean> galleryAdapter = new GridAdapterImage<ChannelBean>(
				mContext, cb, 278, 199);

		galleryFlow.setMaxRotationAngle(30);
		// Zoom, spacing and zoom-out values are also design units; the spacing of -100 units makes
		// neighbouring items overlap.
		galleryFlow.setMaxZoom(lengthConvert(20));
		galleryFlow.setSpacing(lengthConvert(-100));
		galleryFlow.setZoomout(lengthConvert(10));
		galleryFlow.setPadding(lengthConvert(60), 0, lengthConvert(60), 0);
		galleryFlow.setmNarrow(true);
		ImageView left = (ImageView) gallerLL.findViewById(R.id.left);
		ImageView right = (ImageView) gallerLL.findViewById(R.id.right);
		setFLMargins(galleryFlow, 10, 0, 0, 0);

		setParams(48, 81, left, right);
		setParams(galleryFlow, 640, 216);
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				galleryFlow.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
			}
		});

		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				galleryFlow.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			}
		});
		galleryFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (view.isSelected()) {
					// The bean comes from the tag GridAdapterImage set under GALLERY_TAG, not from
					// the adapter position, because positions run far past the list size.
					ChannelBean bean = (ChannelBean) view.getTag(GALLERY_TAG);
					new Skip(mContext).skipToListActivity(bean);
				}
			}
		});
		galleryFlow.setAdapter(galleryAdapter);

		// Starts deep inside the adapter's near-endless range so the user can scroll left as well
		// as right; the item shown first is 3001 % cb.size(), e.g. index 1 for four channels.
		galleryFlow.setSelection(3001);
	}

	/**
	 * Grid adapter for channel icons. Height and width arrive already in pixels and are applied to
	 * the item image once, when its view is first inflated; recycled views keep that size.
	 */
	public class GridAdapter<T extends ChannelBean> extends TsouAdapter<T> {
		private LayoutInflater inflater;
		private int height;
		private int width;

		public GridAdapter(Context context, List<T> list, int height,
				int width) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.height = height;
			this.width = width;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			HolderView holder = null;
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(mContext, R.layout.multi_item, null);
				holder.imageView = (XImageView) convertView
						.findViewById(R.id.item_image);
				ViewGroup.LayoutParams params = holder.imageView
						.getLayoutParams();
				params.height = height;
				params.width = width;
				holder.imageView.setLayoutParams(params);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			// The image and click listener are set again on every call, so a recycled view shows
			// and opens the channel for the position now being bound.
			holder.imageView.setImageURL(getItem(position).getLogo());

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ChannelBean bean = getItem(position);
					new Skip(mContext).skipToListActivity(bean);
				}
			});

			return convertView;
		}
	}

	/**
	 * 适配器 galler
	 */
	public class GridAdapterImage<T extends ChannelBean> extends
			TsouAdapter<T> {

		@SuppressWarnings("unused")
		private int w;
		@SuppressWarnings("unused")
		private int h;

		public GridAdapterImage(Context context, List<T> list, int w, int h) {
			super(context, list);
			this.w = w;
			this.h = h;
		}

		/**
		 * Reports Integer.MAX_VALUE items so the gallery appears endless; getView folds each
		 * position back onto the real list with a modulo, which needs a non-empty list.
		 */
		@Override
		public int getCount() {
			return Integer.MAX_VALUE;// 返回整数最大值
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView holder = null;
			// Each new item is a bare XImageView sized 272 by 194 units through
			// Gallery.LayoutParams, the type a Gallery child needs, and drawn CENTER_INSIDE.
			if (convertView == null) {
				holder = new HolderView();
				holder.imageView = new XImageView(mContext);
				convertView = holder.imageView;

				Gallery.LayoutParams params = new Gallery.LayoutParams(
						lengthConvert(272), lengthConvert(194));
				convertView.setLayoutParams(params);
				holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}

			// Maps the huge adapter position onto the list, e.g. position 3001 with four channels
			// gives 1.
			int pos = position % mData.size();

			// The picture is a bundled drawable named channel plus a one-based index, e.g. pos 0
			// loads channel1, rather than the bean's logo URL; the n-th drawable matches the n-th
			// channel by order alone.
			int rid = mContext.getResources().getIdentifier(
					"channel" + (pos + 1), "drawable",
					mContext.getPackageName());

			holder.imageView.setImageResource(rid);
			((BitmapDrawable) holder.imageView.getDrawable()).setAntiAlias(true);

			// Stores this position's bean under GALLERY_TAG for the gallery's item-click handler.
			convertView.setTag(GALLERY_TAG, getItem(pos));

			return convertView;
		}

	}

	@Override
	public void OnLeftSliderLayoutStateChanged(boolean bIsOpen) {
	}

	/**
	 * Always reports false for touch interception.
	 */
	@Override
	public boolean OnLeftSliderLayoutInterceptTouch(MotionEvent ev) {
		return false;
	}

	/**
	 * Pulls the gallery left with a negative left margin equal to a third of the screen width plus
	 * one item width, where an item is also a third of the screen. On a 750-pixel-wide screen that
	 * is 250 + 250 = 500, so the left margin becomes -500. The gallery's LayoutParams must be
	 * MarginLayoutParams for the cast to hold.
	 */
	private void alignGalleryToLeft(View parentView, Gallery gallery) {
		int galleryWidth = StaticConstant.sWidth;
		int itemWidth = StaticConstant.sWidth / 3;

		int offset;

		if (galleryWidth <= itemWidth) {
			offset = galleryWidth / 2 + itemWidth;
		} else {
			offset = galleryWidth / 3 + itemWidth;
		}

		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery
				.getLayoutParams();
		mlp.setMargins(-offset, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
		gallery.setLayoutParams(mlp);
	}

	/**
	 * Starts the ad banner load into adLayout and returns adLayout right away, before any result
	 * arrives. Only a SUCCESS status changes the banner; any other status leaves it as inflated.
	 * Within success, the AD_COMPATIBLE block applies the title, point and navigator switches from
	 * TsouConfig, while auto-scroll, point padding and point drawables apply to every successful
	 * load.
	 */
	public View typeAD() throws Exception {
		mCommonAsyncTask.taskInitAD(adLayout, null,
				new Async.TaskStatusListener<AsyncResult<ADBean>>() {

					@Override
					public void onResult(AsyncResult.ResultType status,
							AsyncResult<ADBean> result, Async.LoadedFrom loadedFrom) {
						if (status == AsyncResult.ResultType.SUCCESS) {
							if (TsouConfig.AD_COMPATIBLE) {
								if (!TsouConfig.AD_HAS_TITLE) {
									adLayout.hideTitle();
								}

								if (!TsouConfig.AD_HAS_POINTS) {
									adLayout.hidePoint();
								}

								if (TsouConfig.AD_NAV_ABLE) {
									adLayout.openNavigator();
								}

								FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adLayout
										.getADPointLayout().getLayoutParams();
								// AD_POINTS_POSITION becomes the FrameLayout gravity of the point
								// row, so it must hold a Gravity value.
								params.gravity = TsouConfig.AD_POINTS_POSITION;
							}
							if (TsouConfig.AD_AUTO_SCROLL) {
								adLayout.openAutoScroll();
							}

							// Plain View.setPadding here takes left, top, right, bottom, so this
							// is 20 units of bottom padding under the points.
							adLayout.getADPointLayout().setPadding(0, 0, 0,
									lengthConvert(20));
							adLayout.setSelectRescource(R.drawable.tb2,
									R.drawable.tb1);

						}
					}

				});

		return adLayout;
	}

	/***************************************
	 * 滚动图片界面类
	 *****************************************/

	public class ImageAdapter extends BaseAdapter {

		private Context context;

		public ImageAdapter(Context c) {
			context = c;
		}

		// effectively endless; items cycle over the first three gallery entries
		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Binds one gallery card from list_gallery.get(position % 3), so only the first three
		 * gallery entries ever appear and the list must hold at least three, which GalleryInfo
		 * ensures. Card parts are sized once per new view: 346 units wide with a 346-unit square
		 * image area.
		 */
		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView2 holder = null;
			if (convertView == null) {
				holder = new HolderView2();
				convertView = View.inflate(mContext, R.layout.image_home_item,
						null);
				holder.ll_first = (LinearLayout) convertView
						.findViewById(R.id.ll_main);
				holder.item_image = (XImageView) convertView
						.findViewById(R.id.imageViewList);
				holder.title = (TextView) convertView.findViewById(um.tsou.share.lib.R.id.title);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.trans = (TextView) convertView.findViewById(R.id.trans);
				holder.sold = (TextView) convertView.findViewById(R.id.sold);
				holder.rl_img = (RelativeLayout) convertView
						.findViewById(R.id.rl_img);
				holder.rl_txt = (RelativeLayout) convertView
						.findViewById(R.id.rl_txt);

				setParams(holder.ll_first, 346, ViewGroup.LayoutParams.WRAP_CONTENT);
				setParams(holder.rl_img, 346, 346);
				setParams(holder.rl_txt, 346, ViewGroup.LayoutParams.WRAP_CONTENT);

				convertView.setTag(holder);
			} else {
				holder = (HolderView2) convertView.getTag();
			}

			holder.item_image.setImageURL(list_gallery.get(position % 3)
					.getLogo());

			holder.title.setText(list_gallery.get(position % 3).getTitle());
			// price2 is shown as the current price after the ￥ sign.
			holder.price.setText("￥" + list_gallery.get(position % 3).getPrice2());
			// Shipping text: a null send price or exactly "0.0" shows 包邮 (free shipping); any
			// other value shows 运费 value 元, e.g. "5.0" gives 运费5.0元. The check is an exact string
			// match, so "0" is shown as 运费0元.
			if (null != list_gallery.get(position % 3).getSendPrice()) {

				if ("0.0".equals(list_gallery.get(position % 3).getSendPrice())) {
					holder.trans.setText("包邮");
				} else {
					holder.trans.setText("运费"
							+ list_gallery.get(position % 3).getSendPrice()
							+ "元");
				}

			} else {
				holder.trans.setText("包邮");
			}

			// Sold text is the numsale value followed by 人已付款 (people have paid); null shows 0.
			if (null != list_gallery.get(position % 3).getNumsale()) {
				holder.sold.setText(list_gallery.get(position % 3).getNumsale()
						+ "人已付款");
			} else {
				holder.sold.setText("0人已付款");
			}

			// Tapping the card opens the product page, passing the same bean in both object
			// arguments of skipToProductContentActivity.
			holder.ll_first.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					new Skip(mContext).skipToProductContentActivity(
							list_gallery.get(position % 3).getChid(),
							TypeConstant.PRODUCT, TypeConstant.ID_0, "", list_gallery
									.get(position % 3), list_gallery
									.get(position % 3));

				}
			});

			return convertView;
		}

		/**
		 * Holder for ImageAdapter cards, filled once per inflated view and reused through the view
		 * tag.
		 */
		class HolderView2 {
			XImageView item_image;
			TextView title, price, trans, sold;

			LinearLayout ll_first;
			RelativeLayout rl_img, rl_txt;
		}
	}

	/**************************************************************
	 * 服务
	 **************************************************************/
	public class CompanyInfo extends AsyncTask<Void, Void, Void> {

		/**
		 * Fetches up to four entries of a fixed product list into list_company. A null, empty or
		 * [] response, or an AppException, leaves the previous contents in place.
		 */
		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) {

			try {

				String listString = Protocol.getInstance(mContext)
						.getJsonData(
								ServersPort.getInstance().Pro_List("130433", 4));

				if (listString != null && !listString.equals("")
						&& !listString.equals("[]")) {

					Type listType = new TypeToken<ArrayList<ImageListBean>>() {
					}.getType();

					Gson gson = new Gson();

					list_company.clear();
					list_company.addAll(gson.fromJson(listString, listType));

				}

			} catch (AppException e) {

				e.printStackTrace();

			}

			return null;
		}

		/**
		 * Splits the entries into two single-column grids of two items each; subList(2, 4) needs
		 * at least four entries or it throws.
		 */
		@Override
		protected void onPostExecute(Void result) {
			View view_building = View.inflate(mContext,
					R.layout.multi_recommend_item4, null);
			MyGridView gridView = (MyGridView) view_building
					.findViewById(R.id.gv_normal);
			XImageView image = (XImageView) view_building
					.findViewById(R.id.image0);
			// 拖动或选中item时隐藏背景色
			gridView.setSelector(new BitmapDrawable(mContext.getResources()));
			gridView.setNumColumns(1);
			image.setVisibility(INVISIBLE);
			// GridAdapter_Company shows two items per row, so each two-item sublist renders as a
			// single row.
			gridView.setAdapter(new GridAdapter_Company(getContext(),
					list_company.subList(0, 2), 216, 193).setType(type,
					""));

			View view_building1 = View.inflate(mContext,
					R.layout.multi_recommend_item4, null);
			MyGridView gridView2 = (MyGridView) view_building1
					.findViewById(R.id.gv_normal);
			XImageView image2 = (XImageView) view_building1
					.findViewById(R.id.image0);
			// 拖动或选中item时隐藏背景色
			gridView2.setSelector(new BitmapDrawable(mContext.getResources()));
			gridView2.setNumColumns(1);
			image2.setVisibility(INVISIBLE);
			gridView2.setAdapter(new GridAdapter_Company(getContext(),
					list_company.subList(2, 4), 216, 193).setType(type,
					""));

		}

	}

	public class CompanyInfo2 extends AsyncTask<Void, Void, Void> {

		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) {

			try {

				// Same pattern as CompanyInfo, but for a company list parsed into list_company2.
				String listString = Protocol
						.getInstance(mContext)
						.getJsonData(
								ServersPort.getInstance().Company_List("130428",
										4));

				if (listString != null && !listString.equals("")
						&& !listString.equals("[]")) {

					Type listType = new TypeToken<ArrayList<ImageListBean>>() {
					}.getType();

					Gson gson = new Gson();

					list_company2.clear();
					list_company2.addAll(gson.fromJson(listString, listType));

				}

			} catch (AppException e) {

				e.printStackTrace();

			}

			return null;
		}

		/**
		 * Builds two two-column grids from entries 0-1 and 2-3. When fewer than four entries came
		 * back, subList throws and the catch swallows it, so no grid is built past the failing
		 * call.
		 */
		@Override
		protected void onPostExecute(Void result) {
			try {
				View view_building = View.inflate(mContext,
						R.layout.multi_recommend_item4, null);
				MyGridView gridView = (MyGridView) view_building
						.findViewById(R.id.gv_normal);
				XImageView image = (XImageView) view_building
						.findViewById(R.id.image0);
				// 拖动或选中item时隐藏背景色
				gridView.setSelector(new BitmapDrawable(mContext
						.getResources()));
				gridView.setNumColumns(2);
				image.setVisibility(INVISIBLE);
				gridView.setAdapter(new GridAdapter_Company2(getContext(),
						list_company2.subList(0, 2), 268, 170).setType(type,
						""));

				View view_building2 = View.inflate(mContext,
						R.layout.multi_recommend_item4, null);
				MyGridView gridView2 = (MyGridView) view_building2
						.findViewById(R.id.gv_normal);
				XImageView image2 = (XImageView) view_building2
						.findViewById(R.id.image0);
				// 拖动或选中item时隐藏背景色
				gridView2.setSelector(new BitmapDrawable(mContext
						.getResources()));
				gridView2.setNumColumns(2);
				image2.setVisibility(INVISIBLE);
				gridView2.setAdapter(new GridAdapter_Company2(getContext(),
						list_company2.subList(2, 4), 268, 170).setType(type,
						""));

			} catch (Exception e) {
				e.toString();

			}

		}

	}

	public class PicInfo extends AsyncTask<Void, Void, Void> {

		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) {

			try {

				// Fetches four entries of a fixed news list into list_img, parsed as
				// ImageListBean.
				String listString = Protocol
						.getInstance(mContext)
						.getJsonData(
								ServersPort.getInstance().News_List("114521", 4));

				if (listString != null && !listString.equals("")
						&& !listString.equals("[]")) {

					Type listType = new TypeToken<ArrayList<ImageListBean>>() {
					}.getType();

					Gson gson = new Gson();

					list_img.clear();
					list_img.addAll(gson.fromJson(listString, listType));

				}

			} catch (AppException e) {

				e.printStackTrace();

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			try {
				list_img.size();
			} catch (Exception e) {
				e.toString();
			}

		}

	}

	public class GalleryInfo extends AsyncTask<Void, Void, Void> {

		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) {

			try {

				// Fetches up to three products of a fixed list for the endless gallery into
				// list_gallery.
				String listString = Protocol
						.getInstance(mContext)
						.getJsonData(
								ServersPort.getInstance().Pro_List("132366", 3));

				if (listString != null && !listString.equals("")
						&& !listString.equals("[]")) {

					Type listType = new TypeToken<ArrayList<ImageListBean>>() {
					}.getType();

					Gson gson = new Gson();

					list_gallery.clear();
					list_gallery.addAll(gson.fromJson(listString, listType));

					// Doubles the list until it holds at least three entries so position % 3 in
					// ImageAdapter stays in range: one item becomes two then four, two become
					// four, three stay as they are. ArrayList.addAll copies the argument's current
					// elements first, so passing the list itself doubles it exactly once per pass.
					while (list_gallery.size() < 3) {
						list_gallery.addAll(list_gallery);
					}

				}

			} catch (AppException e) {

				e.printStackTrace();

			}

			return null;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result) {
			// Runs only when there is at least one entry, which after the doubling means at least
			// three.
			if (list_gallery.size() != 0) {

				try {
					final MyGallery gallery = (MyGallery) findViewById(R.id.gallery);
					setParams(gallery, 750, ViewGroup.LayoutParams.WRAP_CONTENT);
					gallery.setAdapter(new ImageAdapter(mContext));
					// Selecting 120 starts far from the left end of the endless range, and 120 % 3
					// = 0 puts the first product at the selection.
					gallery.setSelection(120);
					gallery.setSpacing(lengthConvert(21));
				} catch (Exception e) {
					e.toString();
				}

			}

		}
	}

	public class NewsInfo extends AsyncTask<Void, Void, Void> {

		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) {

			try {

				// The area is read from AppShareData.area when doInBackground runs, so each new
				// NewsInfo uses the latest choice from the area popup.
				String listString = Protocol.getInstance(mContext)
						.getJsonData(
								NetworkConstant.sPortServe() + "News_List?id=132353&size=3&page=1&area="
										+ AppShareData.area);

				if (listString != null && !listString.equals("")
						&& !listString.equals("[]")) {

					Type listType = new TypeToken<ArrayList<NewsListBean>>() {
					}.getType();

					Gson gson = new Gson();

					list_news.clear();
					list_news.addAll(gson.fromJson(listString, listType));
				}

			} catch (AppException e) {

				e.printStackTrace();

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// An empty result keeps both the old list_news and the old ll2 content, since neither
			// the clear in doInBackground nor removeAllViews is reached.
			if (list_news.size() >= 1) {

				try {
					LinearLayout ll6 = (LinearLayout) findViewById(R.id.ll2);
					// ll2 is emptied first so a reload after an area change replaces the section
					// instead of stacking a second copy.
					ll6.removeAllViews();
					ll6.addView(newsView(list_news));
					setPadding(ll6, 0, 20, 0, 0);

				} catch (Exception e) {
					e.toString();
				}

			}

		}

		/**
		 * Wraps the list in a one-column grid driven by GridAdapter_News; the row and image sizes
		 * are set inside that adapter's getView.
		 */
		private View newsView(List<NewsListBean> list) {
			View view_news = View.inflate(mContext,
					R.layout.multi_recommend_item4, null);
			MyGridView gridView = (MyGridView) view_news
					.findViewById(R.id.gv_normal);
			XImageView image = (XImageView) view_news
					.findViewById(R.id.image0);

			// 拖动或选中item时隐藏背景色
			gridView.setSelector(new BitmapDrawable(mContext.getResources()));
			gridView.setNumColumns(1);
			image.setVisibility(INVISIBLE);

			gridView.setAdapter(new GridAdapter_News(getContext(), list, 120,
					120).setType(type, ""));
			return view_news;
		}

	}

	public class ProductInfo extends AsyncTask<Void, Void, Void> {

		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) {

			try {

				// Two requests for the current area: two items into list_product and three into
				// list_product2. Each has its own try block, so an AppException in the first does
				// not stop the second.
				String listString = Protocol.getInstance(mContext)
						.getJsonData(
								NetworkConstant.sPortServe() + "Pro_List?id=132351&size=2&page=1&area="
										+ AppShareData.area);

				if (listString != null && !listString.equals("")
						&& !listString.equals("[]")) {

					Type listType = new TypeToken<ArrayList<ImageListBean>>() {
					}.getType();

					Gson gson = new Gson();

					list_product.clear();
					list_product.addAll(gson.fromJson(listString, listType));

				}

			} catch (AppException e) {

				e.printStackTrace();

			}

			try {

				String listString = Protocol.getInstance(mContext)
						.getJsonData(
				 NetworkConstant.sPortServe() + "Pro_List?id=132186&size=3&page=1&area="
										+ AppShareData.area);

				if (listString != null && !listString.equals("")
						&& !listString.equals("[]")) {

					Type listType = new TypeToken<ArrayList<ImageListBean>>() {
					}.getType();

					Gson gson = new Gson();

					list_product2.clear();
					list_product2.addAll(gson.fromJson(listString,
							listType));

				}

			} catch (AppException e) {

				e.printStackTrace();

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				
				// Replaces ll4 with a one-column grid over list_product2 when it has entries; the
				// grid uses GridAdapter_News, so each product is drawn with the news row layout.
				if (list_product2.size() >= 1) {

					View view_building = View.inflate(mContext,
							R.layout.multi_recommend_item4, null);
					MyGridView gridView = (MyGridView) view_building
							.findViewById(R.id.gv_normal);
					XImageView image = (XImageView) view_building
							.findViewById(R.id.image0);
					// 拖动或选中item时隐藏背景色
					gridView.setSelector(new BitmapDrawable(mContext
							.getResources()));
					gridView.setNumColumns(1);
					image.setVisibility(INVISIBLE);
					gridView.setAdapter(new GridAdapter_News(getContext(),
							list_product2, 268, 170).setType(type, ""));

					LinearLayout ll4 = (LinearLayout) findViewById(R.id.ll4);
					// Removing the old views first keeps a reload from adding a second grid.
					ll4.removeAllViews();
					ll4.addView(view_building);
				}
				
			} catch (Exception e) {
				e.toString();
			}

		}

		/**
		 * Builds a single product card: a 346-unit square image, the title, price2 as the current
		 * price and price1 struck through as the former price. The bean is stored as the card's
		 * tag and read back in the click handler, which opens the product page.
		 */
		private View getPro(final ImageListBean bean) {
			View view = View.inflate(mContext, R.layout.product_home_item,
					null);
			LinearLayout ll_content = (LinearLayout) view
					.findViewById(R.id.ll_content);
			setParams(ll_content, 346, ViewGroup.LayoutParams.WRAP_CONTENT);
			XImageView item_image = (XImageView) view
					.findViewById(R.id.item_image);
			setParams(item_image, 346, 346);
			LinearLayout item_text = (LinearLayout) view
					.findViewById(R.id.item_text);
			setParams(item_text, 346, ViewGroup.LayoutParams.WRAP_CONTENT);
			TextView item_title = (TextView) view.findViewById(R.id.item_title);
			TextView item_price = (TextView) view.findViewById(R.id.item_price);
			TextView item_price2 = (TextView) view
					.findViewById(R.id.item_price2);
			item_image.setImageURL(bean.getLogo());
			item_title.setText(bean.getTitle());
			item_price.setText("￥" + bean.getPrice2());
			item_price2.setText("￥" + bean.getPrice1());
			item_price2.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
			item_price2.getPaint().setAntiAlias(true);// 抗锯齿
			ll_content.setTag(bean);
			ll_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ImageListBean bean = (ImageListBean) v.getTag();
					new Skip(mContext).skipToProductContentActivity(
							bean.getChid(), TypeConstant.PRODUCT, TypeConstant.ID_0, "",
							bean, bean);
				}
			});
			return view;
		}
	}

	public class BlogInfo extends AsyncTask<Void, Void, Void> {

		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) {

			try {

				// Fetches three entries of a fixed news list and parses them as BlogBean into
				// list_blog.
				String listString = Protocol.getInstance(mContext)
						.getJsonData(
								ServersPort.getInstance().News_List("94058", 3));

				if (listString != null && !listString.equals("")
						&& !listString.equals("[]")) {

					Type listType = new TypeToken<ArrayList<BlogBean>>() {
					}.getType();

					Gson gson = new Gson();

					list_blog.clear();
					list_blog.addAll(gson.fromJson(listString, listType));
				}

			} catch (AppException e) {

				e.printStackTrace();

			}

			return null;
		}

		/**
		 * Builds a one-column grid over list_blog with GridAdapter_Blog.
		 */
		@Override
		protected void onPostExecute(Void result) {
			View view_news = View.inflate(mContext,
					R.layout.multi_recommend_item4, null);
			MyGridView gridView = (MyGridView) view_news
					.findViewById(R.id.gv_normal);
			XImageView image = (XImageView) view_news
					.findViewById(R.id.image0);

			// 拖动或选中item时隐藏背景色
			gridView.setSelector(new BitmapDrawable(mContext.getResources()));
			gridView.setNumColumns(1);
			image.setVisibility(INVISIBLE);
			gridView.setAdapter(new GridAdapter_Blog(getContext(), list_blog,
					160, 160).setType(type, ""));

		}

	}

	/**
	 * Row adapter for blog entries in the news_guanzhu layout; its constructor takes width before
	 * height, the reverse of GridAdapter.
	 */
	public class GridAdapter_Blog<T extends BlogBean> extends
			TsouAdapter<T> {
		private LayoutInflater inflater;
		private int height;
		private int width;

		public GridAdapter_Blog(Context context, List<T> list, int width,
				int height) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.height = height;
			this.width = width;
		}

		/**
		 * Binds one blog row. Sizes are set once per new view: a 160-unit square image, a
		 * full-width 201-unit row with 20 units top and bottom and 16 units side padding, and
		 * 16-unit side margins on the divider. The whole body sits in a try block, so an exception
		 * only leaves the row partly bound.
		 */
		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			try {
				HolderView holder = null;
				if (convertView == null) {
					holder = new HolderView();
					convertView = View.inflate(mContext,
							R.layout.news_guanzhu, null);
					holder.imageView = (XImageView) convertView
							.findViewById(R.id.news_item_image);
					holder.tvView1 = (TextView) convertView
							.findViewById(R.id.news_item_title);
					holder.tvView2 = (TextView) convertView
							.findViewById(R.id.news_item_time);
					holder.llContent = (RelativeLayout) convertView
							.findViewById(R.id.llContent2);

					ViewGroup.LayoutParams params = holder.imageView
							.getLayoutParams();
					params.height = lengthConvert(160);
					params.width = lengthConvert(160);
					holder.imageView.setLayoutParams(params);

					params = holder.llContent.getLayoutParams();
					params.height = lengthConvert(201);
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					holder.llContent.setLayoutParams(params);
					setPadding(holder.llContent, 20, 20, 16, 16);
					((LinearLayout.LayoutParams) convertView
							.findViewById(R.id.item_line).getLayoutParams())
							.setMargins(lengthConvert(16), 0,
									lengthConvert(16), 0);
					setParams(convertView.findViewById(R.id.item_line),
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					convertView.setTag(holder);
				} else {
					holder = (HolderView) convertView.getTag();
				}

				// Blog logos are relative paths, prefixed here with the server base and upload/,
				// while news rows use their logo values as given.
				String imgurl = NetworkConstant.sPortServe() + "upload/"
						+ getItem(position).getLogo();
				String txttitle = getItem(position).getTitle();
				// The entry's content field is what fills the time text view in this row.
				String txttime = getItem(position).getContent();

				holder.imageView.setImageURL(imgurl);
				holder.tvView1.setText(txttitle);
				holder.tvView2.setText(txttime);

				// Hides the divider under the row whose position is the last index of list_blog.
				if (position == list_blog.size() - 1) {
					convertView.findViewById(R.id.item_line).setVisibility(GONE);
				}

				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The click reads list_blog at the captured position and opens the blog
						// content screen with that entry's iid.
						String iid = list_blog.get(position).getIid();
						new Skip(mContext).skipToBlogContentActivity(iid,
								TypeConstant.BLOG, TypeConstant.ID_0, "", list_blog
										.get(position), list_blog
										.get(position));

					}
				});

			} catch (Exception e) {
				e.toString();
			}

			return convertView;
		}
	}

	/**
	 * View holder shared by GridAdapter, GridAdapterImage, GridAdapter_Blog and GridAdapter_News;
	 * each adapter fills only the fields its layout has.
	 */
	class HolderView {

		XImageView imageView;
		XImageView imageView2;
		TextView tvView1, tvView2, tvView3;
		RelativeLayout llContent2, llContent;
		LinearLayout bg_box;
	}

	public class GridAdapter_News<T extends NewsListBean> extends TsouAdapter<T> {
		private LayoutInflater inflater;
		private int height;
		private int width;

		public GridAdapter_News(Context context, List<T> list, int width,
				int height) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.height = height;
			this.width = width;
		}

		/**
		 * Binds one news row: image, title, a reformatted date and the description. Sizes are
		 * applied once per new view, including a 200-unit tall full-width row with 25 units of
		 * padding on every side.
		 */
		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			try {
				HolderView holder = null;
				if (convertView == null) {
					holder = new HolderView();
					convertView = View.inflate(mContext,
							R.layout.news_guanzhu, null);
					holder.imageView = (XImageView) convertView
							.findViewById(R.id.news_item_image);
					holder.tvView1 = (TextView) convertView
							.findViewById(R.id.news_item_title);
					holder.tvView2 = (TextView) convertView
							.findViewById(R.id.news_item_time);
					holder.tvView3 = (TextView) convertView
							.findViewById(R.id.news_item_des);
					holder.llContent = (RelativeLayout) convertView
							.findViewById(R.id.llContent2);

					// The image box is 150 × 150 design units. The image fills it with
					// MATCH_PARENT, which setParams passes through unscaled.
					setParams(convertView.findViewById(R.id.rl_img), 150, 150);
					setParams(holder.imageView, ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					setParams(holder.llContent, ViewGroup.LayoutParams.MATCH_PARENT, 200);
					setPadding(holder.llContent, 25, 25, 25, 25);
					convertView.setTag(holder);
				} else {
					holder = (HolderView) convertView.getTag();
				}

				String imgurl = getItem(position).getLogo();
				String txttitle = getItem(position).getTitle();
				String txttime = getItem(position).getRegtime();
				String txtdes = getItem(position).getDes();

				// The last two characters of regtime are cut before parsing, so the stored value
				// must be the yyyy-MM-dd HH:mm:ss pattern followed by exactly two more characters.
				// A shorter or differently shaped value makes substring or parse throw; the catch
				// swallows it and this row's image and texts are not set.
				txttime = txttime.substring(0, txttime.length() - 2);

				SimpleDateFormat fmt = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date date = fmt.parse(txttime);
				// The parsed date is shown as year 年 month 月 day 日 with two-digit month and day;
				// the time of day is dropped.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
				String dateString = formatter.format(date);
				holder.imageView.setImageURL(imgurl);
				holder.tvView1.setText(txttitle);
				holder.tvView2.setText(dateString);
				holder.tvView3.setText(txtdes);

				// Hides the divider on the row whose position equals the last index of list_news.
				if (position == list_news.size() - 1) {
					convertView.findViewById(R.id.item_line).setVisibility(GONE);
				}

				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The click reads the bean through getItem, so it follows this adapter's
						// own list, and opens the news content screen with its iid.
						String iid = getItem(position).getIid();
						new Skip(mContext).skipToNewsContentActivity(iid,
								TypeConstant.NEWS, TypeConstant.ID_0, "", getItem(position));

					}
				});
			} catch (Exception e) {
				e.toString();
			}

			return convertView;
		}

	}

	/**
	 * Product tile adapter for the image_home_item_2 layout: 287 by 330 unit cells with 9, 11, 12
	 * and 12 units of padding (top, bottom, left, right), a 261 by 262 unit image and a 48-unit
	 * title line.
	 */
	public class GridAdapter_product<T extends ImageListBean> extends
			TsouAdapter<T> {
		private LayoutInflater inflater;
		private int height;
		private int width;

		public GridAdapter_product(Context context, List<T> list, int width,
				int height) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.height = height;
			this.width = width;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {

			HolderView2 holder = null;

			if (convertView == null) {
				holder = new HolderView2();
				convertView = View.inflate(mContext, R.layout.image_home_item_2,
						null);
				holder.ll_first = (LinearLayout) convertView
						.findViewById(R.id.ll_main);
				holder.item_image = (XImageView) convertView
						.findViewById(R.id.imageViewList);
				holder.item_txt = (TextView) convertView
						.findViewById(R.id.textViewList);
				holder.item_price1 = (TextView) convertView
						.findViewById(R.id.price1);
				holder.item_price2 = (TextView) convertView
						.findViewById(R.id.price2);
				holder.ll_out = (RelativeLayout) convertView
						.findViewById(R.id.ll_out);

				setPadding(holder.ll_first, 9, 11, 12, 12);
				setParams(holder.ll_first, 287, 330);
				setParams(holder.item_image, 261, 262);
				setParams(holder.item_txt, ViewGroup.LayoutParams.MATCH_PARENT, 48);
				// The separator is 220 units tall and exactly 1 pixel wide, because setParams
				// leaves values of 1 unscaled.
				setParams(convertView
						.findViewById(R.id.line), 1, 220);
				
				convertView.setTag(holder);

			} else {
				holder = (HolderView2) convertView.getTag();
			}

			ImageListBean bean = getItem(position);

			holder.item_image.setImageURL(bean.getLogo());
			holder.item_txt.setText(bean.getTitle());

			// The separator is hidden in the cell at position 2, the third cell.
			if (position == 2) {
				convertView.findViewById(R.id.line).setVisibility(INVISIBLE);
			}

			holder.ll_first.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Opens the image content screen for the tapped product, passing the bean in
					// both object arguments.
					new Skip(mContext).skipToImageContentActivity(
							getItem(position).getChid(),
							TypeConstant.IMAGE, TypeConstant.ID_0, "", getItem(position),
							getItem(position));

				}
			});

			return convertView;
		}

		class HolderView1 {
			RelativeLayout rl_out;
			ImageView img_arrow, line, img_add, img_tel;
			XImageView imageView, imageViewBg;
			TextView title, address, tel;
			LinearLayout llContent;
			RelativeLayout rl_img;
		}

		class HolderView2 {
			RelativeLayout ll_out;
			XImageView item_image;
			TextView item_txt, item_price1, item_price2, item_title;
			LinearLayout ll_first;

		}
	}

	/**
	 * Product adapter that lays out two items per row in the group_0_large layout; its constructor
	 * takes height before width.
	 */
	public class GridAdapter_Company<T extends ImageListBean> extends
			TsouAdapter<T> {
		private LayoutInflater inflater;
		private int height;
		private int width;

		public GridAdapter_Company(Context context, List<T> list, int height,
				int width) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.height = height;
			this.width = width;
		}

		class HolderView1 {
			RelativeLayout rl_out;
			ImageView line, img_add, img_arrow, img_tel;
			XImageView imageViewBg, imageViewBg2, imageView, imageView2;
			TextView title, address, tel;
			LinearLayout llContent, ll_text;
			RelativeLayout rl_img, rl_img2;

		}

		/**
		 * Rows are the item count divided by two, rounded up: four items give two rows, five give
		 * three.
		 */
		@Override
		public int getCount() {
			if (mData.size() % 2 == 0) {
				return mData.size() / 2;
			}
			return mData.size() / 2 + 1;
		}

		/**
		 * Holds both halves of one row; the views whose names end in 1 belong to the right-hand
		 * item.
		 */
		class HolderView_large {
			TextView money1, price, price1, price2, price21, money,
					title1, title, count, count1;
			XImageView imageViewList, imageViewList1;

			LinearLayout ll1, ll;
			RelativeLayout rLayout, rLayout1, rl, rl1;
		}

		/**
		 * Fills the left half from item position * 2 and the right half from the next item, each
		 * in its own try block. When the right item does not exist, e.g. row 1 of a three-item
		 * list asks for index 3, get throws and the catch hides the right half; the left half is
		 * hidden the same way if its binding fails. A final block then hides both sold counts and
		 * both former prices and zeroes both halves' margins.
		 */
		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {

			HolderView_large holder = null;

			if (convertView == null) {
				holder = new HolderView_large();
				convertView = View.inflate(mContext, R.layout.group_0_large, null);
				holder.imageViewList = (XImageView) convertView
						.findViewById(R.id.imageViewList);
				holder.imageViewList1 = (XImageView) convertView
						.findViewById(R.id.imageViewList1);
				holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
				holder.ll1 = (LinearLayout) convertView.findViewById(R.id.ll1);

				holder.title = (TextView) convertView
						.findViewById(R.id.item_title);
				holder.title1 = (TextView) convertView
						.findViewById(R.id.item_title1);

				holder.count = (TextView) convertView
						.findViewById(R.id.item_count);
				holder.count1 = (TextView) convertView
						.findViewById(R.id.item_count1);

				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.price1 = (TextView) convertView.findViewById(R.id.price1);
				holder.price2 = (TextView) convertView.findViewById(R.id.price2);
				holder.price21 = (TextView) convertView
						.findViewById(R.id.price21);

				holder.money = (TextView) convertView
						.findViewById(R.id.money_icon);

				holder.money1 = (TextView) convertView
						.findViewById(R.id.money_icon1);

				// Current prices and both currency signs get one fixed opaque text color.
				holder.price.setTextColor(0xFFFF6A00);
				holder.price1.setTextColor(0xFFFF6A00);

				((TextView) convertView.findViewById(R.id.money_icon))
						.setTextColor(0xFFFF6A00);
				((TextView) convertView.findViewById(R.id.money_icon1))
						.setTextColor(0xFFFF6A00);

				holder.rLayout = (RelativeLayout) convertView
						.findViewById(R.id.image_container);

				holder.rLayout1 = (RelativeLayout) convertView
						.findViewById(R.id.image_container1);
				holder.rl = (RelativeLayout) convertView.findViewById(R.id.rltxt);
				holder.rl1 = (RelativeLayout) convertView
						.findViewById(R.id.rltxt1);
				setParams(convertView
						.findViewById(R.id.item_cover), ViewGroup.LayoutParams.MATCH_PARENT, 8);
				setParams(convertView
						.findViewById(R.id.item_cover1), ViewGroup.LayoutParams.MATCH_PARENT, 8);
				// Both image containers receive the same 300 by 225 unit LinearLayout.LayoutParams
				// object with 1-unit side margins.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						lengthConvert(300), lengthConvert(225));
				lp.setMargins(lengthConvert(1), 0, lengthConvert(1), 0);
				holder.rLayout.setLayoutParams(lp);
				holder.rLayout1.setLayoutParams(lp);

				convertView.setTag(holder);

			} else {

				holder = (HolderView_large) convertView.getTag();

			}

			// each row shows two items side by side
			int count = position * 2;

			try {

				// Both images are cleared first so a recycled row does not keep the previous row's
				// pictures.
				holder.imageViewList.setImageBitmap(null);
				holder.imageViewList1.setImageBitmap(null);

				holder.title.setText(mData.get(count).getTitle());

				String image_url = mData.get(count).getLogo();

				String price = mData.get(count).getPrice2();
				String price2 = mData.get(count).getPrice1();

				if (price != null) {

					// A price of "0.0" is shown as a no-quote label with the currency sign hidden.
					holder.price.setVisibility(VISIBLE);

					if ("0.0".equals(price)) {
						holder.price.setText("暂无报价");
						holder.money.setVisibility(INVISIBLE);
					} else {
					holder.price.setText(price);
					}
				}

				if (price2 != null) {

					holder.price2.setVisibility(VISIBLE);

					// A former price of exactly "0.0" is hidden; any other value gets the 元 suffix
					// and a strike-through.
					if ("0.0".equals(price2)) {
						holder.price2.setVisibility(INVISIBLE);
					} else {
						holder.price2.setText(price2 + "元");
						holder.price2.getPaint().setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
						holder.price2.getPaint().setAntiAlias(true);// 抗锯齿
					}

				}

				// Sold text reads 已售 count 个 (sold count), with 0 when numsale is null.
				holder.count.setText("已售"
						+ (mData.get(count).getNumsale() == null ? "0" : mData
								.get(count).getNumsale()) + "个");

				convertView.setTag(holder);
				holder.imageViewList.setImageURL(image_url, true);
				// Image and text areas carry the absolute item index as their tag, and the click
				// handlers read it back, so the target does not depend on the row position.
				holder.imageViewList.setTag(count);
				holder.imageViewList.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int pos = (Integer) v.getTag();
						new Skip(mContext).skipToProductContentActivity(
								getItem(pos).getChid(), TypeConstant.PRODUCT,
								TypeConstant.ID_0, "", getItem(pos), getItem(pos));
					}
				});

				holder.rl.setTag(count);
				holder.rl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int pos = (Integer) v.getTag();
						new Skip(mContext).skipToProductContentActivity(
								getItem(pos).getChid(), TypeConstant.PRODUCT,
								TypeConstant.ID_0, "", getItem(pos), getItem(pos));
					}
				});

			} catch (Exception e) {
				// Reached when the left item is missing or any step of its binding throws; the
				// whole left half is hidden.
				convertView.findViewById(R.id.ll).setVisibility(INVISIBLE);
			}

			try {

				// The right half mirrors the left with item count + 1 and the views whose names
				// end in 1.
				holder.title1.setText(mData.get(count + 1).getTitle());

				String image_url = mData.get(count + 1).getLogo();
				String price = mData.get(count + 1).getPrice2();
				String price2 = mData.get(count + 1).getPrice1();
				if (price != null) {

					holder.price1.setVisibility(VISIBLE);

					if ("0.0".equals(price)) {
						holder.price1.setText("暂无报价");
						holder.money1.setVisibility(INVISIBLE);
					} else {
					holder.price1.setText(price);
					}

				}

				if (price2 != null) {

					holder.price21.setVisibility(VISIBLE);

					if ("0.0".equals(price2)) {
						holder.price21.setVisibility(INVISIBLE);
					} else {
					holder.price21.setText(price2 + "元");
					holder.price21.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
					holder.price21.getPaint().setAntiAlias(true);// 抗锯齿
					}

				}

				holder.count1.setText("已售"
						+ (mData.get(count + 1).getNumsale() == null ? "0"
								: mData.get(count + 1).getNumsale()) + "个");

				holder.imageViewList1.setImageURL(image_url, true);
				holder.imageViewList1.setTag(count + 1);
				holder.imageViewList1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int pos = (Integer) v.getTag();
						new Skip(mContext).skipToProductContentActivity(
								getItem(pos).getChid(), TypeConstant.PRODUCT,
								TypeConstant.ID_0, "", getItem(pos), getItem(pos));
					}
				});

				holder.rl1.setTag(count + 1);
				holder.rl1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int pos = (Integer) v.getTag();
						new Skip(mContext).skipToProductContentActivity(
								getItem(pos).getChid(), TypeConstant.PRODUCT,
								TypeConstant.ID_0, "", getItem(pos), getItem(pos));
					}
				});

			} catch (Exception e) {
				convertView.findViewById(R.id.ll1).setVisibility(INVISIBLE);
			}

			// Applied on every call after both halves are bound, overriding the visibility set
			// above, so in this adapter the sold counts and former prices never show.
			try {
				holder.count.setVisibility(GONE);
				holder.count1.setVisibility(GONE);
				holder.price2.setVisibility(GONE);
				holder.price21.setVisibility(GONE);
				setLLMargins(holder.ll, 0, 0, 0, 0);
				setLLMargins(holder.ll1, 0, 0, 0, 0);
			} catch (Exception e) {

			}

			return convertView;
		}
	}

	public class GridAdapter_Company2<T extends ImageListBean> extends
			TsouAdapter<T> {
		private LayoutInflater inflater;
		private int height;
		private int width;

		public GridAdapter_Company2(Context context, List<T> list, int height,
				int width) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.height = height;
			this.width = width;
		}

		class HolderView {
			XImageView item_image, item_image2, item_image_cover,
					item_image_cover2;
			LinearLayout ll_content;
			TextView item_des, item_title;
			RelativeLayout rl_img, rl_img2;

			ImageView item_bt, line;
		}

		class HolderView2 {
			XImageView item_image;
			TextView item_txt, item_price1, item_price2, item_title;
			LinearLayout ll_first;

		}

		/**
		 * Binds one company tile in the list_vp layout: 291 by 331 unit cells with 9, 13, 14 and
		 * 16 units of padding (top, bottom, left, right), a full-width 260-unit-tall image and a
		 * 261 by 49 unit title.
		 */
		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {

			HolderView2 holder = null;

			if (convertView == null) {
				holder = new HolderView2();
				convertView = View.inflate(mContext, R.layout.list_vp, null);
				holder.ll_first = (LinearLayout) convertView
						.findViewById(R.id.ll_out);
				holder.item_image = (XImageView) convertView
						.findViewById(R.id.item_image);
				holder.item_txt = (TextView) convertView.findViewById(R.id.item_title);

				setParams(holder.ll_first, 291, 331);
				setPadding(holder.ll_first, 9, 13, 14, 16);
				setParams(holder.item_image, ViewGroup.LayoutParams.MATCH_PARENT, 260);
				setParams(holder.item_txt, 261, 49);
				convertView.setTag(holder);

			} else {
				holder = (HolderView2) convertView.getTag();
			}

			holder.item_image
					.setImageURL(getItem(position).getLogo());
			holder.item_txt.setText(getItem(position)
					.getTitle());

			// Tapping the tile opens the company content screen for the bean at this position,
			// passed in both object arguments.
			holder.ll_first.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					new Skip(mContext).skipToCompanyContentActivity(
							getItem(position).getChid(),
							TypeConstant.COMPANY, TypeConstant.ID_0, "",
							getItem(position),
							getItem(position));
				}
			});
			return convertView;
		}

	}

	/********************************************************************************/
	// 会议展览

	public class ShowInfo extends AsyncTask<Void, Void, Void> {
		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) {
			try {

				// Fetches one show entry for the current area into list_show; as with the other
				// area-based tasks, the area is read when the request runs.
				String listString = Protocol.getInstance(mContext).getJsonData(
						NetworkConstant.sPortServe() + "Show_List?id=118434&size=1&page=1&area="
								+ AppShareData.area);

				if (listString != null && !listString.equals("")
						&& !listString.equals("[]")) {

					Type list_showType = new TypeToken<ArrayList<ShowBean>>() {
					}.getType();

					Gson gson = new Gson();

					list_show.clear();
					list_show.addAll(gson.fromJson(listString,
							list_showType));

				}

			} catch (AppException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {

				// When at least one show came back, ll3 is emptied and given a fresh one-column
				// grid over list_show.
				if (list_show.size() >= 1) {

					View view_show = View.inflate(mContext,
							R.layout.multi_recommend_item4, null);

					MyGridView gridView = (MyGridView) view_show
							.findViewById(R.id.gv_normal);
					XImageView image = (XImageView) view_show
							.findViewById(R.id.image0);
					gridView.setSelector(new BitmapDrawable(mContext
							.getResources()));
					gridView.setNumColumns(1);
					image.setVisibility(INVISIBLE);

					gridView.setAdapter(new GridAdapter_Show(getContext(),
							list_show, 268, 170).setType(type, ""));
					LinearLayout ll3 = (LinearLayout) findViewById(R.id.ll3);
					ll3.removeAllViews();
					ll3.addView(view_show);

				}

			} catch (Exception e) {
				e.toString();
			}
		}
	}

	public class GridAdapter_Show<T extends ShowBean> extends TsouAdapter<T> {
		private LayoutInflater inflater;
		private int height;
		private int width;

		public GridAdapter_Show(Context context, List<T> list, int height,
				int width) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.height = height;
			this.width = width;
		}

		class HolderView {
			TextView title, time, master, status;
			XImageView imageView, imageViewFirst;
			LinearLayout ll_item_image;

		}

		/**
		 * Binds one show card from list_show at this position. The multi-image strip is hidden
		 * with zero width on every call and the single lead image is shown in its place.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			HolderView holder = null;
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(mContext, R.layout.show_item, null);
				holder.title = (TextView) convertView.findViewById(R.id.item_title);
				holder.imageView = (XImageView) convertView
						.findViewById(R.id.item_image);
				holder.imageViewFirst = (XImageView) convertView
						.findViewById(R.id.item_image_first);
				holder.master = (TextView) convertView.findViewById(R.id.item_master);
				holder.time = (TextView) convertView.findViewById(R.id.item_time);
				holder.status = (TextView) convertView.findViewById(R.id.item_status);
				holder.ll_item_image = (LinearLayout) convertView
						.findViewById(R.id.ll_item_image);
				// Sizes are set once per new view: a 607 by 303 unit lead image, ll_out at 612 by
				// 127 units with 6 units bottom and 3 units side padding, and a 70 by 30 unit
				// status badge.
				setParams(holder.imageViewFirst, 607, 303);
				setParams(convertView.findViewById(R.id.ll_out), 612, 127);
				setPadding(convertView.findViewById(R.id.ll_out), 0, 6, 3, 3);
				setParams(holder.status, 70, 30);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}

			holder.ll_item_image.setVisibility(View.GONE);
			holder.imageViewFirst.setVisibility(View.VISIBLE);
			holder.ll_item_image.getLayoutParams().width = 0;

			ShowBean showBean = list_show.get(position);

			holder.imageViewFirst.setImageURL(showBean.getLogo());
			holder.title.setText(showBean.getTitle());
			holder.master.setText(" " + showBean.getAddress());
			// Address and time each get a leading space; the time reads start 至 (to) end.
			holder.time.setText(" " + showBean.getStarttime() + "至" + showBean.getEndtime());

			String status = showBean.getStatus();

			// The status string picks the badge: 进行中 (in progress) gives show_ing, 未开始 (not
			// started) gives show_first, and any other value gives show_end.
			if (status.equals("进行中")) {
				holder.status.setBackgroundResource(R.drawable.show_ing);
			} else if(status.equals("未开始"))
			{
				holder.status.setBackgroundResource(R.drawable.show_first);
			}else {
				holder.status.setBackgroundResource(R.drawable.show_end);
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the show content screen with the show's iid and its own typeid, where
					// the other screens here pass TypeConstant.ID_0.
					String iid = list_show.get(position).getIid();
					new Skip(mContext).skipToShowContentActivity(iid,
							TypeConstant.SHOW, list_show.get(position)
									.getTypeid(), "", list_show
									.get(position), list_show.get(position));

				}
			});

			return convertView;
		}

	}

}
