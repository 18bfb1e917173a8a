// Stand-in for the app's content API server (api/MinecraftAPI.kt), which can't be reached here:
// it answers every endpoint from catalog.json beside it and serves the item files and images.
package contentapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Listens on 127.0.0.1. Categories, items and trending names come from the data file; searches
 * are recorded so that list-new-search returns the latest ones; device tokens are kept by create
 * and removed by delete. Item files and images are named relative to the data folder and handed
 * out as URLs of this server.
 */
public final class ContentApiServer {
  private static final int LATEST_SEARCHES = 10;
  private static final Map<String, String> METHODS = new HashMap<>();

  static {
    METHODS.put("/api/v1/category", "GET");
    METHODS.put("/api/v1/items", "POST");
    METHODS.put("/api/v1/list-trending", "POST");
    METHODS.put("/api/v1/list-new-search", "GET");
    METHODS.put("/api/v1/list-search", "POST");
    METHODS.put("/api/v1/device-token/create", "POST");
    METHODS.put("/api/v1/device-token/delete", "POST");
  }

  private final File folder;
  private final JsonObject catalog;
  private final LinkedList<String> latestSearches = new LinkedList<>();
  private final Set<String> deviceTokens = new HashSet<>();
  private HttpServer server;

  public ContentApiServer(File folder) throws IOException {
    this.folder = folder;
    try (Reader reader = new InputStreamReader(
        Files.newInputStream(new File(folder, "catalog.json").toPath()), StandardCharsets.UTF_8)) {
      catalog = new Gson().fromJson(reader, JsonObject.class);
    }
  }

  /** Starts listening; port 0 takes a free one. */
  public void start(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.setExecutor(Executors.newCachedThreadPool());
    server.createContext("/", exchange -> {
      try {
        handle(exchange);
      } catch (RuntimeException e) {
        send(exchange, 500, message(e.toString()));
      } finally {
        exchange.close();
      }
    });
    server.start();
  }

  public int port() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  public synchronized boolean hasDeviceToken(String token) {
    return deviceTokens.contains(token);
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    String method = exchange.getRequestMethod();
    Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
    if (path.startsWith("/files/") && method.equals("GET")) {
      sendFile(exchange, path.substring("/files/".length()));
      return;
    }
    String expected = METHODS.get(path);
    if (expected == null) {
      send(exchange, 404, message("No such endpoint: " + path));
    } else if (!expected.equals(method)) {
      send(exchange, 405, message(path + " takes " + expected));
    } else {
      Answer answer = answer(path, query, "http://" + exchange.getRequestHeaders().getFirst("Host"));
      send(exchange, answer.status, answer.body);
    }
  }

  private synchronized Answer answer(String path, Map<String, String> query, String base) {
    switch (path) {
      case "/api/v1/category":
        return ok(data(catalog.getAsJsonArray("categories")));
      case "/api/v1/items":
        return items(query, base);
      case "/api/v1/list-trending":
        return ok(data(named(catalog.getAsJsonArray("trending"))));
      case "/api/v1/list-new-search":
        JsonArray latest = new JsonArray();
        latestSearches.forEach(latest::add);
        return ok(data(named(latest)));
      case "/api/v1/list-search":
        return search(query, base);
      case "/api/v1/device-token/create":
        String token = query.get("device_token");
        if (token == null || token.isEmpty()) {
          return new Answer(422, message("device_token is required"));
        }
        deviceTokens.add(token);
        return ok(message("Device token saved"));
      default: // delete
        String saved = query.get("token");
        if (saved == null || !deviceTokens.remove(saved)) {
          return new Answer(404, message("Device token not found"));
        }
        return ok(message("Device token deleted"));
    }
  }

  private Answer items(Map<String, String> query, String base) {
    Integer subCategory = number(query.get("sub_category_id"));
    Integer category = number(query.get("category_id"));
    Integer page = number(query.getOrDefault("page", "1"));
    if (subCategory == null || page == null || page < 1) {
      return new Answer(422, message("sub_category_id and a page from 1 are required"));
    }
    if (subCategory == -1) {
      // -1 stands for the whole category
      if (category == null || findCategory(c -> c.get("id").getAsInt() == category) == null) {
        return new Answer(404, message("Category not found"));
      }
      return ok(page(item -> item.get("category_id").getAsInt() == category, page, base));
    }
    if (findCategory(c -> hasSubCategory(c, subCategory)) == null) {
      return new Answer(404, message("Sub category not found"));
    }
    return ok(page(item -> item.get("sub_category_id").getAsInt() == subCategory, page, base));
  }

