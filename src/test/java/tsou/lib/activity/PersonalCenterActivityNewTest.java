/*
 * Checks the newer personal center: its profile and avatar are fetched once into
 * AppShareData.uBean and userIcon and reused, its buttons start their screens, logout clears that
 * cache, and an edit drops uBean so the new name shows on return. logIn starts the server and sets
 * user "1" with an empty cache before each test. open and name are shared with AccountScreensTest;
 * open returns only after the center's background tasks have finished.
 */
package tsou.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.StandInServer;
import tsou.Wait;
import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.UserInfoBean;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityNewTest {

	@Before
	public void logIn() throws Exception {
		StandInServer.start();
		AppShareData.userId = "1";
		AppShareData.uBean = null;
		AppShareData.userIcon = null;
	}

	static String name(PersonalCenterActivityNew activity) {
		return ((TextView) activity.findViewById(R.id.personal_id)).getText().toString();
	}

	private static Intent tap(PersonalCenterActivityNew activity, int button) {
		activity.findViewById(button).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Opens the center and waits for its profile requests. */
	static ActivityController<PersonalCenterActivityNew> open() throws Exception {
		ActivityController<PersonalCenterActivityNew> controller = Robolectric.buildActivity(
				PersonalCenterActivityNew.class).setup();
		// Lets the profile and avatar requests finish, so assertions see the filled views and the
		// cache.
		Wait.forTasks();
		return controller;
	}

	@Test
	public void showsTheUsersNameAndAvatarAndKeepsThem() throws Exception {
		ActivityController<PersonalCenterActivityNew> controller = open();
		PersonalCenterActivityNew activity = controller.get();
		assertEquals("我的", ((TextView) activity.findViewById(R.id.main_title_view)).getText().toString());
		assertEquals("张三", name(activity));
		assertTrue(activity.findViewById(R.id.personal_icon).getBackground()
				instanceof BitmapDrawable);
		UserInfoBean user = AppShareData.uBean;
		Bitmap icon = AppShareData.userIcon;
		assertNotNull(icon);
		// While cached, coming back fetches nothing, even from a server that is gone.
		System.setProperty("tsou.server", "http://127.0.0.1:1/api/");
		try {
			controller.pause().stop().restart().start().resume();
			Wait.forTasks();
		} finally {
			// Cleared in finally, so the following tests reach the server again even when the
			// lifecycle calls throw.
			System.clearProperty("tsou.server");
		}
		assertSame(user, AppShareData.uBean);
		assertSame(icon, AppShareData.userIcon);
		assertEquals("张三", name(activity));
	}

	@Test
	public void everyButtonOpensItsScreen() throws Exception {
		PersonalCenterActivityNew activity = open().get();
		// Each entry pairs a button id with the activity class it must start; the id is unboxed
		// from Integer when passed to tap.
		Object[][] buttons = { { R.id.btn_comment, MainCommentActivity.class },
				{ R.id.btn_fav, MainCollectionActivity.class },
				{ R.id.btn_order, MainOrderActivity.class },
				{ R.id.btn_book, MainBookActivity.class },
				{ R.id.btn_cart, MainShopcartActivity.class },
				{ R.id.btn_password, EditPasswordActivity.class },
				{ R.id.btn_mypage, EditUserInfoActivity.class } };
		for (Object[] button : buttons) {
			assertEquals(((Class<?>) button[1]).getName(),
					tap(activity, (Integer) button[0]).getComponent().getClassName());
		}
		// The cart button's intent sets the title the cart screen shows once it is built from that
		// intent.
		assertEquals("购物车", ((TextView) Robolectric.buildActivity(MainShopcartActivity.class,
				tap(activity, R.id.btn_cart)).setup().get().findViewById(R.id.main_title_view))
				.getText().toString());
		// Editing the profile drops the cache, so it is fetched again on return.
		assertNull(AppShareData.uBean);
		Intent luck = tap(activity, R.id.btn_luck);
		assertEquals(WebViewShow.class.getName(), luck.getComponent().getClassName());
		assertEquals("http://modules.appserver.example/Score/",
				luck.getStringExtra("ExtraWebUrl"));
		assertEquals("积分抽奖", luck.getStringExtra("ExtraTitle"));
		// ACTION_DIAL only opens the dialer with the number filled in; it doesn't place the call.
		Intent call = tap(activity, R.id.btn_call);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:13000000000", call.getData().toString());
	}

	@Test
	public void logoutClearsTheCacheAndOpensLogin() throws Exception {
		PersonalCenterActivityNew activity = open().get();
		// Logout clears the user and both cached values, starts LoadOrRegister and finishes the
		// center.
		Intent intent = tap(activity, R.id.btn_logout);
		assertEquals(LoadOrRegister.class.getName(), intent.getComponent().getClassName());
		assertEquals("", AppShareData.userId);
		assertNull(AppShareData.uBean);
		assertNull(AppShareData.userIcon);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anEditedNameShowsBackInTheCenter() throws Exception {
		AppShareData.userId = "2";
		ActivityController<PersonalCenterActivityNew> center = open();
		assertEquals("李四", name(center.get()));
		Intent intent = tap(center.get(), R.id.btn_mypage);
		// The center is paused and stopped as if the edit screen covered it, and restarted after
		// the save, so the uBean dropped by the edit is fetched again.
		center.pause().stop();
		final EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class,
				intent).setup().get();
		assertEquals("我的资料", ((TextView) edit.findViewById(R.id.main_title_view)).getText().toString());
		((EditText) edit.findViewById(R.id.edit_realname)).setText("李老师");
		edit.findViewById(R.id.save).performClick();
		// The edit screen finishes only after the server accepts the save, and its toast is
		// checked after that.
		Wait.until(edit::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		center.restart().start().resume();
		Wait.forTasks();
		assertEquals("李老师", name(center.get()));
	}

	@Test
	public void theCenterOpensWhileTheServerIsSlowToAnswer() throws Exception {
		// A server that takes the connection and never answers.
		try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
			System.setProperty("tsou.server", "http://127.0.0.1:" + silent.getLocalPort() + "/api/");
			long start = System.currentTimeMillis();
			Robolectric.buildActivity(PersonalCenterActivityNew.class).setup();
			// setup() must return within 5000 ms, so the profile requests can't hold up the
			// activity's start.
			assertTrue(System.currentTimeMillis() - start < 5000);
		} finally {
			// tsou.server still names the silent socket here, and restarting the server in finally
			// runs even when the timing assert fails.
			StandInServer.start();
		}
		// Waits for the center's pending tasks after the socket is closed, so none is left running
		// into the next test.
		Wait.forTasks();
	}
}
