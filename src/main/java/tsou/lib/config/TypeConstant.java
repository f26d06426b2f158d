/*
 * String constants compared with equals against intent extras and server data. For example,
 * PRODUCT is Pro, so a product list calls Pro_List and a product item calls Pro_Json.
 */
package tsou.lib.config;

/**
 * List modes (ID_*) and content types. A type is also the prefix of its server calls:
 * <Type>_List and <Type>_Json.
 */
public class TypeConstant {
	/** Single column. */
	public static final String ID_0 = "0";
	/** Two columns. */
	public static final String ID_1 = "1";
	/** Large pictures with the content below. */
	public static final String ID_2 = "2";
	/** Blog cards. */
	public static final String ID_1000 = "1000";

	public static final String NEWS = "News";
	public static final String PRODUCT = "Pro";
	public static final String COMPANY = "Company";
	public static final String SHOW = "Show";
	public static final String BLOG = "Blog";
	public static final String IMAGE = "Image";
	public static final String SHARE = "Share";
}
