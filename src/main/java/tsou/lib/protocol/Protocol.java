/*
 * Blocking HTTP GET helper shared through one lazily created instance. getJsonData prefixes a
 * relative path with the server base, encodes spaces and non-ASCII characters, opens a connection
 * with a 10 s connect timeout and a 20 s read timeout, and reads the whole body. Callers run it
 * off the UI thread, as the AsyncTasks here do.
 */
package tsou.lib.protocol;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import luki.base.AppException;

import tsou.lib.config.NetworkConstant;

/**
 * Requests to the app server. A url that does not start with http is relative to
 * NetworkConstant.sPortServe().
 */
public class Protocol {

	private static Protocol mInstance;

	/**
	 * The context is not kept; synchronized makes sure only one instance is created even when
	 * threads race.
	 */
	public static synchronized Protocol getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new Protocol();
		}
		return mInstance;
	}

	/**
	 * GETs the url and returns the body as UTF-8 text; any failure, and any status but 200,
	 * becomes AppException.
	 */
	public String getJsonData(String url) throws AppException {
		// For example, News_List?id=1 becomes sPortServe() followed by News_List?id=1.
		if (!url.startsWith("http")) {
			url = NetworkConstant.sPortServe() + url;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(encode(url))
					.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new AppException("HTTP " + conn.getResponseCode() + " " + url);
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				// Disconnects after both the error-status path and the read path.
				conn.disconnect();
			}
		} catch (AppException e) {
			// Rethrown as is, so the HTTP status message is not wrapped a second time.
			throw e;
		} catch (Exception e) {
			throw new AppException(e);
		}
	}

	/** Percent-encodes spaces and non-ASCII characters as UTF-8; the rest stays as written. */
	private static String encode(String url) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (char c : url.toCharArray()) {
			if (c == ' ' || c > 0x7f) {
				// URLEncoder turns a space into a plus sign, so that is replaced, making a space
				// %20; characters such as ? and & pass through unchanged.
				sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8").replace("+", "%20"));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
