/*
 * Checks the older PersonalCenterActivity without the server: which rows this app's layout shows,
 * which screen and extras each row starts, and that logout or any returning activity result logs
 * the user out. logIn sets userId and passWord before each test so their clearing can be seen.
 * open passes "ExtraHasBack", which decides whether the left back image shows.
 */
package tsou.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tsou.lib.R;
import tsou.lib.base.AppShareData;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

	@Before
	public void logIn() {
		AppShareData.userId = "1";
		AppShareData.passWord = "123456";
	}

	private static PersonalCenterActivity open(boolean hasBack) {
		return Robolectric.buildActivity(PersonalCenterActivity.class,
				new Intent().putExtra("ExtraHasBack", hasBack)).setup().get();
	}

	private static Intent tap(PersonalCenterActivity activity, int row) {
		activity.findViewById(row).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertOpens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void rowsFollowThisAppsConfig() {
		PersonalCenterActivity activity = open(false);
		assertEquals("个人中心", ((TextView) activity.findViewById(R.id.main_title_view)).getText().toString());
		// Without "ExtraHasBack" set to true the back image stays GONE.
		assertEquals(View.GONE, activity.findViewById(R.id.main_left_img).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.my_book).getVisibility());
		// These four rows are hidden in this app, while the booking row is shown.
		for (int hidden : new int[] { R.id.jifen, R.id.youhuiquan, R.id.my_shopping,
				R.id.my_order }) {
			assertEquals(View.GONE, activity.findViewById(hidden).getVisibility());
		}
		assertEquals(View.VISIBLE, open(true).findViewById(R.id.main_left_img).getVisibility());
	}

	@Test
	public void everyShownRowOpensItsScreen() {
		PersonalCenterActivity activity = open(true);
		Intent intent = tap(activity, R.id.my_material);
		assertOpens(EditUserInfoActivity.class, intent);
		assertEquals("我的资料", intent.getStringExtra("ExtraTitle"));
		intent = tap(activity, R.id.my_message_comment);
		assertOpens(MainCommentActivity.class, intent);
		assertEquals("我的评论", intent.getStringExtra("ExtraTitle"));
		// The comment list is opened with "person" in "Extra", next to its title.
		assertEquals("person", intent.getStringExtra("Extra"));
		assertOpens(EditPasswordActivity.class, tap(activity, R.id.change_password));
		intent = tap(activity, R.id.my_collect);
		assertOpens(MainCollectionActivity.class, intent);
		assertEquals("我的收藏", intent.getStringExtra("ExtraTitle"));
		intent = tap(activity, R.id.my_book);
		assertOpens(MainBookActivity.class, intent);
		assertEquals("我的预约", intent.getStringExtra("ExtraTitle"));
		intent = tap(activity, R.id.my_share);
		assertOpens(MainListActivity.class, intent);
		assertEquals("Share", intent.getStringExtra("ExtraType"));
		assertEquals("我的分享", intent.getStringExtra("ExtraTitle"));
	}

	@Test
	public void logoutClearsTheUserAndOpensLogin() {
		PersonalCenterActivity activity = open(true);
		Intent intent = tap(activity, R.id.my_logout);
		assertOpens(LoadOrRegister.class, intent);
		// The login screen is started with "ExtraHasBack" true, so it can be left again.
		assertTrue(intent.getBooleanExtra("ExtraHasBack", false));
		assertEquals("", AppShareData.userId);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aReturningResultLogsOut() {
		PersonalCenterActivity activity = open(true);
		// A result with code 0 and no data still logs out: userId and passWord are cleared, and
		// login is started with TASK_SPECIAL_PERSONAL so that a later login leads back to the
		// center.
		activity.startActivityForResult(new Intent(activity, EditPasswordActivity.class), 1);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 0, null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertOpens(LoadOrRegister.class, intent);
		assertEquals(LoadOrRegister.TASK_SPECIAL_PERSONAL, intent.getIntExtra("Extra", 0));
		assertEquals("", AppShareData.userId);
		assertEquals("", AppShareData.passWord);
		assertTrue(activity.isFinishing());
	}
}
