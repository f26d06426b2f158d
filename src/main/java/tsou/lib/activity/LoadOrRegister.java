/*
 * Login screen. A tap with both fields filled sends User_Login in the background and treats the
 * trimmed answer as the user's id. On success it stores the id and password in AppShareData and
 * drops the previous user's cached profile and avatar. It then runs the task given in the Extra
 * int before closing: TASK_CHANGE_MAIN_TAB_BY_CLASS replaces the current tab with the Activity
 * class in DATA and restarts that tab, TASK_SPECIAL_PERSONAL opens the personal center with
 * ExtraHasBack set, and any other value does nothing more.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.util.TabManager;

/**
 * Login. The "Extra" task says where to go once logged in; with none the screen just closes.
 */
public class LoadOrRegister extends TsouProtocolActivity implements View.OnClickListener {

	/** Put the screen class given as DATA back in the current tab. */
	public static final int TASK_CHANGE_MAIN_TAB_BY_CLASS = 1;
	/** Open the personal center. */
	public static final int TASK_SPECIAL_PERSONAL = 2;

	private EditText mName, mPass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_or_register);
		mMainTitleView.setText("登录");
		mName = (EditText) findViewById(R.id.login_name);
		mPass = (EditText) findViewById(R.id.login_pass);
		findViewById(R.id.login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String name = mName.getText().toString();
		String pass = mPass.getText().toString();
		if (name.equals("") || pass.equals("")) {
			Toast.makeText(mContext, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			new LoginTask().execute(name, pass);
		}
	}

	private class LoginTask extends AsyncTask<String, Void, String> {
		/**
		 * The typed password, kept so it can be stored once the login succeeds.
		 */
		private String pass;

		@Override
		protected String doInBackground(String... params) {
			pass = params[1];
			try {
				// The server answers the user's id, or "0" when name and password don't match.
				return mProtocol.getJsonData("User_Login?name=" + params[0] + "&pass=" + pass)
						.trim();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String uid) {
			// null means the request itself failed, which is reported apart from a refused login.
			if (uid == null) {
				Toast.makeText(mContext, "登录失败，请检查网络", Toast.LENGTH_SHORT).show();
				return;
			}
			// An empty answer and "0" both count as a refused login; any other text is taken as
			// the id.
			if (uid.equals("") || uid.equals("0")) {
				Toast.makeText(mContext, "用户名或密码错误", Toast.LENGTH_SHORT).show();
				return;
			}
			AppShareData.userId = uid;
			AppShareData.passWord = pass;
			// The previous user's cached profile goes, so the centers fetch this user's.
			AppShareData.uBean = null;
			AppShareData.userIcon = null;
			// Without an Extra the value is 0, which matches neither task.
			int task = getIntent().getIntExtra("Extra", 0);
			if (task == TASK_CHANGE_MAIN_TAB_BY_CLASS) {
				TabManager tm = TabManager.instance();
				// DATA must hold an Activity Class. The current tab keeps its position and gets a
				// new spec tagged item for that class, and is then started again.
				tm.setTabSpac(tm.getCurPosition(), tm.new TabSpac("item", new Intent(mContext,
						(Class<?>) getIntent().getSerializableExtra("DATA"))));
				tm.startTabActivity(tm.getCurPosition());
			} else if (task == TASK_SPECIAL_PERSONAL) {
				startActivity(new Intent(mContext, PersonalCenterActivity.class).putExtra(
						"ExtraHasBack", true));
			}
			// finish runs after every task, so the login screen never stays behind the screen it
			// opened.
			finish();
		}
	}
}
