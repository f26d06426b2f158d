/*
 * Base for home views that first build their layout and then receive the app's channel list. The
 * constructor keeps the context and an Async helper, then calls the subclass's initView. It then
 * starts ChannelTask, which loads Channel_List for TsouConfig.APP_CID off the UI thread and passes
 * a result carrying a list to onDataAttached.
 */
package tsou.lib.view;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.TsouConfig;

/**
 * A home view: initView builds it, then the app's channel list is loaded and handed to
 * onDataAttached on the UI thread.
 */
public abstract class BaseView extends FrameLayout {

	protected Context mContext;
	protected View mContainer;
	protected Async mCommonAsyncTask;

	public BaseView(Context context) {
		super(context);
		mContext = context;
		mCommonAsyncTask = new Async(context);
		// initView runs inside this constructor, before a subclass's own field initializers, so it
		// must not rely on them. It runs before the load starts, so the views exist when
		// onDataAttached arrives.
		initView();
		new ChannelTask().execute();
	}

	protected abstract void initView();

	protected abstract void onDataAttached(AsyncResult<? extends TsouBean> result)
			throws Exception;

	/** Inflates the layout as this view's content and returns it. */
	protected View inflate(int resource, ViewGroup root) {
		// Inflating with this as parent but attachToRoot false gives the layout this FrameLayout's
		// layout params; addView then attaches it.
		View view = LayoutInflater.from(mContext).inflate(resource, this, false);
		addView(view);
		return view;
	}

	public void startActivity(Intent intent) {
		mContext.startActivity(intent);
	}

	private class ChannelTask extends AsyncTask<Void, Void, AsyncResult<ChannelBean>> {
		@Override
		protected AsyncResult<ChannelBean> doInBackground(Void... params) {
			// The TypeToken passes the full generic List<ChannelBean> type, which erasure would
			// otherwise lose.
			return mCommonAsyncTask.loadList("Channel_List?cid=" + TsouConfig.APP_CID,
					new TypeToken<List<ChannelBean>>() {
					}.getType());
		}

		@Override
		protected void onPostExecute(AsyncResult<ChannelBean> result) {
			// A missing list means nothing arrived, and onDataAttached is not called.
			if (result.list == null) {
				return;
			}
			try {
				onDataAttached(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
