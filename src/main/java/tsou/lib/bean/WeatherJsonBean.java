/*
 * Gson target for a weather reply: the city name and the weather0 entry, whose logo and
 * temperatures are kept as strings.
 */
package tsou.lib.bean;

public class WeatherJsonBean {

	private Weather weather0;
	private City city;

	public Weather getWeather0() {
		return weather0;
	}

	public City getCity() {
		return city;
	}

	public static class Weather {
		/** Name of the icon among the raw resources. */
		private String logo;
		private String lowest;
		private String highest;

		public String getLogo() {
			return logo;
		}

		public String getLowest() {
			return lowest;
		}

		public String getHighest() {
			return highest;
		}
	}

	public static class City {
		private String city;

		public String getCity() {
			return city;
		}
	}
}
