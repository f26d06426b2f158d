/*
 * Builds the app server's request urls as plain strings, each starting with
 * NetworkConstant.sPortServe(). Callers share one lazily created instance. The four list methods
 * differ only in the type name put before _List, and they always ask for page one.
 */
package tsou.lib.util;

import tsou.lib.config.NetworkConstant;
import tsou.lib.config.TypeConstant;

/**
 * The app server's request urls.
 */
public class ServersPort {

	private static ServersPort mInstance;

	/**
	 * Synchronized so two threads calling at once cannot each create an instance.
	 */
	public static synchronized ServersPort getInstance() {
		if (mInstance == null) {
			mInstance = new ServersPort();
		}
		return mInstance;
	}

	/** The first page of a type's list in one channel. */
	private String list(String type, String id, int size) {
		// Example: with type T, id 7 and size 20, the url ends T_List?id=7&size=20&page=1 after
		// the server base.
		return NetworkConstant.sPortServe() + type + "_List?id=" + id + "&size=" + size
				+ "&page=1";
	}

	public String News_List(String id, int size) {
		return list(TypeConstant.NEWS, id, size);
	}

	public String Pro_List(String id, int size) {
		return list(TypeConstant.PRODUCT, id, size);
	}

	public String Company_List(String id, int size) {
		return list(TypeConstant.COMPANY, id, size);
	}

	public String Show_List(String id, int size) {
		return list(TypeConstant.SHOW, id, size);
	}

	public String User_Json(String uid) {
		return NetworkConstant.sPortServe() + "User_Json?id=" + uid;
	}

	public String Book_Channel(String chid) {
		return NetworkConstant.sPortServe() + "Book_Channel?id=" + chid;
	}
}
