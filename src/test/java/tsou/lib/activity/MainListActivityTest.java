/*
 * Opens MainListActivity the way Skip starts it, and checks paging, row clicks and the adapter
 * chosen for blog lists. The static open helpers are shared with other tests: they build the
 * activity from an intent, then wait until the list has rows or a toast reports a failure, so
 * callers never read a list that is still loading. startServer clears userId before each test, so
 * lists load as logged out.
 */
package tsou.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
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
import tsou.adapter.BlogAdapter;
import tsou.adapter.NewsListAdapter;
import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.util.Skip;

@RunWith(RobolectricTestRunner.class)
public class MainListActivityTest {

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
		AppShareData.userId = "";
	}

	/** Opens a list as Skip opens it and waits for its first page. */
	public static MainListActivity open(String type, String typeID, String chid, String title) {
		// A plain caller activity lets Skip build the intent it really sends; that intent is then
		// read from the caller's shadow and used to build the list.
		Activity caller = Robolectric.setupActivity(Activity.class);
		new Skip(caller).skipToListActivity(type, typeID, chid, title);
		return open(MainListActivity.class, shadowOf(caller).getNextStartedActivity());
	}

	public static <T extends MainListActivity> T open(Class<T> screen, Intent intent) {
		// setup() runs the activity through create, start and resume, so its first page request
		// has been made when the wait starts.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.listView);
		Wait.until(() -> list.getAdapter().getCount() > 0
				|| ShadowToast.getTextOfLatestToast() != null);
		return activity;
	}

	static ListView list(MainListActivity activity) {
		return (ListView) activity.findViewById(R.id.listView);
	}

	@Test
	public void pagesTwentyRowsUntilTheServerHasNoMore() {
		MainListActivity activity = open("News", "0", "132353", "教育新闻");
		assertEquals("教育新闻",
				((TextView) activity.findViewById(R.id.main_title_view)).getText());
		final ListView list = list(activity);
		// 20 rows and the footer that offers more.
		assertEquals(21, list.getAdapter().getCount());
		assertEquals(1, list.getFooterViewsCount());
		assertTrue(((HeaderViewListAdapter) list.getAdapter())
				.getWrappedAdapter() instanceof NewsListAdapter);
		// Position 20 is the footer; clicking it asks for the next page, which brings 3 rows and
		// ends the paging, so the footer goes and 20 + 3 = 23 rows remain.
		list.getAdapter().getView(20, null, list).performClick();
		Wait.until(() -> list.getFooterViewsCount() == 0);
		assertEquals(23, list.getAdapter().getCount());
	}

	@Test
	public void aRowOpensItsContent() {
		MainListActivity activity = open("News", "0", "132353", "教育新闻");
		ListView list = list(activity);
		// Position 2 is the third row, whose bean carries iid "n3"; the started ContentActivity
		// gets the bean as "ExtraBean" and the list type as "ExtraType".
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("n3", ((TsouBean) intent.getSerializableExtra("ExtraBean")).getIid());
		assertEquals("News", intent.getStringExtra("ExtraType"));
	}

	@Test
	public void blogListsUseTheBlogAdapter() {
		ListView list = list(open("Blog", "1000", "132390", "名师博客"));
		// For type "Blog" the list's adapter is the BlogAdapter itself, with no footer wrapper as
		// the news list has.
		assertTrue(list.getAdapter() instanceof BlogAdapter);
		assertEquals("名师谈阅读", ((TsouBean) list.getItemAtPosition(0)).getTitle());
	}
}
