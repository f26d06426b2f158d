/*
 * Drives login, logout, password change and the per-user lists against the server, reading results
 * from the static fields of AppShareData and from the latest toast. Each test starts the server
 * and clears AppShareData.userId, so it begins logged out unless it sets an id itself. The login
 * and changePassword helpers fill the EditTexts, reset the toast record, click, and wait for a
 * toast or for the screen to finish. The password test puts the old password back in a finally
 * block, because other tests log in with it.
 */
package tsou.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.StandInServer;
import tsou.Wait;
import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
		AppShareData.userId = "";
	}

	/** Tries a login and waits for its answer. */
	private static LoadOrRegister login(Intent intent, String name, String pass) {
		final LoadOrRegister activity = Robolectric.buildActivity(LoadOrRegister.class, intent)
				.setup().get();
		((EditText) activity.findViewById(R.id.login_name)).setText(name);
		((EditText) activity.findViewById(R.id.login_pass)).setText(pass);
		// Without this reset a toast from an earlier login would end the wait below before this
		// click is answered.
		ShadowToast.reset();
		activity.findViewById(R.id.login).performClick();
		// An accepted login finishes the screen and a refused one shows a toast and stays, so
		// either outcome ends the wait.
		Wait.until(() -> ShadowToast.getTextOfLatestToast() != null || activity.isFinishing());
		return activity;
	}

	@Test
	public void loginSetsTheUserAndGoesOnAsItsTaskSays() {
		// The first account comes back with userId "1", and the password is kept in AppShareData
		// exactly as typed.
		LoadOrRegister activity = login(new Intent(), "zhangsan", "123456");
		assertTrue(activity.isFinishing());
		assertEquals("1", AppShareData.userId);
		assertEquals("123456", AppShareData.passWord);
		// With TASK_SPECIAL_PERSONAL in "Extra", a login also starts PersonalCenterActivity
		// besides setting the user.
		activity = login(new Intent().putExtra("Extra", LoadOrRegister.TASK_SPECIAL_PERSONAL),
				"lisi", "654321");
		assertEquals("2", AppShareData.userId);
		assertEquals(PersonalCenterActivity.class.getName(), shadowOf(activity)
				.getNextStartedActivity().getComponent().getClassName());
	}

	private static String centerName() throws Exception {
		// Opens the newer center, waits for its profile requests, and reads the shown name.
		return PersonalCenterActivityNewTest.name(PersonalCenterActivityNewTest.open().get());
	}

	@Test
	public void aLoginAfterALogoutShowsTheNewUsersProfile() throws Exception {
		// Another test may have renamed lisi, who is only known to be a 李 here.
		login(new Intent(), "lisi", "654321");
		assertTrue(centerName().startsWith("李"));
		// Logging out from the older center clears the user, so the next login must show its own
		// profile and not the one cached for the previous user.
		Robolectric.setupActivity(PersonalCenterActivity.class).findViewById(R.id.my_logout)
				.performClick();
		login(new Intent(), "zhangsan", "123456");
		assertEquals("张三", centerName());
	}

	@Test
	public void aRefusedOrEmptyLoginIsTold() {
		// A wrong password leaves the screen open and userId empty; an empty password gets a
		// different toast.
		LoadOrRegister activity = login(new Intent(), "zhangsan", "wrong");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertEquals("", AppShareData.userId);
		login(new Intent(), "zhangsan", "");
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
	}

	private static void changePassword(String oldPass, String newPass, String again) {
		EditPasswordActivity activity = Robolectric.setupActivity(EditPasswordActivity.class);
		((EditText) activity.findViewById(R.id.old_pass)).setText(oldPass);
		((EditText) activity.findViewById(R.id.new_pass)).setText(newPass);
		((EditText) activity.findViewById(R.id.again_pass)).setText(again);
		ShadowToast.reset();
		activity.findViewById(R.id.save).performClick();
		Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void aChangedPasswordIsTheOneToLogInWith() {
		AppShareData.userId = "2";
		// Checked in order: a repeat that doesn't match, an empty old password, a wrong old
		// password, then a valid change; each call opens its own EditPasswordActivity.
		changePassword("654321", "abcdef", "abcdeg");
		assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
		changePassword("", "abcdef", "abcdef");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		changePassword("000000", "abcdef", "abcdef");
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		changePassword("654321", "abcdef", "abcdef");
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		try {
			// After the change only the new password logs in: the old one leaves the login screen
			// open.
			assertFalse(login(new Intent(), "lisi", "654321").isFinishing());
			assertTrue(login(new Intent(), "lisi", "abcdef").isFinishing());
		} finally {
			// Runs even when an assert fails, so the second account keeps the password the other
			// tests log in with.
			changePassword("abcdef", "654321", "654321");
		}
	}

	@Test
	public void ownListsHoldTheUsersItemsOnly() {
		// With userId "1", each of the four own-list screens must load rows, and every row's title
		// must end with the server's marker for user 1.
		AppShareData.userId = "1";
		Class<?>[] screens = { MainShopcartActivity.class, MainOrderActivity.class,
				MainCommentActivity.class, MainCollectionActivity.class };
		for (Class<?> screen : screens) {
			// The cast is unchecked because the array holds Class<?> values.
			@SuppressWarnings("unchecked")
			MainListActivity activity = MainListActivityTest.open(
					(Class<MainListActivity>) screen, new Intent());
			ListView list = (ListView) activity.findViewById(R.id.listView);
			assertTrue(list.getCount() > 0);
			for (int i = 0; i < list.getCount(); i++) {
				assertTrue(((TsouBean) list.getItemAtPosition(i)).getTitle().endsWith("（用户1）"));
			}
		}
	}

	@Test
	public void webViewShowLoadsItsUrlUnderItsTitle() {
		// WebViewShow takes its address from "ExtraWebUrl" and its title from "ExtraTitle"; the
		// shadow's last loaded URL proves the WebView was given that address.
		WebViewShow activity = Robolectric.buildActivity(WebViewShow.class, new Intent()
				.putExtra("ExtraWebUrl", "http://modules.appserver.example/Score/")
				.putExtra("ExtraTitle", "积分抽奖")).setup().get();
		assertEquals("积分抽奖",
				((TextView) activity.findViewById(R.id.main_title_view)).getText().toString());
		assertEquals("http://modules.appserver.example/Score/", shadowOf(
				(WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
