package tsou.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.StandInServer;
import tsou.Wait;
import tsou.activity.zunyijiaoyuwang.R;
import tsou.lib.activity.AppStart;
import tsou.lib.activity.ContentActivity;
import tsou.lib.activity.MainListActivity;
import tsou.lib.activity.MainListActivityTest;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.bean.ShowBean;
import tsou.widget.ADLayout;
import tsou.zxing.MipcaActivityCapture;

@RunWith(RobolectricTestRunner.class)
public class OtherViewTest {

	/**
	 * A new home is assigned before each test, so no views carry over between tests.
	 */
	private AppStart home;

	@Before
	public void openHome() throws Exception {
		// start binds the server only once but sets tsou.server again on every call. That call
		// puts back the property that aFailedReloadKeepsTheNewsShown clears.
		StandInServer.start();
		home = open();
	}

	/**
	 * setupActivity takes the home through create, start and resume. The home's grids are filled
	 * later, so this waits until ll1 holds its two channel grids and ll2 holds its news grid.
	 * Tests that read grids by index rely on those children being present.
	 */
	private static AppStart open() {
		final AppStart home = Robolectric.setupActivity(AppStart.class);
		Wait.until(() -> ((LinearLayout) home.findViewById(R.id.ll1)).getChildCount() == 2
				&& ((LinearLayout) home.findViewById(R.id.ll2)).getChildCount() == 1);
		return home;
	}

	/**
	 * Takes the index-th child of the layout and finds its gv_normal grid. A wrong index gives a
	 * null child and a NullPointerException here.
	 */
	private GridView grid(int layout, int index) {
		return (GridView) ((LinearLayout) home.findViewById(layout)).getChildAt(index)
				.findViewById(R.id.gv_normal);
	}

	private String title(GridView grid, int position) {
		return ((TsouBean) grid.getItemAtPosition(position)).getTitle();
	}

