package tsou.lib.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tsou.activity.zunyijiaoyuwang.R;
import tsou.view.OtherView;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void opensTheHomeWithItsHeader() {
		AppStart activity = Robolectric.setupActivity(AppStart.class);
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof OtherView);
		assertNotNull(activity.findViewById(R.id.btn_sao));
		assertNotNull(activity.findViewById(R.id.wll));
		assertNotNull(activity.findViewById(R.id.ll_area));
		assertNotNull(activity.findViewById(R.id.ad_layout));
	}
}
