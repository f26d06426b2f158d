/*
 * Runs the start screen under Robolectric. It starts the server from StandInServer, creates
 * AppStart and lets the main looper run for three seconds so its loads can answer. It then walks
 * the window's view tree printing visible text and list titles, and draws the tree into a PNG.
 */
package tsou;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stub.StandInServer;
import tsou.lib.activity.AppStart;
import tsou.lib.base.TsouBean;

/**
 * The start command (see README): opens AppStart against the stand-in server, prints what its
 * screen shows and saves a picture of it as target/appstart.png. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartLaunch {

	@Test
	public void start() throws Exception {
		System.out.println("stand-in server at " + StandInServer.start());
		AppStart activity = Robolectric.setupActivity(AppStart.class);
		Wait.idleFor(3000);
		View root = activity.getWindow().getDecorView();
		print(root, "");
		// Native graphics mode makes this drawing produce real pixels. The root must have a
		// non-zero size, as createBitmap rejects zero.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/appstart.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved as target/appstart.png");
	}

	private static void print(View view, String indent) {
		// A hidden view hides its whole subtree, so nothing below it is printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			// Prints at most 12 items, and only TsouBean ones, each by title in brackets.
			int count = Math.min(list.getCount(), 12);
			for (int i = 0; i < count; i++) {
				Object item = list.getItemAtPosition(i);
				if (item instanceof TsouBean) {
					System.out.println(indent + "[" + ((TsouBean) item).getTitle() + "]");
				}
			}
		}
		// Adapter views are not descended into, so their rows are not printed again as text.
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + " ");
			}
		}
	}
}
