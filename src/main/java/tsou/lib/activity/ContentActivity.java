/*
 * Shows one item. The title from the passed bean appears at once; a background GET of
 * <ExtraType>_Json?id=<iid> is then parsed by Gson into a ContentBean, whose title and HTML
 * content replace it. After a successful load the Book button shows only when HAS_BOOK is true,
 * and it opens SpecialBookActivity with the loaded bean.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.ContentBean;
import tsou.lib.config.TsouConfig;

/**
 * One item's title and content; with HAS_BOOK it can be booked.
 */
public class ContentActivity extends TsouProtocolActivity {

	private TextView mTitle, mContent;
	private Button mBook;
	/**
	 * Set only by a successful load; the book button hands it to the booking screen.
	 */
	private ContentBean mBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		// ExtraBean must be in the intent; its title fills the header and the title view until the
		// full content arrives.
		TsouBean bean = (TsouBean) getIntent().getSerializableExtra("ExtraBean");
		mMainTitleView.setText(bean.getTitle());
		mTitle = (TextView) findViewById(R.id.content_title);
		mTitle.setText(bean.getTitle());
		mContent = (TextView) findViewById(R.id.content_text);
		mBook = (Button) findViewById(R.id.content_book);
		mBook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, SpecialBookActivity.class).putExtra("bean",
						mBean));
			}
		});
		// For example, ExtraType News and iid 5 request News_Json?id=5, relative to the server
		// base.
		new ContentTask().execute(getIntent().getStringExtra("ExtraType") + "_Json?id="
				+ bean.getIid());
	}

	private class ContentTask extends AsyncTask<String, Void, ContentBean> {
		@Override
		protected ContentBean doInBackground(String... params) {
			try {
				return new Gson().fromJson(mProtocol.getJsonData(params[0]), ContentBean.class);
			} catch (Exception e) {
				// Any network or parse failure becomes null, which onPostExecute turns into an
				// error toast.
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(ContentBean result) {
			if (result == null) {
				Toast.makeText(mContext, "加载内容出现错误", Toast.LENGTH_SHORT).show();
				return;
			}
			mBean = result;
			mTitle.setText(result.getTitle());
			// The server sends the content as HTML, and it is rendered as styled text.
			mContent.setText(Html.fromHtml(result.getContent()));
			mBook.setVisibility(TsouConfig.HAS_BOOK ? View.VISIBLE : View.GONE);
		}
	}
}
