/*
 * Lists places near a given point that match a keyword, fetched page by page from the Baidu place
 * search service. onCreate reads the keyword, radius and coordinates from the intent, starts the
 * first GetResult task and lets the list's load-more gesture start another one while none is
 * running. Each GetResult fetches a page through httpRequest and parses it with Gson into
 * apiResult. onPostExecute then appends it to shopBeans, which ShopAdapter renders, and moves
 * mPageNum on until the reported total is reached. Tapping a row opens a Baidu map detail page for
 * that place's uid.
 */
package tsou.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import tsou.activity.zunyijiaoyuwang.R;
import tsou.bean.BaiduResultBean;
import tsou.bean.Result;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.config.NetworkConstant;
import tsou.widget.XListView;

@SuppressLint({ "DefaultLocale", "InflateParams" })
public class SearchNearby extends TsouProtocolActivity implements
		View.OnClickListener {
	XListView listView;
	// Grows across pages and is never cleared. The ShopAdapter is built on this same list, so
	// appending here and notifying the adapter is how new rows appear.
	List<Result> shopBeans;
	BaiduResultBean apiResult;
	// Zero-based page index sent as page_num. It only advances after a page loads and more results
	// remain, so a failed page is asked for again on the next pull.
	int mPageNum = 0;
	String mKeyword = "";
	String mLat = "";
	String mLng = "";
	// Radius in kilometres, taken from the Distance extra and multiplied by 1000 in the request.
	int mRadius = 1;
	// Set by the load-more listener and by the task itself, and cleared at the end of
	// onPostExecute on both the success and error paths. While it is true, further pulls are
	// ignored.
	boolean isLoading = false;
	// True until the first page reaches onPostExecute, which attaches the adapter and hides the
	// wait view once.
	boolean isFirstResult = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_search);
		mHeaderView.setVisibility(View.GONE);
		Intent intent = getIntent();
		mKeyword = intent.getStringExtra("KeyWord");
		// Distance must be an integer string. A missing or non-numeric extra makes
		// Integer.parseInt throw and onCreate fails.
		mRadius = Integer.parseInt(intent.getStringExtra("Distance"));
		mLat = intent.getStringExtra("lat");
		mLng = intent.getStringExtra("lng");
		shopBeans = new ArrayList<Result>();
		TextView text_main_title_news = (TextView) findViewById(R.id.text_main_title_news);
		text_main_title_news.setText("周边" + mKeyword);
		apiResult = new BaiduResultBean();
		// The task starts before listView is looked up. This works because onPostExecute runs
		// later on the UI thread, after onCreate has returned.
		new GetResult().execute();
		listView = (XListView) findViewById(tsou.lib.R.id.listView);
		listView.setDivider(null);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onLoadMore() {
				// Without this guard, repeated pulls could start parallel tasks that request the
				// same mPageNum and append duplicate rows.
				if (!isLoading) {
					isLoading = true;
					new GetResult().execute();
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The row's position indexes shopBeans directly, and the uid of that result is
				// appended to the detail URL.
				intent.setData(Uri
						.parse("http://map.baidu.com/mobile/webapp/place/detail/qt=inf&uid="
								+ shopBeans.get(position).getUid()));
				startActivity(intent);
			}
		});

	}

	// Renders each result as name, telephone, address and distance. Inflated rows keep their text
	// views in a HolderView tag for reuse.
	private class ShopAdapter extends BaseAdapter {

		private Context mContext;
		private List<Result> mShops;

		public ShopAdapter(Context context, List<Result> shops) {
			this.mContext = context;
			this.mShops = shops;
		}

		@Override
		public int getCount() {
			return mShops.size();
		}

		@Override
		public Result getItem(int position) {
			return shopBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView holder = new HolderView();
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.nearby_shoplist, null);
				holder.shop_name = (TextView) convertView
						.findViewById(R.id.shop_name);
				holder.shop_tel = (TextView) convertView
						.findViewById(R.id.shop_tel);
				holder.shop_add = (TextView) convertView
						.findViewById(R.id.shop_add);
				holder.shop_dis = (TextView) convertView
						.findViewById(R.id.shop_dis);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			// A recycled row may have been hidden by an earlier failure, so it is made visible
			// again first.
			convertView.setVisibility(View.VISIBLE);
			// A result whose name cannot be read is hidden entirely. Failures on the fields below
			// only leave that field's text as it was.
			try {
				holder.shop_name.setText(getItem(position).getName());
			} catch (Exception e) {
				e.printStackTrace();
				convertView.setVisibility(View.GONE);
				return convertView;
			}
			try {
				holder.shop_tel.setText(getItem(position).getTelephone());
			} catch (Exception e) {

			}
			try {
				holder.shop_add.setText(getItem(position).getAddress());
			} catch (Exception e) {

			}
			try {
				// Up to 999 the distance is shown in metres, for example 850 gives "850米". Above
				// that it is divided by 1000 and formatted to two decimals, so 1234 gives 1.234,
				// shown as "1.23" with the kilometre suffix.
				if (getItem(position).getDetailInfo().getDistance() <= 999) {
					holder.shop_dis.setText(getItem(position).getDetailInfo()
							.getDistance() + "米");
				} else {
					holder.shop_dis.setText(new DecimalFormat("#.00")
							.format(getItem(position).getDetailInfo()
									.getDistance() / 1000f) + "千米");
				}
			} catch (Exception e) {

			}
			return convertView;
		}

		class HolderView {
			TextView shop_name;
			TextView shop_tel;
			TextView shop_add;
			TextView shop_dis;
		}
	}

	/**
	 * Requests the given URL by GET and returns the response body.
	 */
	public String httpRequest(String requestURL) throws Exception {
		// Any status other than 200 returns an empty string, which doInBackground treats as a
		// response with no results.
		StringBuffer returnStr = new StringBuffer();
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet get = new HttpGet(requestURL);
		HttpResponse resp = httpClient.execute(get);
		if (resp.getStatusLine().getStatusCode() == 200) {
			returnStr.append(EntityUtils.toString(resp.getEntity(), "UTF-8"));
		} else {
			// This runs on the task's background thread, so the toast is shown on the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
				}
			});
		}
		return returnStr.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_left_img:
			finish();
			break;
		default:
			break;
		}
	}

	// Runs one page request off the UI thread and hands the parsed result to onPostExecute through
	// the apiResult field.
	public class GetResult extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// Also covers the first run started from onCreate, so a pull during the initial load
			// is ignored.
			isLoading = true;
			try {
				// page_num is zero-based and comes from mPageNum. Radius is in metres, so a
				// Distance of 3 sends 3000. The keyword is sent percent-encoded.
				String url = NetworkConstant.sBaiduServe() + "place/v2/search?ak=YOUR_BAIDU_AK&output=json&query="
						+ URLEncoder.encode(mKeyword, "UTF-8")
						+ "&page_size=20&page_num="
						+ mPageNum
						+ "&scope=2&location="
						+ mLat
						+ ","
						+ mLng
						+ "&radius="
						+ mRadius * 1000 + "&filter=sort_name:distance";

				// A fresh bean for each run means a failed request cannot append the previous
				// page's results a second time.
				apiResult = new BaiduResultBean();
				String baiduApiString = httpRequest(url);
				// A failed request, an empty body or "[]" leaves apiResult without results, so
				// onPostExecute takes its error path and the page is asked again next time.
				if (baiduApiString != null && !baiduApiString.equals("")
						&& !baiduApiString.equals("[]")) {
					Gson gson = new Gson();
					apiResult = gson.fromJson(baiduApiString,
							BaiduResultBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				shopBeans.addAll(apiResult.getResults());
				// The adapter is attached only on the first result. Later pages go into the same
				// shopBeans list it wraps, and it is told that its data changed.
				if (isFirstResult) {
					listView.setAdapter(new ShopAdapter(mContext, shopBeans));
					isFirstResult = false;
					findViewById(R.id.llwait).setVisibility(GONE);
				}
				((BaseAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter())
						.notifyDataSetChanged();
				listView.stopLoadMore();
				// With a total of 45, pages hold 20, then 40 rows, and mPageNum goes to 1 and then
				// 2. The third page brings the list to 45, which meets the total and turns
				// load-more off.
				if (apiResult.getTotal() <= shopBeans.size()) {
					listView.setPullLoadEnable(false);
				} else {
					mPageNum++;
					listView.setPullLoadEnable(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mContext, "加载内容出现错误", Toast.LENGTH_SHORT).show();
				findViewById(R.id.llwait).setVisibility(GONE);
				listView.stopLoadMore();
			}
			isLoading = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		apiResult = null;
	}

}
