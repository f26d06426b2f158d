/*
 * Compares one string to any number of candidates with equals; with no candidates the answer is
 * false.
 */
package tsou.lib.util;

public class HelpClass {

	/** Whether str equals one of the values; a null str equals none. */
	public static boolean isEqual(String str, String... values) {
		if (str == null) {
			return false;
		}
		for (String value : values) {
			if (str.equals(value)) {
				return true;
			}
		}
		return false;
	}
}
