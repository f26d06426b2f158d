/*
 * The bases are read on every call rather than cached, so a changed property takes effect on the
 * next request.
 */
package tsou.lib.config;

/**
 * Where the servers are. Each base can be pointed elsewhere with a JVM system property
 * (tsou.server, tsou.baidu), so a run or a test can use a server on this machine.
 */
public class NetworkConstant {

	/** The app server's API base, ending in a slash. */
	public static String sPortServe() {
		return System.getProperty("tsou.server", "http://server.example/api/");
	}

	/** The Baidu place-search base, ending in a slash. */
	public static String sBaiduServe() {
		return System.getProperty("tsou.baidu", "http://api.map.baidu.com/");
	}
}
