/*
 * Robolectric tests of BlogAdapter rows built from Gson-parsed BlogBean lists inside a plain
 * Activity. They check how the type ID and each bean's chid choose the row layout and text, how
 * recycled rows are reset, and which intent the detail button starts.
 */
package tsou.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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

import tsou.activity.zunyijiaoyuwang.R;
import tsou.lib.activity.ContentActivity;
import tsou.lib.bean.BlogBean;

@RunWith(RobolectricTestRunner.class)
public class BlogAdapterTest {

	private Activity activity;
	private ListView parent;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(Activity.class);
		// The ListView gives getView a real parent for inflating rows.
		parent = new ListView(activity);
	}

	private BlogAdapter adapter(String typeID, String json) {
		BlogAdapter adapter = new BlogAdapter(activity);
		adapter.setType("Blog", typeID);
		// Gson reads these single-quoted literals with unquoted keys because its fromJson parses
		// leniently.
		List<BlogBean> beans = new Gson().fromJson(json, new TypeToken<List<BlogBean>>() {
		}.getType());
		adapter.addData(beans);
		return adapter;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void cardsOpenTheirContentFromTheDetailButton() {
		// typeID 1000 gives the card row, which has a btnDetail button.
		BlogAdapter adapter = adapter("1000", "[{iid:'g3',chid:'132390',title:'名师谈阅读',"
				+ "logo:'b1.png'}]");
		View card = adapter.getView(0, null, parent);
		assertEquals("名师谈阅读", text(card, R.id.title));
		card.findViewById(R.id.btnDetail).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The intent carries the bean under ExtraBean and the type under ExtraType, the keys
		// Skip.skipToContentActivity uses.
		assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("g3", ((BlogBean) intent.getSerializableExtra("ExtraBean")).getIid());
		assertEquals("Blog", intent.getStringExtra("ExtraType"));
	}

	@Test
	public void rowsFollowTheirChannel() {
		BlogAdapter adapter = adapter("0", "["
				+ "{chid:'132385',title:'a',des:'d',content:'正 文',regtime:'2026-11-06 20:15:00.0',logo:'b1.png'},"
				+ "{chid:'130445',title:'b',content:'家校合作 的 建议',regtime:'2026-11-06 20:15:00.0',logo:'0.gif'},"
				+ "{chid:'132382',title:'c',content:'x',regtime:'2026-11-06 20:15:00.0',logo:'b1.png'}]");
		View news = adapter.getView(0, null, parent);
		// chid 132385: the content, with its space removed, goes into news_item_des, and regtime
		// loses its trailing .0 in news_item_time.
		assertEquals("正文", text(news, R.id.news_item_des));
		assertEquals("2026-11-06 20:15:00", text(news, R.id.news_item_time));
		View withContent = adapter.getView(1, null, parent);
		// chid 130445 with logo 0.gif gives an llContent row, with the content minus its spaces in
		// news_item_time and a zero-width image.
		assertEquals(R.id.llContent, withContent.getId());
		assertEquals("家校合作的建议", text(withContent, R.id.news_item_time));
		assertEquals(0, withContent.findViewById(R.id.news_item_image).getLayoutParams().width);
		// chid 132382 also shows regtime in news_item_time.
		assertEquals("2026-11-06 20:15:00", text(adapter.getView(2, null, parent),
				R.id.news_item_time));
	}

	@Test
	public void recycledRowsTakeTheirOwnLayoutAndText() {
		BlogAdapter adapter = adapter("0", "["
				+ "{chid:'132385',title:'a',content:'x',regtime:'2026-11-06 20:15:00.0',logo:'b1.png'},"
				+ "{chid:'',title:'b',content:'第一',regtime:'2026-11-06 20:15:00.0',logo:'0.gif'},"
				+ "{chid:'',title:'c',content:'第二',regtime:'2026-11-06 20:15:00.0',logo:'0.gif'}]");
		// A converted news row is not reused as it is: position 1 still gets the llContent layout.
		View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
		assertEquals(R.id.llContent, row.getId());
		// Reusing that llContent row for position 2 shows position 2's own content. Handing the
		// row to position 0 shows x, not the earlier text.
		assertEquals("第二", text(adapter.getView(2, row, parent), R.id.news_item_des));
		assertEquals("x", text(adapter.getView(0, row, parent), R.id.news_item_des));
	}
}
