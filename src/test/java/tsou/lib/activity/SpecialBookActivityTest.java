/*
 * Follows a booking from ContentActivity to SpecialBookActivity. The content screen loads an item
 * by type and iid, and its book button passes a ContentBean as "bean"; the booking screen
 * validates its fields, fills the date from a picker, and sends. The content helper waits until
 * the book button shows or a toast reports a failure, and book chains it with a click. A sent
 * booking then shows in MainBookActivity only for the user who made it.
 */
package tsou.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StandInServer;
import tsou.Wait;
import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ContentBean;
import tsou.lib.bean.NewsListBean;

@RunWith(RobolectricTestRunner.class)
public class SpecialBookActivityTest {

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
		AppShareData.userId = "";
	}

	/** Opens an item's content as a list row does, and waits for it. */
	private static ContentActivity content(String type, String iid) {
		// A TsouBean holding only the iid, as a list row would pass it in "ExtraBean", is all the
		// content screen is given.
		TsouBean bean = new com.google.gson.Gson().fromJson("{iid:'" + iid + "'}",
				TsouBean.class);
		Intent intent = new Intent().putExtra("ExtraType", type).putExtra("ExtraBean", bean);
		final ContentActivity activity = Robolectric.buildActivity(ContentActivity.class,
				intent).setup().get();
		// The wait ends on the book button turning VISIBLE or on any toast, so a failed load ends
		// it as well.
		Wait.until(() -> activity.findViewById(R.id.content_book).getVisibility()
				== View.VISIBLE || ShadowToast.getTextOfLatestToast() != null);
		return activity;
	}

	/** Opens the booking screen from the content's 预约 button. */
	private static SpecialBookActivity book(String type, String iid) {
		ContentActivity content = content(type, iid);
		content.findViewById(R.id.content_book).performClick();
		return Robolectric.buildActivity(SpecialBookActivity.class,
				shadowOf(content).getNextStartedActivity()).setup().get();
	}

	private static void fill(SpecialBookActivity activity, String name, String phone) {
		((EditText) activity.findViewById(R.id.edit_name)).setText(name);
		((EditText) activity.findViewById(R.id.edit_phone)).setText(phone);
		activity.findViewById(R.id.send).performClick();
	}

	private static CharSequence error(SpecialBookActivity activity, int field) {
		return ((EditText) activity.findViewById(field)).getError();
	}

	@Test
	public void contentShowsTitleTextAndABookButton() {
		ContentActivity activity = content("News", "n3");
		assertEquals("汇川区教育新闻第3条",
				((TextView) activity.findViewById(R.id.content_title)).getText().toString());
		assertEquals("这是第3条新闻的正文。 第二段。", ((TextView) activity
				.findViewById(R.id.content_text)).getText().toString());
		activity.findViewById(R.id.content_book).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SpecialBookActivity.class.getName(), intent.getComponent().getClassName());
		// The booking screen receives the loaded content as a ContentBean whose id is the iid the
		// content was opened with.
		assertEquals("n3", ((ContentBean) intent.getSerializableExtra("bean")).getId());
	}

	@Test
	public void aMissingItemSaysSo() {
		// The server has no content for iid "none", so the error toast is the result.
		content("News", "none");
		assertEquals("加载内容出现错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theDateRowAndFieldPickADate() {
		SpecialBookActivity activity = book("Show", "s1");
		assertEquals("遵义教育装备展", ((TextView) activity.findViewById(R.id.title)).getText());
		// Both the date row and the date field open the picker; each pass sets a different day so
		// the second result can't be left over from the first.
		for (int view : new int[] { R.id.rl_time, R.id.edit_time }) {
			activity.findViewById(view).performClick();
			DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
			// DatePicker months start at 0, so month 0 is written as "01", with the day padded to
			// two digits.
			dialog.getDatePicker().updateDate(2027, 0, view == R.id.rl_time ? 5 : 9);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The short idle lets the dialog's date listener write the field before it is read.
			Wait.idleFor(50);
			assertEquals(view == R.id.rl_time ? "2027-01-05" : "2027-01-09",
					((EditText) activity.findViewById(R.id.edit_time)).getText().toString());
		}
	}

	@Test
	public void sendChecksNameThenPhone() {
		SpecialBookActivity activity = book("News", "n3");
		// Each fill clicks send; the errors come from setError on the fields, the name first, then
		// the phone.
		fill(activity, "", "");
		assertEquals("姓名不能为空", error(activity, R.id.edit_name));
		// A 21-character name is refused, so the name may have at most 20 characters.
		fill(activity, "一二三四五六七八九十一二三四五六七八九十一", "");
		assertEquals("姓名长度不得多于20位", error(activity, R.id.edit_name));
		fill(activity, "王老师", "");
		assertEquals("电话不能为空", error(activity, R.id.edit_phone));
		// A 5-digit phone is refused as too short and a 14-digit one as too long, so the phone
		// must have 6 to 13 characters.
		fill(activity, "王老师", "12345");
		assertEquals("电话号码长度不得少于6位", error(activity, R.id.edit_phone));
		fill(activity, "王老师", "12345678901234");
		assertEquals("电话号码长度不得多于13位", error(activity, R.id.edit_phone));
		// No refused send finishes the screen.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aBookingIsSentAndListedForItsUser() {
		AppShareData.userId = "2";
		final SpecialBookActivity activity = book("Pro", "p3");
		((EditText) activity.findViewById(R.id.edit_time)).setText("2027-01-05");
		((EditText) activity.findViewById(R.id.edit_other)).setText("周六上午");
		fill(activity, "王老师", "13800000000");
		// The booking screen finishes only after the server accepts the booking.
		Wait.until(activity::isFinishing);
		assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
		MainBookActivity books = MainListActivityTest.open(MainBookActivity.class, new Intent());
		ListView list = (ListView) books.findViewById(R.id.listView);
		// The toast of the booking is still the latest, so the list is waited for here.
		Wait.until(() -> list.getCount() > 0);
		assertEquals("钢琴启蒙课程", ((TsouBean) list.getItemAtPosition(0)).getTitle());
		// The row's des joins the name, phone, time and other fields, each separated by a space.
		assertEquals("王老师 13800000000 2027-01-05 周六上午",
				((NewsListBean) list.getItemAtPosition(0)).getDes());
		// The same list for user 1 must not hold user 2's booking; the idle time lets its page
		// arrive, since an empty list can't end a wait.
		AppShareData.userId = "1";
		books = MainListActivityTest.open(MainBookActivity.class, new Intent());
		Wait.idleFor(300);
		for (int i = 0; i < ((ListView) books.findViewById(R.id.listView)).getCount(); i++) {
			assertFalse("钢琴启蒙课程".equals(((TsouBean) ((ListView) books
					.findViewById(R.id.listView)).getItemAtPosition(i)).getTitle()));
		}
	}

	@Test
	public void aFailedSendSaysSoAndStays() {
		SpecialBookActivity activity = book("News", "n3");
		// The dead server address is set only after the booking screen has loaded, so only the
		// send fails; finally clears it for the following tests.
		System.setProperty("tsou.server", "http://127.0.0.1:1/api/");
		try {
			fill(activity, "王老师", "13800000000");
			Wait.until(() -> "预约失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.clearProperty("tsou.server");
		}
		// A failed send shows its toast and leaves the screen open with the form still filled.
		assertFalse(activity.isFinishing());
	}
}
