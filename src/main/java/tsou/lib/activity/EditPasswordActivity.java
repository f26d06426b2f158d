/*
 * Changes the password. A save tap checks that the old and new passwords are non-empty and that
 * the new one matches its repeat, then starts a background User_EditPass call with the stored user
 * id. The trimmed answer decides the outcome: "1" stores the new password in AppShareData and
 * closes the screen, null from a failed request reports a network problem, and any other answer is
 * reported as a wrong old password.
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
 * Changes the logged-in user's password: the old one, the new one and the new one again.
 */
public class EditPasswordActivity extends TsouProtocolActivity implements View.OnClickListener {

	private EditText mOld, mNew, mAgain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_password);
		mMainTitleView.setText("修改密码");
		mOld = (EditText) findViewById(R.id.old_pass);
		mNew = (EditText) findViewById(R.id.new_pass);
		mAgain = (EditText) findViewById(R.id.again_pass);
		findViewById(R.id.save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String oldPass = mOld.getText().toString();
		String newPass = mNew.getText().toString();
		if (oldPass.equals("") || newPass.equals("")) {
			Toast.makeText(mContext, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!newPass.equals(mAgain.getText().toString())) {
			Toast.makeText(mContext, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
		} else {
			new ChangeTask().execute(oldPass, newPass);
		}
	}

	private class ChangeTask extends AsyncTask<String, Void, String> {
		/**
		 * Kept from the background call so that onPostExecute can store it on success.
		 */
		private String newPass;

		@Override
		protected String doInBackground(String... params) {
			// params holds (old, new), in the order onClick passes them.
			newPass = params[1];
			try {
				return mProtocol.getJsonData("User_EditPass?id=" + AppShareData.userId
						+ "&oldpass=" + params[0] + "&newpass=" + newPass).trim();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				Toast.makeText(mContext, "修改失败，请检查网络", Toast.LENGTH_SHORT).show();
			} else if (result.equals("1")) {
				AppShareData.passWord = newPass;
				Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(mContext, "原密码错误", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
