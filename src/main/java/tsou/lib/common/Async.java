/*
 * Runs server loads off the UI thread. loadList does the blocking fetch and the Gson parse and
 * never throws, reporting failure through a null list and msg. taskInitAD wraps it in an AsyncTask
 * for AD_List. Back on the UI thread, it fills the ADLayout and reports SUCCESS to the listener,
 * or skips the layout and reports FAIL.
 */
package tsou.lib.common;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.protocol.Protocol;
import tsou.widget.ADLayout;

/**
 * Background loads shared by the views.
 */
public class Async {

	public interface TaskStatusListener<T> {
		void onResult(AsyncResult.ResultType status, T result, LoadedFrom loadedFrom);
	}

	/** Where a result came from. */
	public enum LoadedFrom {
		/**
		 * NETWORK is the only source, so every callback passes it.
		 */
		NETWORK
	}

	private Context mContext;

	public Async(Context context) {
		mContext = context;
	}

	/**
	 * Fetches a JSON list of the given element type; off the UI thread only. A failure leaves the
	 * list null and its reason in msg.
	 */
	public <T> AsyncResult<T> loadList(String url, Type listType) {
		AsyncResult<T> result = new AsyncResult<T>();
		try {
			result.list = new Gson().fromJson(Protocol.getInstance(mContext).getJsonData(url),
					listType);
		} catch (Exception e) {
			result.msg = e.toString();
		}
		return result;
	}

	/**
	 * Loads the ads of a channel (all of the app's with a null chid) into the layout, then tells
	 * the listener on the UI thread; no ads is a FAIL.
	 */
	public void taskInitAD(final ADLayout adLayout, final String chid,
			final TaskStatusListener<AsyncResult<ADBean>> listener) {
		new AsyncTask<Void, Void, AsyncResult<ADBean>>() {
			@Override
			protected AsyncResult<ADBean> doInBackground(Void... params) {
				// For example, chid 3 requests AD_List?id=3, and a null chid requests AD_List?id=
				// with an empty id.
				return loadList("AD_List?id=" + (chid == null ? "" : chid),
						new TypeToken<List<ADBean>>() {
						}.getType());
			}

			@Override
			protected void onPostExecute(AsyncResult<ADBean> result) {
				// An empty list counts as a failure, so the layout never receives zero ads.
				if (result.list == null || result.list.isEmpty()) {
					listener.onResult(AsyncResult.ResultType.FAIL, result, LoadedFrom.NETWORK);
					return;
				}
				adLayout.setADs(result.list);
				listener.onResult(AsyncResult.ResultType.SUCCESS, result, LoadedFrom.NETWORK);
			}
		}.execute();
	}
}
