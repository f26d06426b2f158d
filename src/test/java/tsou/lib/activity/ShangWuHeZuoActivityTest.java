/*
 * Checks the partner screen: the send button wraps an ACTION_SENDTO mailto intent in a chooser,
 * and each click on the address row flips the address text between VISIBLE and INVISIBLE.
 */
package tsou.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tsou.lib.R;

@RunWith(RobolectricTestRunner.class)
public class ShangWuHeZuoActivityTest {

	@Test
	public void mailsThePartnerAndTogglesTheAddress() {
		ShangWuHeZuoActivity activity = Robolectric.setupActivity(ShangWuHeZuoActivity.class);
		assertEquals("商务合作",
				((TextView) activity.findViewById(R.id.main_title_view)).getText().toString());
		activity.findViewById(R.id.sendemail).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual mail intent in EXTRA_INTENT.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("mailto:partner@mail.example", email.getData().toString());
		View address = activity.findViewById(R.id.address_text);
		// The starting visibility is read rather than assumed, so the test holds whichever state
		// the layout starts in; two clicks must bring it back.
		int before = address.getVisibility();
		activity.findViewById(R.id.address).performClick();
		assertEquals(before == View.VISIBLE ? View.INVISIBLE : View.VISIBLE,
				address.getVisibility());
		activity.findViewById(R.id.address).performClick();
		assertEquals(before, address.getVisibility());
	}
}
