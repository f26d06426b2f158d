/*
 * Checks the home screen AppStart. Without the server, its content root is an OtherView that holds
 * the header and area views; with the server, the ll2 layout gains one child whose GridView holds
 * the first three news items. The comment below says the home requests go to the server named by
 * tsou.server.
 */
package tsou.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StandInServer;
import tsou.Wait;
import tsou.activity.zunyijiaoyuwang.R;
import tsou.lib.bean.NewsListBean;
import tsou.view.OtherView;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void opensTheHomeWithItsHeader() {
		AppStart activity = Robolectric.setupActivity(AppStart.class);
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The first child of android.R.id.content is the view the activity passed as its content.
		assertTrue(content.getChildAt(0) instanceof OtherView);
		assertNotNull(activity.findViewById(R.id.btn_sao));
		assertNotNull(activity.findViewById(R.id.wll));
		assertNotNull(activity.findViewById(R.id.ll_area));
		assertNotNull(activity.findViewById(R.id.ad_layout));
	}

	@Test
	public void fillsTheHomeFromTheServer() throws Exception {
		StandInServer.start();
		AppStart activity = Robolectric.setupActivity(AppStart.class);
		// The home news come from the server that tsou.server names.
		final LinearLayout ll2 = (LinearLayout) activity.findViewById(R.id.ll2);
		// ll2 is filled after the answer arrives, so the test waits for its single child before it
		// reads the grid.
		Wait.until(() -> ll2.getChildCount() == 1);
		GridView news = (GridView) ll2.findViewById(R.id.gv_normal);
		assertEquals(3, news.getCount());
		assertEquals("汇川区教育新闻第1条", ((NewsListBean) news.getItemAtPosition(0)).getTitle());
	}
}
