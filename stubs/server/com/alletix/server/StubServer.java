// Stand-in for the app's backend, which can't be had here: serves the endpoints the app calls from
// stubs/server/data.json over http (127.0.0.1:80) and https (127.0.0.1:443) for every host name in stubs/hosts;
// comments and contact messages over https only.
package com.alletix.server;

import com.alletix.app.utilities.TokenGenerator;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * start() once per JVM (working directory = project root); stop() frees the ports, and a later start()
 * reloads the data. Submitted comments and messages stay in memory until then.
 */
public class StubServer
{
	static final String DIR = "stubs/server/";
	static final int POSTS_PAGE_SIZE = 5, COMMENTS_PAGE_SIZE = 5;

	/** The parameters, token left out, of every submit_comment.php and send_message.php request, oldest first. */
	public static final List<Map<String, String>> comments = new ArrayList<>();
	public static final List<Map<String, String>> messages = new ArrayList<>();

	/** The parameters whose values, joined in this order, are the raw text of each endpoint's token. */
	static final Map<String, String[]> TOKEN_PARAMS = Map.of(
			"/app/v1/get_posts.php", new String[] {"page", "category_id", "search"},
			"/app/v1/get_categories.php", new String[] {"key"},
			"/app/v1/get_comments.php", new String[] {"page", "post_id"},
			"/app/v1/submit_comment.php", new String[] {"post_id", "author", "email", "content"},
			"/app/v1/send_message.php", new String[] {"subject", "email", "content"});

	private static HttpServer http;
	private static HttpsServer https;
	private static JSONObject data;
	private static final Map<String, String> categoryNames = new HashMap<>();
	private static int nextCommentId = 9001;

	public static synchronized void start()
	{
		if (http != null)
			return;
		try
		{
			data = new JSONObject(new String(Files.readAllBytes(Paths.get(DIR + "data.json")), StandardCharsets.UTF_8));
			JSONArray sections = data.getJSONArray("categories");
			for (int i = 0; i < sections.length(); i++)
			{
				JSONObject section = sections.getJSONObject(i);
				categoryNames.put(section.getString("id1"), section.getString("name"));
				JSONArray children = section.getJSONArray("children");
				for (int j = 0; j < children.length(); j++)
					categoryNames.put(children.getJSONObject(j).getString("id"), children.getJSONObject(j).getString("name"));
			}
			comments.clear();
			messages.clear();

			// The server's own key, taken from the JDK's providers (a test sandbox may put others first).
			char[] password = "changeit".toCharArray();
			KeyStore keyStore = KeyStore.getInstance("PKCS12", "SUN");
			try (InputStream in = Files.newInputStream(Paths.get(DIR + "keystore.p12")))
			{
				keyStore.load(in, password);
			}
			KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
			keys.init(keyStore, password);
			SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
			ssl.init(keys.getKeyManagers(), null, null);
			// JSSE sets up its named groups once per JVM with the first "EC" provider; under Robolectric that is
			// Conscrypt, which cannot (every handshake would fail), so they are set up with it out of the way.
			Provider conscrypt = Security.getProvider("Conscrypt");
			int position = Arrays.asList(Security.getProviders()).indexOf(conscrypt) + 1;
			if (conscrypt != null)
				Security.removeProvider(conscrypt.getName());
			ssl.createSSLEngine();
			if (conscrypt != null)
				Security.insertProviderAt(conscrypt, position);

			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			for (HttpServer server : new HttpServer[] {http, https})
			{
				server.createContext("/", StubServer::handle);
				server.start();
			}
		} catch (Exception e)
		{
			stop();
			throw new IllegalStateException("server stand-in did not start", e);
		}
	}

	public static synchronized void stop()
	{
		for (HttpServer server : new HttpServer[] {http, https})
			if (server != null)
				server.stop(0);
		http = https = null;
	}

