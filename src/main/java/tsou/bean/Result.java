/*
 * Gson target for one place in a Baidu place search. The field names match the JSON keys, so
 * detail_info must keep its underscore for Gson to fill it.
 */
package tsou.bean;

/**
 * A place of the Baidu place search.
 */
public class Result {

	private String name;
	private String telephone;
	private String address;
	private String uid;
	private DetailInfo detail_info;

	public String getName() {
		return name;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getAddress() {
		return address;
	}

	public String getUid() {
		return uid;
	}

	public DetailInfo getDetailInfo() {
		return detail_info;
	}

	/**
	 * The detail block of a place; only the distance is read from it.
	 */
	public static class DetailInfo {
		/** Metres from the searched location. */
		private int distance;

		public int getDistance() {
			return distance;
		}
	}
}
