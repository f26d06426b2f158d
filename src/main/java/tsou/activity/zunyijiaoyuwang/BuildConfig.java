package tsou.activity.zunyijiaoyuwang;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
