/*
 * Fetches the weather JSON for TsouConfig.APP_CID on an AsyncTask. It parses the JSON with Gson
 * into a WeatherJsonBean and delivers it to the caller's callback on the UI thread.
 */
package tsou.lib.util;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.protocol.Protocol;

public class WeatherUtil {

	public interface CallBack {
		void back(WeatherJsonBean bean);
	}

	/** Loads the app's city weather and hands it back on the UI thread; a failure is not. */
	public static void loadNewWeatherInfo(final Context context, final CallBack callBack) {
		new AsyncTask<Void, Void, WeatherJsonBean>() {
			@Override
			protected WeatherJsonBean doInBackground(Void... params) {
				// Any error in fetching or parsing is printed and turned into null, which
				// onPostExecute treats as nothing to deliver.
				try {
					return new Gson().fromJson(Protocol.getInstance(context)
							.getJsonData("Weather_Json?cid=" + TsouConfig.APP_CID),
							WeatherJsonBean.class);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(WeatherJsonBean result) {
				// Gson also yields null for empty input, so the callback only ever sees a parsed
				// bean.
				if (result != null) {
					callBack.back(result);
				}
			}
		}.execute();
	}
}
