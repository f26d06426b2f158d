/*
 * Collects a booking request (name, phone, date and notes) for the content item passed in the
 * launching intent, and sends it to the server. onCreate reads that item's channel and id, and
 * initView scales the views to the screen width and wires up the date picker and the send button.
 * Tapping send checks the fields in order; if they pass, BookOrderTask builds a query string from
 * the copied values and sends it through Protocol, and a reply of "1" closes the screen. The
 * shared Calendar cal carries the chosen date between picker openings, and every layout helper
 * scales sizes from a 640-unit design width.
 */
package tsou.lib.activity;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import luki.base.AppException;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.BookChannelBean;
import tsou.lib.bean.ContentBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.protocol.Protocol;

/**
 * @category 特色服务预约界面
 */
public class SpecialBookActivity extends TsouProtocolActivity implements
		View.OnClickListener {

	EditText edit_name, edit_phone, edit_time, edit_other;
	Button send;
	TextView title;

	/**
	 * Filled by BookChannelTask from the channel list response; it is set to null when the
	 * response is null, empty, "[]" or throws.
	 */
	private List<BookChannelBean> list = new ArrayList<BookChannelBean>();
	/**
	 * name, tel, time and other are copied from the edit fields in onClick just before
	 * BookOrderTask starts, and its background thread reads them from here.
	 */
	String chid, infoid, name, tel, time, other;
	ContentBean bean;
	RelativeLayout rl_name, rl_phone, rl_time;

	private SimpleDateFormat df;
	/**
	 * Starts at the current date; onDateSet writes each pick back, so the next picker opens on the
	 * last chosen date.
	 */
	private Calendar cal = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_book);
		// The launching intent must carry a ContentBean under "bean"; without it, bean is null and
		// getChid throws NullPointerException.
		bean = (ContentBean) getIntent().getSerializableExtra("bean");
		chid = bean.getChid();
		infoid = bean.getId();
		initView();
	}

	private void initView() {
		mMainTitleView.setText("在线预约");
		title = (TextView) findViewById(R.id.title);
		title.setText(bean.getTitle());
		// Sizes are in 640-wide design units: on a 1080-pixel-wide screen, the height of 108
		// becomes 1080*108/640 = 182 (182.25 truncated).
		setParams(title, 640, 108);
		rl_time = (RelativeLayout) findViewById(R.id.rl_time);
		setParams(rl_time, 640, 76);
		rl_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new DatePickerDialog(SpecialBookActivity.this, listener, cal
						.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		edit_time = (EditText) findViewById(R.id.edit_time);
		// The helper takes top, bottom, left, right, so this gives only a left padding of 50
		// design units, leaving room before the text.
		setPadding(edit_time, 0, 0, 0, 50);
		edit_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new DatePickerDialog(SpecialBookActivity.this, listener, cal
						.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		rl_name = (RelativeLayout) findViewById(R.id.rl_name);
		setParams(rl_name, 640, 76);
		edit_name = (EditText) findViewById(R.id.edit_name);

		rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
		setParams(rl_phone, 640, 77);
		edit_phone = (EditText) findViewById(R.id.edit_phone);

		edit_other = (EditText) findViewById(R.id.edit_other);

		send = (Button) findViewById(R.id.send);
		send.setOnClickListener(this);
		setParams(send, 640, 109);
	}

	@Override
	public void onClick(View v) {
		// Only the send button routes here; the date rows use their own listeners.
		if (v.getId() == R.id.send) {
			name = edit_name.getText().toString();
			tel = edit_phone.getText().toString();
			time = edit_time.getText().toString();
			other = edit_other.getText().toString();

			// The checks run in order and stop at the first failure, which focuses that field and
			// shows its error. For example, tel "12345" passes the empty check but fails the
			// length check. The date and notes are not checked.
			if (name.equals("")) {
				// 将焦点聚集在该位置
				edit_name.requestFocus();
				edit_name.setFocusable(true);
				edit_name.setError("姓名不能为空");
			} else if (name.length() > 20) {
				// 将焦点聚集在该位置
				edit_name.requestFocus();
				edit_name.setFocusable(true);
				edit_name.setError("姓名长度不得多于20位");
			} else if (tel.equals("")) {
				// 将焦点聚集在该位置
				edit_phone.requestFocus();
				edit_phone.setFocusable(true);
				edit_phone.setError("电话不能为空");
			} else if (tel.length() < 6) {
				edit_phone.requestFocus();
				edit_phone.setFocusable(true);
				edit_phone.setError("电话号码长度不得少于6位");
			} else if (tel.length() > 13) {
				edit_phone.requestFocus();
				edit_phone.setFocusable(true);
				edit_phone.setError("电话号码长度不得多于13位");
			} else {
				new BookOrderTask().execute();
			}
		}
	}

	public class BookOrderTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Toast.makeText(mContext, "正在预约", Toast.LENGTH_SHORT).show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Starts as "0", so an AppException leaves a value that onPostExecute treats as
			// failure.
			String result = "0";
			try {
				// The raw field values are joined into the query string in this order, together
				// with the app cid and the stored user id.
				String url = "BookOrder_Insert?book.realname=" + name
						+ "&book.tel=" + tel + "&book.infoid=" + infoid
						+ "&book.time=" + time + "&book.other=" + other
						+ "&cid=" + TsouConfig.APP_CID + "&uid="
						+ AppShareData.userId + "&book.chid=" + chid;
				result = Protocol.getInstance(mContext).getJsonData(url);
			} catch (AppException e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Only the exact string "1" counts as success; any other reply shows the network
			// failure toast and keeps the form open.
			if (result.equals("1")) {
				Toast.makeText(mContext, "预约成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(mContext, "预约失败，请检查网络", Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private int lengthConvert(int length) {
		// Multiplies before dividing to keep precision in integer math: 76 on a 720-wide screen
		// gives 720*76/640 = 85 (85.5 truncated).
		return StaticConstant.sWidth * length / 640;
	}

	private void setParams(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Values of 1 or less pass through unchanged, so MATCH_PARENT (-1) and WRAP_CONTENT (-2)
		// are not scaled.
		params.width = width > 1 ? lengthConvert(width) : width;
		params.height = height > 1 ? lengthConvert(height) : height;
		view.setLayoutParams(params);
	}

	/**
	 * Does the same as the single-view setParams, applying one scaled size to every view given.
	 */
	private void setParams(int width, int height, View... views) {
		for (View item : views) {
			ViewGroup.LayoutParams params = item.getLayoutParams();
			params.width = width > 1 ? lengthConvert(width) : width;
			params.height = height > 1 ? lengthConvert(height) : height;
			item.setLayoutParams(params);
		}
	}

	/**
	 * Casts to LinearLayout.LayoutParams, so the view's parent must be a LinearLayout, or a
	 * ClassCastException follows; the margins are changed in place.
	 */
	private void setLLMargins(View view, int top, int bottom, int left,
			int right) {
		((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
		((LinearLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
		((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
		((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
	}

	private void setRLMargins(View view, int top, int bottom, int left,
			int right) {
		((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
		((RelativeLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
		((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
		((RelativeLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
	}

	private void setFLMargins(View view, int top, int bottom, int left,
			int right) {
		((FrameLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
		((FrameLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
		((FrameLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
		((FrameLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
	}

	private void setPadding(View view, int top, int bottom, int left, int right) {
		// Reorders the top, bottom, left, right arguments into the left, top, right, bottom order
		// that View.setPadding expects.
		view.setPadding(lengthConvert(left), lengthConvert(top),
				lengthConvert(right), lengthConvert(bottom));
	}

	private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// monthOfYear is zero-based, like Calendar.MONTH, so it is stored without adjustment.
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, monthOfYear);
			cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updateDate();
		}
	};

	private void updateDate() {
		// Writes the date as zero-padded year-month-day, and that text is what onClick later sends
		// as book.time.
		df = new SimpleDateFormat("yyyy-MM-dd");
		edit_time.setText(df.format(cal.getTime()));
	}

	public class BookChannelTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Requests the booking channel list for this content's chid through the base
				// class's protocol and server port.
				String listString = mProtocol.getJsonData(mServersPort
						.Book_Channel(chid));
				if (listString == null || listString.equals("")
						|| listString.equals("[]")) {
					list = null;
				} else {
					// The TypeToken keeps the generic type, so Gson builds an ArrayList of
					// BookChannelBean rather than untyped maps.
					Type listType = new TypeToken<ArrayList<BookChannelBean>>() {
					}.getType();
					Gson gson = new Gson();
					// Clearing first means each load replaces the old contents instead of adding
					// to them.
					list.clear();
					list.addAll(gson.fromJson(listString, listType));
				}
			} catch (Exception e) {
				list = null;
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

		}

	}

}
