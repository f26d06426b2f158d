/*
 * Robolectric tests of SearchNearby against the server StandInServer starts. Each test opens the
 * screen with a keyword, a radius and a fixed position, waits for the first answer, and checks
 * rows, paging, errors, taps or the back button. Paging is seen through ListView.getCount, which
 * includes the 查看更多 footer while it is attached.
 */
package tsou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
import tsou.activity.zunyijiaoyuwang.R;

@RunWith(RobolectricTestRunner.class)
public class SearchNearbyTest {

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
	}

	/** Opens the search as its callers do and waits for the first answer. */
	private static SearchNearby search(String keyword, String km) {
		// Extras as callers pass them: the keyword, the radius in km as a string, and lat and lng
		// as strings.
		Intent intent = new Intent().putExtra("KeyWord", keyword).putExtra("Distance", km)
				.putExtra("lat", "27.7255").putExtra("lng", "106.9272");
		final SearchNearby activity = Robolectric.buildActivity(SearchNearby.class, intent)
				.setup().get();
		// The llwait view going GONE marks that the first answer, good or failed, has been
		// handled.
		Wait.until(() -> activity.findViewById(R.id.llwait).getVisibility() == View.GONE);
		return activity;
	}

	private static ListView list(SearchNearby activity) {
		return (ListView) activity.findViewById(R.id.listView);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Taps 查看更多 at the list's end and waits until that load has ended. */
	private static void loadMore(ListView list) {
		// While the footer is attached it is the last position, and the adapter hands back the
		// footer view itself, so clicking it starts the load.
		final TextView more = (TextView) list.getAdapter().getView(list.getCount() - 1, null, list);
		more.performClick();
		// The footer text returns to 查看更多 when the load ends.
		Wait.until(() -> "查看更多".contentEquals(more.getText()));
	}

	@Test
	public void listsMatchingPlacesNearestFirstAndPagesToTheTotal() {
		SearchNearby activity = search("教育培训", "5");
		assertEquals("周边教育培训",
				((TextView) activity.findViewById(R.id.text_main_title_news)).getText());
		final ListView list = list(activity);
		// 20 places plus the footer.
		assertEquals(21, list.getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("遵义第1中学", text(first, R.id.shop_name));
		assertEquals("0851-280001", text(first, R.id.shop_tel));
		assertEquals("红花岗区学府路1号", text(first, R.id.shop_add));
		assertEquals("150米", text(first, R.id.shop_dis));
		assertEquals("1.05千米", text(list.getAdapter().getView(10, null, list), R.id.shop_dis));
		loadMore(list);
		// 40 places plus the footer. The second load then brings the last 5, 45 in all, and
		// removes the footer.
		assertEquals(41, list.getCount());
		assertEquals("遵义第19小学", text(list.getAdapter().getView(39, null, list),
				R.id.shop_name));
		loadMore(list);
		assertEquals(0, list.getFooterViewsCount());
		assertEquals(45, list.getCount());
		assertEquals("遵义第24中学", text(list.getAdapter().getView(44, null, list),
				R.id.shop_name));
	}

	@Test
	public void aFailedLoadMoreIsToldAndAsksTheSamePageAgain() {
		ListView list = list(search("教育培训", "5"));
		// Points the tsou.baidu property at local port 1 for this one load only; finally restores
		// it so later loads reach the server again.
		String server = System.getProperty("tsou.baidu");
		System.setProperty("tsou.baidu", "http://127.0.0.1:1/");
		try {
			loadMore(list);
		} finally {
			System.setProperty("tsou.baidu", server);
		}
		assertEquals("加载内容出现错误", ShadowToast.getTextOfLatestToast());
		// The failed load adds nothing, and the retry gets the second page: its first row, at
		// position 20, is 遵义第12中学.
		assertEquals(21, list.getCount());
		loadMore(list);
		assertEquals(41, list.getCount());
		assertEquals("遵义第12中学", text(list.getAdapter().getView(20, null, list),
				R.id.shop_name));
	}

	@Test
	public void aNearerRadiusFindsFewerAndOffersNoMore() {
		ListView list = list(search("中学", "1"));
		// 6 rows and no footer: fewer than a page, so no more is offered.
		assertEquals(6, list.getCount());
		assertEquals(0, list.getFooterViewsCount());
	}

	@Test
	public void aTapOpensThePlacesDetailPage() {
		SearchNearby activity = search("书店", "3");
		ListView list = list(activity);
		// The item click opens an ACTION_VIEW intent, and only the end of its data is checked.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getData().toString().endsWith("qt=inf&uid=oth4"));
	}

	@Test
	public void noMatchShowsAnEmptyList() {
		ListView list = list(search("游乐场", "5"));
		assertEquals(0, list.getCount());
		assertEquals(0, list.getFooterViewsCount());
	}

	@Test
	public void aFailedRequestIsToldAndTheWaitHides() {
		// Set before the screen opens, so the first request fails; it is cleared afterwards rather
		// than restored.
		System.setProperty("tsou.baidu", "http://127.0.0.1:1/");
		try {
			search("中学", "5");
		} finally {
			System.clearProperty("tsou.baidu");
		}
		assertEquals("加载内容出现错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theTitleBarsBackButtonCloses() {
		// The back button is main_left_img inside the same bar as the title view.
		SearchNearby activity = search("中学", "1");
		((View) activity.findViewById(R.id.text_main_title_news).getParent())
				.findViewById(R.id.main_left_img).performClick();
		assertTrue(activity.isFinishing());
	}
}