	static synchronized void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		try
		{
			if (path.startsWith("/media/") && (path.endsWith(".png") || path.endsWith(".mp3")))
			{
				boolean audio = path.endsWith(".mp3");
				send(exchange, 200, audio ? "audio/mpeg" : "image/png", Files.readAllBytes(Paths.get(DIR + (audio ? "placeholder.mp3" : "placeholder.png"))));
				return;
			}
			String[] tokenParams = TOKEN_PARAMS.get(path);
			if (tokenParams == null)
			{
				sendJson(exchange, 404, "{\"error\":\"not found\"}");
				return;
			}
			// the endpoints that take a person's name or e-mail answer only over https
			if ((path.endsWith("submit_comment.php") || path.endsWith("send_message.php")) && !(exchange instanceof HttpsExchange))
			{
				sendJson(exchange, 403, "{\"error\":\"https only\"}");
				return;
			}
			Map<String, String> params = params(exchange);
			StringBuilder raw = new StringBuilder();
			for (String name : tokenParams)
				raw.append(params.getOrDefault(name, ""));
			if (!TokenGenerator.generateToken(raw.toString()).equals(params.remove("token")))
			{
				sendJson(exchange, 403, "{\"error\":\"invalid token\"}");
				return;
			}

			String answer;
			if (path.endsWith("get_posts.php"))
				answer = getPosts(params);
			else if (path.endsWith("get_categories.php"))
				answer = data.getJSONArray("categories").toString();
			else if (path.endsWith("get_comments.php"))
				answer = getComments(params);
			else if (path.endsWith("submit_comment.php"))
				answer = submitComment(params);
			else
			{
				messages.add(params);
				answer = "{\"result\":\"1\"}";
			}
			sendJson(exchange, 200, answer);
		} catch (Exception e)
		{
			e.printStackTrace();
			sendJson(exchange, 500, "{\"error\":\"server error\"}");
		}
	}

	static String getPosts(Map<String, String> params) throws Exception
	{
		String category = params.getOrDefault("category_id", ""), search = params.getOrDefault("search", "");
		JSONArray posts = data.getJSONArray("posts");
		List<JSONObject> found = new ArrayList<>();
		for (int i = 0; i < posts.length(); i++)
		{
			JSONObject post = posts.getJSONObject(i);
			// ids are quoted strings in the array's text, so this matches whole ids only
			if (!category.isEmpty() && !post.getJSONArray("categories").toString().contains("\"" + category + "\""))
				continue;
			if (!search.isEmpty() && !post.getString("title").contains(search) && !post.getString("content").contains(search))
				continue;
			found.add(post);
		}

		// a page past the end repeats the last page
		int lastPage = Math.max(1, (found.size() + POSTS_PAGE_SIZE - 1) / POSTS_PAGE_SIZE);
		int page = Math.min(Math.max(1, parseInt(params.get("page"))), lastPage);
		JSONArray answerPosts = new JSONArray();
		for (JSONObject post : found.subList(Math.min((page - 1) * POSTS_PAGE_SIZE, found.size()), Math.min(page * POSTS_PAGE_SIZE, found.size())))
		{
			JSONArray categories = new JSONArray();
			JSONArray ids = post.getJSONArray("categories");
			for (int i = 0; i < ids.length(); i++)
				categories.put(new JSONObject().put("category_id", ids.getString(i)).put("category_name", categoryNames.get(ids.getString(i))));

			JSONObject item = new JSONObject();
			for (String key : new String[] {"id", "title", "date", "author", "thumbnail", "image"})
				item.put(key, post.getString(key));
			item.put("number_of_comments", String.valueOf(countComments(post.getString("id"))));
			item.put("content", post.getString("content"));
			item.put("categories", categories.toString());
			for (String key : new String[] {"url", "audio", "ad_image", "ad_url"})
				item.put(key, post.getString(key));
			answerPosts.put(item);
		}
		return new JSONObject().put("posts", answerPosts).put("ads", data.getJSONArray("ads")).put("step", data.getInt("step")).toString();
	}

	static JSONArray commentsOf(String postId) throws Exception
	{
		JSONObject all = data.getJSONObject("comments");
		if (!all.has(postId))
			all.put(postId, new JSONArray());
		return all.getJSONArray(postId);
	}

	static int countComments(String postId) throws Exception
	{
		JSONArray list = commentsOf(postId);
		int count = list.length();
		for (int i = 0; i < list.length(); i++)
			count += list.getJSONObject(i).getJSONArray("children").length();
		return count;
	}

	/** Pages of top-level comments, each with its replies; a page past the end is []. */
	static String getComments(Map<String, String> params) throws Exception
	{
		JSONArray list = commentsOf(params.getOrDefault("post_id", ""));
		int page = Math.max(1, parseInt(params.get("page")));
		JSONArray answer = new JSONArray();
		for (int i = (page - 1) * COMMENTS_PAGE_SIZE; i < Math.min(page * COMMENTS_PAGE_SIZE, list.length()); i++)
			answer.put(list.get(i));
		return answer.toString();
	}

	/** A reply (to a comment or to a reply) joins its top-level comment's children, with parent_name. */
	static String submitComment(Map<String, String> params) throws Exception
	{
		comments.add(params);
		JSONArray list = commentsOf(params.getOrDefault("post_id", ""));
		String parentId = params.getOrDefault("parent_comment_id", "");
		JSONObject comment = new JSONObject().put("id", String.valueOf(nextCommentId++)).put("author", params.getOrDefault("author", ""))
				.put("date", "امروز").put("content", params.getOrDefault("content", "")).put("avatar", "http://news.example/media/avatar.png");

		JSONArray target = list;
		String parentName = null;
		for (int i = 0; i < list.length() && parentName == null && !parentId.isEmpty(); i++)
		{
			JSONObject top = list.getJSONObject(i);
			JSONArray children = top.getJSONArray("children");
			if (top.getString("id").equals(parentId))
				parentName = top.getString("author");
			for (int j = 0; j < children.length() && parentName == null; j++)
				if (children.getJSONObject(j).getString("id").equals(parentId))
					parentName = children.getJSONObject(j).getString("author");
			if (parentName != null)
				target = children;
		}
		if (parentName == null)
			comment.put("children", new JSONArray());
		else
			comment.put("parent_name", parentName);
		target.put(comment);
		return "{\"result\":\"1\"}";
	}

	/** A page number; 1 when missing or not a number. */
	static int parseInt(String text)
	{
		return text != null && text.trim().matches("-?\\d{1,9}") ? Integer.parseInt(text.trim()) : 1;
	}

	/** Parameters of the query string and of a form body; the body wins. */
	static Map<String, String> params(HttpExchange exchange) throws IOException
	{
		Map<String, String> params = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String text : new String[] {query == null ? "" : query, body})
			for (String pair : text.split("&"))
			{
				if (pair.isEmpty())
					continue;
				int eq = pair.indexOf('=');
				params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		return params;
	}

	static void sendJson(HttpExchange exchange, int status, String json) throws IOException
	{
		send(exchange, status, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}
}
