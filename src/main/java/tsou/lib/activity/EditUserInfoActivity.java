/*
 * Edits the real name. The field starts with the cached profile's name when a profile exists, and
 * saving with an empty field puts an error on the field. Otherwise a background User_Edit call
 * sends the user id and the name. A trimmed "1" clears the cached profile and closes the screen;
 * any other answer, including the empty string returned on a failed request, reports a failure.
 */
package tsou.lib.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;

/**
 * Changes the logged-in user's real name.
 */
public class EditUserInfoActivity extends TsouProtocolActivity {

	private EditText mRealname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_user_info);
		mMainTitleView.setText(getIntent().getStringExtra("ExtraTitle"));
		mRealname = (EditText) findViewById(R.id.edit_realname);
		if (AppShareData.uBean != null) {
			mRealname.setText(AppShareData.uBean.getRealname());
		}
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mRealname.getText().toString().equals("")) {
					mRealname.setError("姓名不能为空");
				} else {
					new SaveTask().execute(mRealname.getText().toString());
				}
			}
		});
	}

	private class SaveTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				return mProtocol.getJsonData("User_Edit?id=" + AppShareData.userId
						+ "&realname=" + params[0]).trim();
			} catch (Exception e) {
				e.printStackTrace();
				// Returns an empty string rather than null, so onPostExecute can call equals
				// without a null check and land in the failure branch.
				return "";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("1")) {
				// The cached profile is stale now; the personal center fetches it again.
				AppShareData.uBean = null;
				Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(mContext, "保存失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
