/*
 * Paged list screen. onCreate reads the type from getListType, which subclasses fix, and the list
 * mode and channel from the intent. It picks BlogAdapter for Blog and NewsListAdapter otherwise,
 * then starts the first page. Each ListTask fetches <type>_List for mChid with PAGE_SIZE, mPage
 * and the user id, parses it into BlogBean or NewsListBean rows, appends them and advances mPage.
 * The XListView's load-more callback starts the next task, and row taps open the content screen
 * through Skip, except in the two-column mode.
 */
package tsou.lib.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import tsou.adapter.BlogAdapter;
import tsou.adapter.NewsListAdapter;
import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.BlogBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.widget.XListView;

/**
 * A type's list in one channel, loaded a page at a time; a row opens its content.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class MainListActivity extends TsouProtocolActivity {

	// The number of rows requested per page; each returned page's size is compared with it to
	// decide whether more pages exist.
	private static final int PAGE_SIZE = 20;

	protected String mType, mTypeID, mChid;
	// The 1-based page of the next request. It advances only after a page is added, so a failed
	// load asks for the same page again.
	private int mPage = 1;
	private XListView mListView;
	private TsouAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_list);
		mType = getListType();
		mTypeID = getIntent().getStringExtra("ExtraTypeID");
		// A missing list mode defaults to single column.
		mTypeID = mTypeID == null ? TypeConstant.ID_0 : mTypeID;
		mChid = getIntent().getStringExtra("ExtraChid");
		// A missing channel is sent as an empty id.
		mChid = mChid == null ? "" : mChid;
		String title = getIntent().getStringExtra("ExtraTitle");
		mMainTitleView.setText(title == null ? getDefaultTitle() : title);

		// The adapter and ListTask's Gson element type are chosen by the same Blog test, so the
		// parsed beans always match the adapter.
		mAdapter = TypeConstant.BLOG.equals(mType) ? new BlogAdapter(this)
				: new NewsListAdapter(this);
		mAdapter.setType(mType, mTypeID);
		mListView = (XListView) findViewById(R.id.listView);
		mListView.setAdapter(mAdapter);
		mListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onLoadMore() {
				new ListTask().execute();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Two-column rows open their items from each cell.
				if (!TypeConstant.ID_1.equals(mTypeID)) {
					new Skip(mContext).skipToContentActivity(mType, mTypeID,
							(TsouBean) mAdapter.getItem(position));
				}
			}
		});
		new ListTask().execute();
	}

	/** The type listed; the user's own lists fix theirs. */
	protected String getListType() {
		return getIntent().getStringExtra("ExtraType");
	}

	/** The title shown when no ExtraTitle comes; the user's own lists give theirs. */
	protected String getDefaultTitle() {
		return null;
	}

	private class ListTask extends AsyncTask<Void, Void, List> {
		@Override
		protected List doInBackground(Void... params) {
			try {
				// For example, type News, chid 7, page 2 and user 12 request
				// News_List?id=7&size=20&page=2&uid=12.
				String json = mProtocol.getJsonData(mType + "_List?id=" + mChid + "&size="
						+ PAGE_SIZE + "&page=" + mPage + "&uid=" + AppShareData.userId);
				Type type = TypeConstant.BLOG.equals(mType) ? new TypeToken<List<BlogBean>>() {
				}.getType() : new TypeToken<List<NewsListBean>>() {
				}.getType();
				return new Gson().fromJson(json, type);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(List result) {
			// The footer stops loading before the result is checked, so it also ends on failure.
			mListView.stopLoadMore();
			if (result == null) {
				Toast.makeText(mContext, "加载内容出现错误", Toast.LENGTH_SHORT).show();
				return;
			}
			mAdapter.addData(result);
			// After a first page of 20 rows mPage becomes 2 and load-more stays on; a page of 7
			// rows turns load-more off.
			mPage++;
			// A short page is the last one.
			mListView.setPullLoadEnable(result.size() == PAGE_SIZE);
		}
	}
}
