/*
 * Checks how NewsListAdapter binds its rows. The adapter helper parses a JSON array into
 * NewsListBean objects with Gson and hands them to a fresh adapter; tests then call getView and
 * inspect the row's texts, line limits, clock visibility and image width. Two tests open a whole
 * MainListActivity through MainListActivityTest.open instead, so the rows come from the server's
 * pages and clicks reach a real activity. setUp starts the server before each test, so the content
 * requests made while rows are bound get answers.
 */
package tsou.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StandInServer;
import tsou.Wait;
import tsou.activity.zunyijiaoyuwang.R;
import tsou.lib.activity.MainListActivity;
import tsou.lib.bean.NewsListBean;

@RunWith(RobolectricTestRunner.class)
public class NewsListAdapterTest {

	private Activity activity;
	private ListView parent;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		activity = Robolectric.setupActivity(Activity.class);
		parent = new ListView(activity);
	}

	/**
	 * Tests pass "0", "1" or "2" as typeID next to the type, and each gives a different row layout
	 * in the assertions below.
	 */
	private NewsListAdapter adapter(String type, String typeID, String json) {
		NewsListAdapter adapter = new NewsListAdapter(activity);
		adapter.setType(type, typeID);
		// The TypeToken subclass keeps the generic List<NewsListBean> type, which a plain Class
		// can't carry. Gson's fromJson(String, ...) reads leniently, so the single-quoted and
		// unquoted keys in the test JSON parse.
		List<NewsListBean> beans = new Gson().fromJson(json,
				new TypeToken<List<NewsListBean>>() {
				}.getType());
		adapter.addData(beans);
		return adapter;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void singleColumnRowsFollowTheirChannel() {
		// Five beans, one binding case each: a des replaces the time line, a bare regtime is
		// shown, the third row's channel gets a fixed icon, a "0.gif" logo collapses the image but
		// keeps the clock, and a missing logo collapses the image and hides the clock.
		NewsListAdapter adapter = adapter("News", "0", "["
				+ "{chid:'130441',title:'a',des:'摘要',regtime:'2026-01-02 03:04:05.0',logo:'n1.png'},"
				+ "{chid:'114560',title:'b',regtime:'2026-01-02 03:04:05.0',logo:'n1.png'},"
				+ "{chid:'131339',title:'c',regtime:'2026-01-02 03:04:05.0',logo:'n1.png'},"
				+ "{chid:'131298',title:'d',regtime:'2026-01-02 03:04:05.0',logo:'0.gif'},"
				+ "{chid:'132353',title:'e',regtime:'2026-01-02 03:04:05.0'}]");
		View described = adapter.getView(0, null, parent);
		assertEquals("摘要", text(described, R.id.news_item_time));
		assertEquals(2, ((TextView) described.findViewById(R.id.news_item_title)).getMaxLines());
		View twoLines = adapter.getView(1, null, parent);
		// The regtime is shown with its trailing ".0" fraction cut off.
		assertEquals("2026-01-02 03:04:05", text(twoLines, R.id.news_item_time));
		assertEquals(2, ((TextView) twoLines.findViewById(R.id.news_item_title)).getMaxLines());
		View fixedIcon = adapter.getView(2, null, parent);
		assertEquals(View.VISIBLE, fixedIcon.findViewById(R.id.news_item_clock).getVisibility());
		// getCreatedFromResId tells which drawable resource the ImageView was given, which proves
		// the fixed icon replaced the row's own logo.
		assertEquals(tsou.lib.R.drawable.special_icon1, shadowOf(((ImageView) fixedIcon
				.findViewById(R.id.news_item_image)).getDrawable()).getCreatedFromResId());
		View marked = adapter.getView(3, null, parent);
		assertEquals(View.VISIBLE, marked.findViewById(R.id.news_item_clock).getVisibility());
		// The image is collapsed through a layout width of 0 rather than through its visibility.
		assertEquals(0, marked.findViewById(R.id.news_item_image).getLayoutParams().width);
		View noLogo = adapter.getView(4, null, parent);
		assertEquals(0, noLogo.findViewById(R.id.news_item_image).getLayoutParams().width);
		assertEquals(View.GONE, noLogo.findViewById(R.id.news_item_clock).getVisibility());
	}

	@Test
	public void twoColumnsLeaveTheLastRightCellBlankAndOpenTheirItem() {
		// Type "Image" with typeID "1" puts two pictures in a row, so the server's five pictures
		// fill rows of 2, 2 and 1.
		MainListActivity list = tsou.lib.activity.MainListActivityTest.open("Image", "1",
				"132360", "图片新闻");
		ListView listView = (ListView) list.findViewById(tsou.lib.R.id.listView);
		// Five pictures make three rows.
		assertEquals(3, listView.getAdapter().getCount());
		View last = listView.getAdapter().getView(2, null, listView);
		assertEquals(View.VISIBLE, ((View) last.findViewById(R.id.textViewList).getParent())
				.getVisibility());
		// The empty right cell of the last row is INVISIBLE, not GONE, so it keeps its space and
		// the left picture keeps its width.
		assertEquals(View.INVISIBLE, ((View) last.findViewById(R.id.textViewList1).getParent())
				.getVisibility());
		// Image lists show pictures only.
		assertEquals(View.GONE, last.findViewById(R.id.textViewList).getVisibility());
		// Row 1 holds the third and fourth pictures, so a click on its right image starts an
		// activity with the fourth item's bean as "ExtraBean".
		View row = listView.getAdapter().getView(1, null, listView);
		row.findViewById(R.id.imageViewList1).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals("i4", ((NewsListBean) intent.getSerializableExtra("ExtraBean")).getIid());
	}

	@Test
	public void largePicturesTakeTheirDescriptionFromTheContent() {
		MainListActivity list = tsou.lib.activity.MainListActivityTest.open("News", "2",
				"132361", "视频专栏");
		ListView listView = (ListView) list.findViewById(tsou.lib.R.id.listView);
		// Both rows, bound one after the other, get their own item's content.
		final View first = listView.getChildAt(0), second = listView.getChildAt(1);
		// Each description arrives from that item's own content request after binding, so both
		// rows are waited for instead of read at once.
		Wait.until(() -> text(second, R.id.news_item_des).equals("公开课视频：语文的正文内容。"));
		Wait.until(() -> text(first, R.id.news_item_des).equals("公开课视频：数学的正文内容。"));
		// In this layout the title is GONE and the description carries the row's text.
		assertEquals(View.GONE, first.findViewById(R.id.news_item_title).getVisibility());
	}

	@Test
	public void aFailedDetailRequestEmptiesTheDescription() {
		NewsListAdapter adapter = adapter("News", "2", "[{iid:'n24',logo:'v1.png'},"
				+ "{iid:'none',logo:'v2.png'}]");
		// The row is first bound to an item whose content loads, then reused as convertView for
		// the "none" item, whose content request fails.
		final View row = adapter.getView(0, null, parent);
		Wait.until(() -> text(row, R.id.news_item_des).equals("期末考试安排的通知的正文内容。"));
		adapter.getView(1, row, parent);
		// The idle time lets the failed request finish; the description must then be empty, so no
		// text from the earlier item stays, and the failure starts no activity.
		Wait.idleFor(500);
		assertEquals("", text(row, R.id.news_item_des));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