  private Answer search(Map<String, String> query, String base) {
    String text = query.get("search_text");
    Integer page = number(query.getOrDefault("page", "1"));
    if (text == null || text.trim().isEmpty() || page == null || page < 1) {
      return new Answer(422, message("search_text and a page from 1 are required"));
    }
    String key = text.trim();
    latestSearches.removeIf(key::equalsIgnoreCase);
    latestSearches.addFirst(key);
    while (latestSearches.size() > LATEST_SEARCHES) {
      latestSearches.removeLast();
    }
    String lower = key.toLowerCase();
    return ok(page(item -> item.get("name").getAsString().toLowerCase().contains(lower), page,
        base));
  }

  private JsonObject findCategory(Predicate<JsonObject> check) {
    for (JsonElement category : catalog.getAsJsonArray("categories")) {
      if (check.test(category.getAsJsonObject())) {
        return category.getAsJsonObject();
      }
    }
    return null;
  }

  private static boolean hasSubCategory(JsonObject category, int id) {
    for (JsonElement sub : category.getAsJsonArray("sub_category")) {
      if (sub.getAsJsonObject().get("id").getAsInt() == id) {
        return true;
      }
    }
    return false;
  }

  /** One page of the matching items, with a paginate block computed over all matches. */
  private JsonObject page(Predicate<JsonObject> match, int page, String base) {
    List<JsonObject> matches = new ArrayList<>();
    for (JsonElement item : catalog.getAsJsonArray("items")) {
      if (match.test(item.getAsJsonObject())) {
        matches.add(item.getAsJsonObject());
      }
    }
    int perPage = catalog.get("per_page").getAsInt();
    int lastPage = Math.max(1, (matches.size() + perPage - 1) / perPage);
    JsonArray data = new JsonArray();
    for (int i = (page - 1) * perPage; i < Math.min(matches.size(), page * perPage); i++) {
      data.add(published(matches.get(i), base));
    }
    JsonObject paginate = new JsonObject();
    paginate.addProperty("total", matches.size());
    paginate.addProperty("per_page", perPage);
    paginate.addProperty("current_page", page);
    paginate.addProperty("last_page", lastPage);
    paginate.addProperty("next", page < lastPage ? page + 1 : null);
    paginate.addProperty("prev", page > 1 ? page - 1 : null);
    JsonObject result = data(data);
    result.add("paginate", paginate);
    return result;
  }

  /** The item as the API hands it out: its file and images as URLs of this server. */
  private static JsonObject published(JsonObject item, String base) {
    JsonObject copy = item.deepCopy();
    copy.remove("category_id");
    copy.remove("sub_category_id");
    copy.addProperty("file", base + "/files/" + item.get("file").getAsString());
    JsonArray images = new JsonArray();
    for (JsonElement image : item.getAsJsonArray("image")) {
      images.add(base + "/files/" + image.getAsString());
    }
    copy.add("image", images);
    return copy;
  }

  private static JsonArray named(JsonArray names) {
    JsonArray result = new JsonArray();
    for (int i = 0; i < names.size(); i++) {
      JsonObject entry = new JsonObject();
      entry.addProperty("id", i + 1);
      entry.addProperty("name", names.get(i).getAsString());
      result.add(entry);
    }
    return result;
  }

  private void sendFile(HttpExchange exchange, String name) throws IOException {
    File file = new File(new File(folder, "files"), name);
    if (name.contains("..") || !file.isFile()) {
      send(exchange, 404, message("No such file: " + name));
      return;
    }
    exchange.getResponseHeaders().set("Content-Type",
        name.endsWith(".png") ? "image/png" : "application/octet-stream");
    exchange.sendResponseHeaders(200, file.length());
    try (OutputStream out = exchange.getResponseBody()) {
      Files.copy(file.toPath(), out);
    }
  }

  private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
    byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static Map<String, String> query(String raw) {
    Map<String, String> values = new HashMap<>();
    if (raw == null) {
      return values;
    }
    for (String pair : raw.split("&")) {
      int equals = pair.indexOf('=');
      if (equals > 0) {
        values.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
      }
    }
    return values;
  }

  private static String decode(String text) {
    try {
      return URLDecoder.decode(text, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }

  private static Integer number(String text) {
    try {
      return text == null ? null : Integer.valueOf(text);
    } catch (NumberFormatException e) {
      return null;
    }
  }

  private static JsonObject data(JsonArray data) {
    JsonObject result = new JsonObject();
    result.add("data", data);
    return result;
  }

  private static JsonObject message(String text) {
    JsonObject result = new JsonObject();
    result.addProperty("message", text);
    return result;
  }

  private static Answer ok(JsonObject body) {
    return new Answer(200, body);
  }

  private static final class Answer {
    final int status;
    final JsonObject body;

    Answer(int status, JsonObject body) {
      this.status = status;
      this.body = body;
    }
  }

  /** Runs the server on its own: arguments are the port (default 8080) and the data folder. */
  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
    File folder = new File(args.length > 1 ? args[1] : "stubs/contentapi");
    ContentApiServer server = new ContentApiServer(folder);
    server.start(port);
    System.out.println("Content API stand-in on http://127.0.0.1:" + server.port());
  }
}
