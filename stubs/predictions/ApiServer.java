package predictions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the predictions API server (http://predictions.example/api/...), which can't be had
 * here. It serves the users, fixtures, predictions, news and latest version of a JSON data file
 * (stubs/api-data.json) on a loopback port, and keeps the predictions it saves in memory.
 */
public class ApiServer {

	private final JsonObject data;
	private final HttpServer server;

	public ApiServer(String dataFile) throws IOException {
		data = JsonParser.parseReader(new InputStreamReader(new FileInputStream(dataFile),
				StandardCharsets.UTF_8)).getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/", this::handle);
		server.start();
	}

	/** The address to give the app as its isl.api setting. */
	public String getAddress() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = exchange.getRequestBody().read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		form.putAll(parse(new String(body.toByteArray(), StandardCharsets.UTF_8)));
		String call = exchange.getRequestURI().getPath().substring("/api/".length());
		JsonObject user = find("users", "id", form.get("user_id"));
		JsonObject answer = new JsonObject();
		String refusal = null;
		if (call.equals("config_get")) {
			answer.add("version", data.get("version"));
		} else if (call.equals("news_get")) {
			answer.add("news", data.get("news"));
		} else if (call.equals("predictions_save")) {
			answer = user == null ? result("error", "Unknown user") : save(form, user);
		} else if (user == null) {
			refusal = "Unknown user";
		} else if (call.equals("user_get")) {
			answer = user;
		} else if (call.equals("predictions_get")) {
			JsonArray fixtures = new JsonArray();
			for (JsonElement element : data.getAsJsonArray("fixtures")) {
				JsonObject fixture = element.getAsJsonObject().deepCopy();
				String matchId = fixture.get("matchId").getAsString();
				if (form.get("match_id") == null || form.get("match_id").equals(matchId)) {
					JsonObject prediction = findPrediction(user, matchId);
					for (String key : prediction == null ? new String[0]
							: new String[] { "team1Goal", "team2Goal", "coins" }) {
						fixture.add(key, prediction.get(key));
					}
					fixtures.add(fixture);
				}
			}
			answer.add("predictions", fixtures);
		} else {
			refusal = "Unknown call";
		}
		byte[] bytes = (refusal == null ? answer.toString() : refusal).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(refusal == null ? 200 : 404, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** Stores the user's prediction of a match and takes its coins from the user. */
	private JsonObject save(Map<String, String> form, JsonObject user) {
		String[] fields = { "team1_goal", "team2_goal", "coins" };
		int[] values = new int[fields.length];
		for (int i = 0; i < fields.length; i++) {
			try {
				values[i] = Integer.parseInt(form.get(fields[i]));
				if (values[i] < 0) {
					throw new NumberFormatException();
				}
			} catch (NumberFormatException e) {
				return result("error", "Enter a number for " + fields[i]);
			}
		}
		String matchId = form.get("match_id");
		int coins = user.get("coins").getAsInt();
		if (find("fixtures", "matchId", matchId) == null) {
			return result("error", "Unknown match");
		}
		JsonObject prediction = findPrediction(user, matchId);
		if (prediction != null) {
			coins += prediction.get("coins").getAsInt();
			data.getAsJsonArray("predictions").remove(prediction);
		}
		if (values[2] > coins) {
			return result("error", "You have only " + coins + " coins");
		}
		user.addProperty("coins", coins - values[2]);
		prediction = new JsonObject();
		prediction.add("userId", user.get("id"));
		prediction.addProperty("matchId", matchId);
		prediction.addProperty("team1Goal", String.valueOf(values[0]));
		prediction.addProperty("team2Goal", String.valueOf(values[1]));
		prediction.addProperty("coins", String.valueOf(values[2]));
		data.getAsJsonArray("predictions").add(prediction);
		return result("success", "Prediction saved");
	}

	private JsonObject findPrediction(JsonObject user, String matchId) {
		for (JsonElement element : data.getAsJsonArray("predictions")) {
			JsonObject prediction = element.getAsJsonObject();
			if (prediction.get("userId").equals(user.get("id"))
					&& prediction.get("matchId").getAsString().equals(matchId)) {
				return prediction;
			}
		}
		return null;
	}

	private JsonObject find(String list, String key, String value) {
		for (JsonElement element : data.getAsJsonArray(list)) {
			if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject result(String status, String message) {
		JsonObject result = new JsonObject();
		result.addProperty("status", status);
		result.addProperty("message", message);
		return result;
	}

	private static Map<String, String> parse(String query) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				String[] parts = pair.split("=", 2);
				form.put(URLDecoder.decode(parts[0], "UTF-8"),
						parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
			}
		}
		return form;
	}
}
