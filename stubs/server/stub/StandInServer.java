/*
 * Answers the app's API calls and Baidu place searches on a local port, from JSON files and
 * bookings held in memory.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own server (server.example/api) and for Baidu's place search
 * (api.map.baidu.com/place/v2/search), neither of which can be had here. It serves on 127.0.0.1
 * what the app asks of them, each reply computed from the request and from stubs/data: lists
 * filtered by channel, area and user and paged; content; channels; ads; users, their login and
 * edits; bookings; weather; uploaded pictures; places near a location.
 */
public class StandInServer {

	/** The types whose items the app lists and opens. */
	private static final String[] TYPES = { "News", "Pro", "Show", "Blog", "Image", "Company",
			"Share", "Cart", "Order", "Comment", "Collection", "Book" };

	private static String sBase;

	private final File mData;
	private final Map<String, JsonArray> mItems = new HashMap<String, JsonArray>();
	private final JsonArray mUsers;
	private int mNextBooking = 1;

	public StandInServer(File data) throws IOException {
		mData = data;
		mUsers = read("users.json").getAsJsonArray();
		mItems.put("Book", new JsonArray());
	}

	/**
	 * Starts a server on a free 127.0.0.1 port, once, and points the app at it through the
	 * tsou.server and tsou.baidu properties. Returns the server's root url.
	 */
	public static synchronized String start() throws IOException {
		if (sBase == null) {
			sBase = new StandInServer(new File(System.getProperty("stub.data", "stubs/data")))
					.listen(0);
		}
		System.setProperty("tsou.server", sBase + "api/");
		System.setProperty("tsou.baidu", sBase);
		return sBase;
	}