	/**
	 * getNextStartedActivity removes the Intent it returns, so each click's Intent can be read
	 * only once. It gives null when the click started nothing.
	 */
	private Intent next() {
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void channelGridsShowPicturesAndOpenTheirLists() {
		GridView first = grid(R.id.ll1, 0), second = grid(R.id.ll1, 1);
		assertEquals(8, first.getCount());
		assertEquals(4, first.getNumColumns());
		assertEquals(3, second.getCount());
		assertEquals(3, second.getNumColumns());
		assertEquals("培训课程", title(second, 0));
		// The cell's picture is fetched asynchronously, so the test waits for the drawable before
		// it clicks.
		final ImageView picture = (ImageView) first.getChildAt(0).findViewById(R.id.item_image);
		Wait.until(() -> picture.getDrawable() != null);
		// The cell at index 1 is the one whose channel is 130441, titled 通知公告, and it opens
		// MainListActivity with those extras.
		first.getChildAt(1).performClick();
		Intent intent = next();
		assertEquals(MainListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("130441", intent.getStringExtra("ExtraChid"));
		assertEquals("News", intent.getStringExtra("ExtraType"));
		assertEquals("通知公告", intent.getStringExtra("ExtraTitle"));
	}

	@Test
	public void adBannerShowsTheAdsAndScrolls() {
		ADLayout ads = (ADLayout) home.findViewById(R.id.ad_layout);
		// Three page dots mean all three ads have loaded; the banner title is the layout's second
		// child.
		Wait.until(() -> ads.getADPointLayout().getChildCount() == 3);
		TextView title = (TextView) ads.getChildAt(1);
		assertEquals("秋季招生开始报名", title.getText().toString());
		// This moves the main looper's clock ahead four seconds, so delayed posts run and the
		// banner moves on to the next ad's title.
		ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals("教师培训计划发布", title.getText().toString());
	}

	@Test
	public void galleryCyclesAndOpensTheProduct() {
		final MyGallery gallery = (MyGallery) home.findViewById(R.id.gallery);
		Wait.until(() -> gallery.getAdapter() != null);
		// Two products are padded to four, and positions cycle over the first three.
		View third = gallery.getAdapter().getView(122, null, gallery);
		assertEquals("暑期编程夏令营", ((TextView) third.findViewById(R.id.title)).getText());
		View second = gallery.getAdapter().getView(121, null, gallery);
		assertEquals("英语口语小班课", ((TextView) second.findViewById(R.id.title)).getText());
		// The trans text reads 包邮 for a product without freight and 运费 followed by the amount for
		// one with it.
		assertEquals("包邮", ((TextView) third.findViewById(R.id.trans)).getText());
		assertEquals("运费10.0元", ((TextView) second.findViewById(R.id.trans)).getText());
		second.findViewById(R.id.ll_main).performClick();
		Intent intent = next();
		assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
		// The clicked product is passed whole as a serializable bean under ExtraBean; its iid p2
		// shows it is the second product.
		assertEquals("p2", ((ImageListBean) intent.getSerializableExtra("ExtraBean")).getIid());
	}

	@Test
	public void newsShowDateAndDescriptionAndOpen() {
		GridView news = grid(R.id.ll2, 0);
		assertEquals(3, news.getCount());
		View row = news.getChildAt(0);
		// The row shows the date in the year-month-day form with Chinese unit characters.
		assertEquals("2026年11月02日",
				((TextView) row.findViewById(R.id.news_item_time)).getText());
		assertEquals("汇川区学校动态摘要1",
				((TextView) row.findViewById(R.id.news_item_des)).getText());
		row.performClick();
		Intent intent = next();
		assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("n1", ((NewsListBean) intent.getSerializableExtra("ExtraBean")).getIid());
	}

	/**
	 * The first click on the area bar opens a popup that lists three areas. The row view is taken
	 * from the adapter and clicked so that the row's own listener runs. The second click on the
	 * bar must close the popup.
	 */
	private void chooseArea(int row) {
		View bar = home.findViewById(R.id.ll_area);
		bar.performClick();
		PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = (ListView) popup.getContentView().findViewById(R.id.lv_popup_list);
		assertEquals(3, list.getCount());
		list.getAdapter().getView(row, null, list).performClick();
		bar.performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void choosingAnAreaReloadsNewsProductsAndShows() {
		TextView bar = (TextView) home.findViewById(R.id.city_text);
		assertEquals("全部", bar.getText().toString());
		chooseArea(2);
		assertEquals("汇川区", bar.getText().toString());
		// The chosen area is kept in the static AppShareData.area, where later loads can read it.
		assertEquals("hc", AppShareData.area);
		final LinearLayout ll3 = (LinearLayout) home.findViewById(R.id.ll3);
		// Choosing an area reloads three sections at once. The wait ends only when the shows and
		// products layouts hold one grid each and the news grid lists the area's first item first.
		Wait.until(() -> ll3.getChildCount() == 1
				&& ((LinearLayout) home.findViewById(R.id.ll4)).getChildCount() == 1
				&& "汇川区教育新闻第1条".equals(title(grid(R.id.ll2, 0), 0))
				&& !"汇川区教育新闻第1条".equals(title(grid(R.id.ll2, 0), 1)));
		assertEquals("汇川区教育新闻第3条", title(grid(R.id.ll2, 0), 1));
		assertEquals("汇川区培训课程5", title(grid(R.id.ll4, 0), 0));
		assertEquals("汇川区培训课程5", ((TextView) grid(R.id.ll4, 0).getChildAt(0)
				.findViewById(R.id.news_item_title)).getText());
		GridView shows = grid(R.id.ll3, 0);
		assertEquals("汇川区科技节", ((ShowBean) shows.getItemAtPosition(0)).getTitle());
		// The leading space before the venue is part of the shown text, and the assertion keeps
		// it.
		assertEquals(" 汇川区体育馆",
				((TextView) shows.getChildAt(0).findViewById(R.id.item_master)).getText());
	}

	@Test
	public void aProductInTheAreaListOpensItsContent() {
		chooseArea(2);
		Wait.until(() -> ((LinearLayout) home.findViewById(R.id.ll4)).getChildCount() == 1);
		grid(R.id.ll4, 0).getChildAt(0).performClick();
		// The queued Intent is used to build ContentActivity, which fetches the product's content
		// from the server.
		ContentActivity content = Robolectric.buildActivity(ContentActivity.class, next())
				.setup().get();
		final TextView text = (TextView) content.findViewById(R.id.content_text);
		// A toast also ends the wait, so a failed load stops the wait and makes the assertion
		// below fail.
		Wait.until(() -> text.length() > 0 || ShadowToast.getTextOfLatestToast() != null);
		assertEquals("课程5的介绍。", text.getText().toString());
	}

	@Test
	public void theShowCellListsTheShows() {
		GridView second = grid(R.id.ll1, 1);
		assertEquals("展会活动", title(second, 2));
		second.getChildAt(2).performClick();
		// The 展会活动 cell opens the list screen, and its ListView is read through the adapter rather
		// than through laid-out children.
		ListView list = (ListView) MainListActivityTest.open(MainListActivity.class, next())
				.findViewById(R.id.listView);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("遵义教育装备展", ((TextView) row.findViewById(R.id.news_item_title))
				.getText());
		// The list row shows the full timestamp, unlike the shortened date on the home news grid.
		assertEquals("2026-11-20 09:00:00",
				((TextView) row.findViewById(R.id.news_item_time)).getText());
	}

	@Test
	public void aNewHomeStartsAtAllAreas() {
		// Picking an area changes this home; a home opened afterwards must still show 全部 in its
		// area bar.
		chooseArea(1);
		AppStart again = open();
		assertEquals("全部", ((TextView) again.findViewById(R.id.city_text)).getText()
				.toString());
		GridView news = (GridView) again.findViewById(R.id.ll2).findViewById(R.id.gv_normal);
		assertEquals("汇川区教育新闻第1条", title(news, 0));
	}

	@Test
	public void reloadingReplacesProductsAndShows() {
		chooseArea(1);
		final LinearLayout ll4 = (LinearLayout) home.findViewById(R.id.ll4);
		Wait.until(() -> ll4.getChildCount() == 1);
		chooseArea(0);
		Wait.until(() -> title(grid(R.id.ll4, 0), 0).equals("汇川区培训课程5"));
		assertEquals(1, ll4.getChildCount());
		assertEquals(1, ((LinearLayout) home.findViewById(R.id.ll3)).getChildCount());
	}

	@Test
	public void aFailedReloadKeepsTheNewsShown() {
		// Port 1 on loopback refuses connections, so the reload after picking an area fails. The
		// property is cleared in finally even when the area pick fails.
		System.setProperty("tsou.server", "http://127.0.0.1:1/api/");
		try {
			chooseArea(1);
			// idleFor gives the failing request time to finish before the news grid is checked.
			Wait.idleFor(1500);
		} finally {
			System.clearProperty("tsou.server");
		}
		// After the failed reload, the news grid still shows the three items loaded at start.
		GridView news = grid(R.id.ll2, 0);
		assertEquals(3, news.getCount());
		assertEquals("汇川区教育新闻第1条", title(news, 0));
	}

	@Test
	public void weatherShowsIconTemperaturesAndCity() {
		final View block = home.findViewById(R.id.wll);
		// The weather block stays hidden until its data arrives.
		Wait.until(() -> block.getVisibility() == View.VISIBLE);
		// The temperature range and the city are joined by a newline in one text.
		assertEquals("8℃~16℃\n遵义", ((TextView) home.findViewById(R.id.wtxt)).getText());
		assertNotNull(((ImageView) home.findViewById(R.id.wimg)).getDrawable());
	}

	@Test
	public void scanButtonOpensTheScanScreen() {
		home.findViewById(R.id.btn_sao).performClick();
		Intent intent = next();
		assertEquals(MipcaActivityCapture.class.getName(), intent.getComponent().getClassName());
		// The scan screen is opened with ExtraHasBack set to true.
		assertTrue(intent.getBooleanExtra("ExtraHasBack", false));
		MipcaActivityCapture scan = Robolectric.buildActivity(MipcaActivityCapture.class,
				intent).setup().get();
		assertEquals("扫一扫", ((TextView) scan.findViewById(R.id.main_title_view)).getText()
				.toString());
	}
}
