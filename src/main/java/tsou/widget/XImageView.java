/*
 * Loads pictures for views on a shared three-thread pool and keeps decoded bitmaps in a shared
 * LruCache keyed by full url. Each result is posted back through a main-looper Handler. mUrl holds
 * the latest request, so a reused view only ever shows its most recent url.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tsou.lib.config.NetworkConstant;

/**
 * An ImageView that loads its picture from a url off the UI thread. A name without http is an
 * upload on the app server.
 */
public class XImageView extends ImageView {

	private static final ExecutorService sLoader = Executors.newFixedThreadPool(3);
	/**
	 * LruCache counts each entry as one by default, so this holds 64 bitmaps whatever their size.
	 */
	private static final LruCache<String, Bitmap> sCache = new LruCache<String, Bitmap>(64);
	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	/** The picture this view waits for; a late answer for another one is dropped. */
	private String mUrl;

	public XImageView(Context context) {
		super(context);
	}

	public XImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageURL(String url) {
		setImageURL(url, true);
	}

	/** With cache false the picture is fetched again even if it was loaded before. */
	public void setImageURL(String url, boolean cache) {
		load(url, cache, false);
	}

	public void setImageURL8(String url) {
		setImageURL(url);
	}

	/** Shows the picture as the view's background. */
	public void setBlogBackgroundURL(String url) {
		load(url, true, true);
	}

	private void load(String url, boolean cache, final boolean background) {
		// A null or empty url clears mUrl, so any load still running for this view is dropped; the
		// picture already shown stays.
		if (url == null || url.length() == 0) {
			mUrl = null;
			return;
		}
		// Example: logo.png becomes sPortServe() + upload/logo.png, while anything beginning with
		// http, https included, is used unchanged.
		final String full = url.startsWith("http") ? url : NetworkConstant.sPortServe()
				+ "upload/" + url;
		mUrl = full;
		// With cache false the lookup is skipped, but the fresh bitmap is still stored at the end.
		Bitmap bitmap = cache ? sCache.get(full) : null;
		if (bitmap != null) {
			show(bitmap, background);
			return;
		}
		sLoader.execute(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(full).openStream();
					final Bitmap loaded = BitmapFactory.decodeStream(in);
					in.close();
					// An undecodable stream gives null and is neither cached nor shown.
					if (loaded == null) {
						return;
					}
					sCache.put(full, loaded);
					sHandler.post(new Runnable() {
						@Override
						public void run() {
							// This runs on the main thread, where mUrl is written. It drops the
							// bitmap if the view has since asked for another url.
							if (full.equals(mUrl)) {
								show(loaded, background);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void show(Bitmap bitmap, boolean background) {
		if (background) {
			setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
		} else {
			setImageBitmap(bitmap);
		}
	}
}