	public static void main(String[] args) throws IOException {
		String base = new StandInServer(new File(args.length > 1 ? args[1] : "stubs/data"))
				.listen(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("stand-in server at " + base);
	}

	public String listen(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	private JsonElement read(String name) throws IOException {
		return JsonParser.parseString(new String(Files.readAllBytes(new File(mData, name)
				.toPath()), StandardCharsets.UTF_8));
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		byte[] body;
		int status = 200;
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
			if (path.startsWith("/api/upload/")) {
				body = Files.readAllBytes(new File(mData, "upload/"
						+ new File(path.substring(12)).getName()).toPath());
			} else if (path.equals("/place/v2/search")) {
				body = text(places(q));
			} else if (path.startsWith("/api/")) {
				body = text(api(path.substring(5), q));
			} else {
				throw new IOException("no such page: " + path);
			}
		} catch (Exception e) {
			status = 404;
			body = text(e.toString());
		}
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] text(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return q;
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private static String param(Map<String, String> q, String key) {
		return q.containsKey(key) ? q.get(key) : "";
	}

	private JsonArray items(String type) throws IOException {
		if (!mItems.containsKey(type)) {
			mItems.put(type, read(type + ".json").getAsJsonArray());
		}
		return mItems.get(type);
	}

	/** The item of the type whose iid is id, or null. */
	private JsonObject item(String type, String id) throws IOException {
		for (JsonElement e : items(type)) {
			if (str(e.getAsJsonObject(), "iid").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The item of any type whose iid is id, or null. */
	private JsonObject anyItem(String id) throws IOException {
		for (String type : TYPES) {
			JsonObject item = item(type, id);
			if (item != null) {
				return item;
			}
		}
		return null;
	}

	private JsonObject user(String key, String value) {
		for (JsonElement e : mUsers) {
			if (str(e.getAsJsonObject(), key).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private String api(String call, Map<String, String> q) throws IOException {
		String id = param(q, "id");
		if (call.endsWith("_List") && !call.equals("Channel_List") && !call.equals("AD_List")) {
			return list(items(call.substring(0, call.length() - 5)), q);
		}
		if (call.endsWith("_Json") && !call.equals("User_Json") && !call.equals("Weather_Json")) {
			// The named type's items first, then every other type's: the app asks News_Json
			// for an item of any type.
			JsonObject item = item(call.substring(0, call.length() - 5), id);
			item = item == null ? anyItem(id) : item;
			if (item == null) {
				throw new IOException("no item " + id);
			}
			JsonObject content = new JsonObject();
			content.addProperty("id", id);
			content.addProperty("content", str(item, "content"));
			content.addProperty("chid", str(item, "chid"));
			content.addProperty("title", str(item, "title"));
			return content.toString();
		}
		JsonObject user = user("id", id);
		switch (call) {
		case "Channel_List":
			JsonObject channels = read("channels.json").getAsJsonObject();
			return channels.has(param(q, "cid")) ? channels.get(param(q, "cid")).toString()
					: "[]";
		case "AD_List":
			return list(read("ads.json").getAsJsonArray(), q);
		case "Book_Channel":
			for (Map.Entry<String, JsonElement> app : read("channels.json").getAsJsonObject()
					.entrySet()) {
				for (JsonElement c : app.getValue().getAsJsonArray()) {
					if (str(c.getAsJsonObject(), "id").equals(id)) {
						return c.getAsJsonObject().get("son").toString();
					}
				}
			}
			return "[]";
		case "Weather_Json":
			JsonObject weather = read("weather.json").getAsJsonObject();
			return weather.has(param(q, "cid")) ? weather.get(param(q, "cid")).toString() : "";
		case "User_Json":
			if (user == null) {
				return "[]";
			}
			JsonObject info = new JsonObject();
			info.addProperty("realname", str(user, "realname"));
			return info.toString();
		case "User_Logo":
			return user == null ? "" : Base64.getEncoder().encodeToString(Files.readAllBytes(
					new File(mData, "upload/" + str(user, "logo")).toPath()));
		case "User_Login":
			user = user("name", param(q, "name"));
			return user != null && str(user, "pass").equals(param(q, "pass")) ? str(user, "id")
					: "0";
		case "User_Edit":
			if (user == null || param(q, "realname").isEmpty()) {
				return "0";
			}
			user.addProperty("realname", param(q, "realname"));
			return "1";
		case "User_EditPass":
			if (user == null || !str(user, "pass").equals(param(q, "oldpass"))
					|| param(q, "newpass").isEmpty()) {
				return "0";
			}
			user.addProperty("pass", param(q, "newpass"));
			return "1";
		case "BookOrder_Insert":
			return book(q);
		default:
			throw new IOException("no such call: " + call);
		}
	}

	/** Items of the channel (id), area and user asked for, one page of them. */
	private static String list(JsonArray all, Map<String, String> q) {
		List<JsonElement> found = new ArrayList<JsonElement>();
		for (JsonElement e : all) {
			JsonObject item = e.getAsJsonObject();
			// An item that belongs to a user is listed for that user only.
			if ((param(q, "id").isEmpty() || str(item, "chid").equals(param(q, "id")))
					&& (param(q, "area").isEmpty() || str(item, "area").equals(param(q, "area")))
					&& (!item.has("uid") || str(item, "uid").equals(param(q, "uid")))) {
				found.add(item);
			}
		}
		int size = q.containsKey("size") ? Integer.parseInt(q.get("size")) : found.size();
		int page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1;
		int from = Math.min(found.size(), (page - 1) * size);
		return new Gson().toJson(found.subList(from, Math.min(found.size(), from + size)));
	}

	/** Stores a booking of an item for the user; "0" when a field is missing. */
	private String book(Map<String, String> q) throws IOException {
		String infoid = param(q, "book.infoid");
		if (param(q, "book.realname").isEmpty() || param(q, "book.tel").isEmpty()
				|| infoid.isEmpty()) {
			return "0";
		}
		JsonObject item = anyItem(infoid);
		String title = item == null ? infoid : str(item, "title");
		JsonObject booking = new JsonObject();
		booking.addProperty("iid", "b" + mNextBooking++);
		booking.addProperty("chid", param(q, "book.chid"));
		booking.addProperty("title", title);
		booking.addProperty("des", (param(q, "book.realname") + " " + param(q, "book.tel") + " "
				+ param(q, "book.time") + " " + param(q, "book.other")).trim());
		booking.addProperty("content", title);
		booking.addProperty("regtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date()) + ".0");
		booking.addProperty("uid", param(q, "uid"));
		mItems.get("Book").add(booking);
		return "1";
	}

	/** Places whose name or tag holds the query, within radius metres, nearest first. */
	private String places(Map<String, String> q) throws IOException {
		String[] location = param(q, "location").split(",");
		double lat = Double.parseDouble(location[0]);
		double lng = Double.parseDouble(location[1]);
		double radius = Double.parseDouble(param(q, "radius"));
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : read("places.json").getAsJsonArray()) {
			JsonObject place = e.getAsJsonObject().deepCopy();
			JsonObject at = place.getAsJsonObject("location");
			int distance = (int) Math.round(distance(lat, lng, at.get("lat").getAsDouble(),
					at.get("lng").getAsDouble()));
			// A place matches when the query text occurs anywhere in its name or tag. Baidu's
			// search is not plain substring matching.
			if ((str(place, "name").contains(param(q, "query")) || str(place, "tag").contains(
					param(q, "query"))) && distance <= radius) {
				// detail_info is added to every result here and holds only the distance, unlike
				// Baidu, which fills it with more fields and only when scope=2 is asked for.
				JsonObject detail = new JsonObject();
				detail.addProperty("distance", distance);
				place.add("detail_info", detail);
				found.add(place);
			}
		}
		found.sort((a, b) -> a.getAsJsonObject("detail_info").get("distance").getAsInt()
				- b.getAsJsonObject("detail_info").get("distance").getAsInt());
		int size = Integer.parseInt(param(q, "page_size"));
		int from = Math.min(found.size(), Integer.parseInt(param(q, "page_num")) * size);
		JsonObject result = new JsonObject();
		result.addProperty("status", 0);
		result.addProperty("message", "ok");
		result.addProperty("total", found.size());
		result.add("results", new Gson().toJsonTree(found.subList(from, Math.min(found.size(),
				from + size))));
		return result.toString();
	}

	/** Metres between two points on the earth. */
	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
