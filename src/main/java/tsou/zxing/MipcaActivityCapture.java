/*
 * Screen shown for the scan entry: it inflates R.layout.capture and sets the shared header title
 * to 扫一扫.
 */
package tsou.zxing;

import android.os.Bundle;

import tsou.lib.R;
import tsou.lib.base.TsouActivity;

/**
 * Stand-in for the QR code scan screen. The camera is a device and is not rebuilt here: this
 * screen only has the header (扫一扫, back) and says that scanning is not available.
 */
public class MipcaActivityCapture extends TsouActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate comes first, as Android requires of every Activity.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		mMainTitleView.setText("扫一扫");
	}
}
