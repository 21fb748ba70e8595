package com.velmeRen.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the app's own HTTP backend (HttpUrls.SERVICE + "/3g/*.do"), used by the tests and
 * the start. It answers the client's POST form calls (UTF-8) with JSON of the shape the client's
 * parsers read, keeps users, favourites, bookmarks, comments, feedback and counts in memory, and
 * serves the media its answers point to (paths starting with "/", under the same base path).
 * Content: stubs/data/benko-data.txt; media: stubs/media; the stubs folder is the system
 * property benko.stub.dir (default "stubs", relative to the working folder).
 */
public class BackendStub extends StubData implements HttpHandler {

	public static final int PAGE_SIZE = 10;

	private HttpServer server;
	private File media;
	private int nextId = 1;

	/** Starts the stand-in on 127.0.0.1; port 0 takes any free port. */
	public static BackendStub start(int port) {
		try {
			BackendStub stub = new BackendStub();
			File dir = new File(System.getProperty("benko.stub.dir", "stubs"));
			stub.load(new File(dir, "data/benko-data.txt"));
			stub.media = new File(dir, "media");
			stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			stub.server.createContext("/benko", stub);
			stub.server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "backend-stub");
					t.setDaemon(true);
					return t;
				}
			}));
			stub.server.start();
			return stub;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** The value for HttpUrls.SERVICE (system property benko.service). */
	public String service() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/benko";
	}

	public static void main(String[] args) {
		BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println(stub.service());
	}

	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring("/benko".length());
			if (path.startsWith("/3g/") && path.endsWith(".do")) {
				Map<String, String> p = params(ex);
				Object answer;
				synchronized (this) {
					answer = answer(path.substring(4, path.length() - 3), p);
				}
				if (answer == null) {
					send(ex, 404, "text/plain", ("no such call: " + path).getBytes("UTF-8"));
				} else {
					send(ex, 200, "application/json; charset=UTF-8", json(answer).getBytes("UTF-8"));
				}
			} else {
				File f = new File(media, path);
				if (path.contains("..") || !f.isFile()) {
					send(ex, 404, "text/plain", ("no such file: " + path).getBytes("UTF-8"));
				} else {
					send(ex, 200, contentType(path), Files.readAllBytes(f.toPath()));
				}
			}
		} finally {
			ex.close();
		}
	}

	// ---- the calls ----

	private Object answer(String call, Map<String, String> p) {
		if (call.equals("login")) {
			User u = byAccount(p.get("account"));
			if (u == null || !u.password.equals(p.get("password"))) return obj("mark", 2);
			return obj("mark", 1, "user", obj("id", u.id, "account", u.account));
		}
		if (call.equals("register")) {
			String email = str(p, "email");
			if (byAccount(p.get("account")) != null) return obj("mark", 2);
			for (User u : users) {
				if (email.length() > 0 && email.equals(u.email)) return obj("mark", 3);
			}
			User u = new User();
			for (User o : users) u.id = Math.max(u.id, o.id);
			u.id++;
			u.account = p.get("account");
			u.password = str(p, "password");
			u.email = email;
			u.phone = str(p, "phone");
			users.add(u);
			return obj("mark", 1, "user", obj("id", u.id, "account", u.account));
		}
		if (call.equals("updateMyData")) {
			User u = user(lng(p, "userId"));
			if (u == null) return obj("mark", 3);
			if (!u.password.equals(p.get("oldPassword"))) return obj("mark", 2);
			u.password = p.get("newPassword");
			return obj("mark", 1);
		}
		if (call.equals("feedback")) {
			Feedback f = new Feedback();
			f.userName = p.get("feedBackUserName");
			f.contact = p.get("feedBackContact");
			f.idea = p.get("feedBackIdea");
			feedback.add(f);
			return obj("mark", 1);
		}
		if (call.equals("getAllCategories")) {
			return obj("categories", categoryRows(num(p, "type")));
		}
		if (call.equals("getPopularizeCartoons")) {
			int type = num(p, "type");
			List<Object> promos = new ArrayList<Object>();
			List<Object> hot = new ArrayList<Object>();
			for (Item i : ofType(type)) {
				if (i.promoted) promos.add(obj("id", i.id, "type", i.type, "cartoon",
						obj("id", i.id, "name", i.name, "listPath", i.listPath, "bigPath", i.bigPath)));
			}
			for (Item i : hot(ofType(type))) hot.add(cartoonRow(i));
			return obj("popularizes", promos, "hotCartoons", hot, "categories", categoryRows(type));
		}
		if (call.equals("getCartoons")) {
			int page = page(p);
			List<Item> all = inCategory(num(p, "categoryId"));
			List<Object> rows = new ArrayList<Object>();
			for (Item i : slice(all, page, PAGE_SIZE)) rows.add(cartoonRow(i));
			return obj("totalRecords", all.size(), "currentPage", page, "cartoons", rows);
		}
		if (call.equals("getCartoonDetail2")) {
			Item i = item(num(p, "cartoonId"));
			if (i == null || i.type > 3) return obj("cartoon", obj(), "comments", list(), "parts", list());
			i.clickNum++;
			List<Object> rows = new ArrayList<Object>();
			for (Comment c : slice(commentsOf(i.id), 0, 5)) rows.add(commentRow(c));
			List<Object> partRows = new ArrayList<Object>();
			for (Part t : partsOf(i.id)) {
				partRows.add(obj("id", t.id, "name", t.name, "partNum", t.partNum, "type", i.type,
						"isPay", t.isPay, "fee", t.fee,
						// the client plays it as it comes (no SERVICE in front): a full URL
						"videoPath", t.videoPath.length() == 0 ? "" : service() + t.videoPath));
			}
			return obj("totalRecords", i.commentCount, "cartoon", obj("id", i.id, "name", i.name,
					"author", i.author, "introduction", i.introduction, "cover", i.listPath,
					"listPath", i.listPath, "type", i.type, "categoryId", i.categoryId,
					"partTotalNum", "" + partsOf(i.id).size(), "clickNum", i.clickNum,
					"readNum", i.readNum, "downLoadNum", i.downLoadNum, "score", i.score),
					"comments", rows, "parts", partRows);
		}
		if (call.equals("getAllPages")) {
			Part t = part(num(p, "cartoonId"), p.get("partId"));
			return obj("pages", pageRows(t == null ? new ArrayList<Page>() : t.pages));
		}
		if (call.equals("updateReadNum")) {
			Item i = item(num(p, "cartoonId"));
			if (i == null) return obj("mark", 0);
			i.readNum++;
			return obj("mark", 1);
		}
		if (call.equals("addComment")) {
			Item i = item(num(p, "cartoonId"));
			if (i == null) return obj("mark", 0);
			Comment c = new Comment();
			c.id = nextId++;
			c.cartoonId = i.id;
			c.commentype = p.get("commentype");
			c.userId = lng(p, "userId");
			User u = user(c.userId);
			c.userName = u == null ? "" : u.account;
			c.score = str(p, "score");
			c.content = str(p, "content");
			c.createStr = now();
			comments.add(c);
			i.commentCount++;
			return obj("mark", 1);
		}
		if (call.equals("getAllComments")) {
			int page = page(p);
			List<Comment> all = commentsOf(num(p, "cartoonId"));
			List<Object> rows = new ArrayList<Object>();
			for (Comment c : slice(all, page, PAGE_SIZE)) rows.add(commentRow(c));
			return obj("comments", rows, "pageView", obj("totalRecords", all.size(), "currentPage", page));
		}
		if (call.equals("addFavorites")) {
			long userId = lng(p, "userId");
			Item i = item(num(p, "cartoonId"));
			if (i == null) return obj("mark", 0);
			for (Favourite f : favourites) {
				if (f.userId == userId && f.itemId == i.id) return obj("mark", 2);
			}
			Favourite f = new Favourite();
			f.id = nextId++;
			f.userId = userId;
			f.itemId = i.id;
			f.type = i.type;
			f.createStr = now();
			favourites.add(f);
			return obj("mark", 1);
		}
		if (call.equals("getFavorites")) {
			long userId = lng(p, "userId");
			int type = num(p, "type");
			int page = page(p);
			List<Favourite> all = new ArrayList<Favourite>();
			for (Favourite f : favourites) {
				if (f.userId == userId && f.type == type) all.add(0, f);
			}
			List<Object> rows = new ArrayList<Object>();
			for (Favourite f : slice(all, page, PAGE_SIZE)) {
				Item i = item(f.itemId);
				rows.add(obj("id", f.id, "bkResourceId", i.id, "name", i.name, "score", i.score,
						"createStr", f.createStr, "type", i.type, "introduction", i.introduction,
						"cover", cover(i)));
			}
			return obj("favorites", rows, "pageView", obj("totalRecords", all.size(), "currentPage", page));
		}
		if (call.equals("deleteFavorites")) {
			int id = num(p, "favoritesId");
			for (Iterator<Favourite> it = favourites.iterator(); it.hasNext();) {
				if (it.next().id == id) {
					it.remove();
					return obj("mark", 1);
				}
			}
			return obj("mark", 2);
		}
		if (call.equals("addMark")) {
			long userId = lng(p, "userId");
			int pageId = num(p, "pageId");
			Part t = part(num(p, "cartoonId"), p.get("partId"));
			int n = 0;
			for (int k = 0; t != null && k < t.pages.size(); k++) {
				if (t.pages.get(k).id == pageId) n = k + 1;
			}
			if (n == 0) return obj("mark", 0);
			for (BookMark b : bookmarks) {
				if (b.userId == userId && b.partId == t.id && b.pageId == pageId) return obj("mark", 2);
			}
			BookMark b = new BookMark();
			b.id = nextId++;
			b.userId = userId;
			b.cartoonId = t.cartoonId;
			b.partId = t.id;
			b.pageId = pageId;
			// the client reads N from the text after the last "第" up to "页"
			b.name = item(t.cartoonId).name + " " + t.name + " 第" + n + "页";
			bookmarks.add(b);
			return obj("mark", 1);
		}
		if (call.equals("getMarks")) {
			long userId = lng(p, "userId");
			int cartoonId = num(p, "cartoonId");
			List<Object> rows = new ArrayList<Object>();
			for (BookMark b : bookmarks) {
				if (b.userId == userId && b.cartoonId == cartoonId) {
					rows.add(obj("id", b.id, "name", b.name, "cartoon", obj("id", b.cartoonId),
							"part", obj("id", b.partId), "page", obj("id", b.pageId)));
				}
			}
			return obj("bookMarks", rows);
		}
		if (call.equals("magazineIndex")) {
			List<Object> rows = new ArrayList<Object>();
			for (Item i : ofType(3)) {
				rows.add(obj("id", i.id, "type", i.type, "name", i.name, "listPath", i.listPath, "bigPath", i.bigPath));
			}
			return obj("magazineList", rows);
		}
		if (call.equals("getMagazineForPage")) {
			int cartoonId = num(p, "cartoonId");
			int page = page(p);
			List<MagazinePage> all = new ArrayList<MagazinePage>();
			for (MagazinePage m : magazinePages) {
				if (m.cartoonId == cartoonId) all.add(m);
			}
			List<Object> rows = new ArrayList<Object>();
			String[] nth = { "First", "Second", "Third", "Fourth", "Fifth" };
			for (MagazinePage m : slice(all, page, 1)) {
				Map<String, Object> row = obj("id", m.id, "cartoonId", m.cartoonId, "pageNum", m.pageNum);
				for (int k = 0; k < 5; k++) {
					row.put("part" + nth[k], m.text[k]);
					row.put("smallPic" + nth[k], m.small[k]);
					row.put("bigPic" + nth[k], m.big[k]);
				}
				rows.add(row);
			}
			return obj("totalRecords", all.size(), "currentPage", page, "pages", rows);
		}
		if (call.equals("channelIndex")) {
			int type = num(p, "resType");
			return resChannel(type, ofType(type));
		}
		if (call.equals("ringIndex")) {
			return resChannel(num(p, "resType"), inCategory(num(p, "categoryId")));
		}
		if (call.equals("getResourcesForPage")) {
			int page = page(p);
			List<Item> all = inCategory(num(p, "categoryId"));
			List<Object> rows = new ArrayList<Object>();
			for (Item i : slice(all, page, PAGE_SIZE)) {
				rows.add(obj("id", i.id, "name", i.name, "type", i.type, "score", i.score,
						"clickNum", i.clickNum, "introduction", i.introduction, "path", i.path,
						"slPath", i.slPath, "bigPath", i.bigPath, "gameslPath", i.gameslPath,
						"category", obj("id", i.categoryId, "name", category(i.categoryId))));
			}
			return obj("totalRecords", all.size(), "currentPage", page, "resourceList", rows);
		}
		if (call.equals("getResourceDetail")) {
			Item i = item(num(p, "resourceId"));
			if (i == null || i.type < 4) return obj("resource", obj(), "comment", obj("commentCount", 0));
			i.clickNum++;
			Map<String, Object> comment = obj("commentCount", i.commentCount);
			List<Comment> list = commentsOf(i.id);
			if (!list.isEmpty()) {
				Comment c = list.get(0);
				double score = 0;
				try {
					score = Double.parseDouble(c.score);
				} catch (NumberFormatException e) {
				}
				comment.putAll(obj("content", c.content, "userName", c.userName, "createStr", c.createStr, "score", score));
			}
			return obj("resource", obj("id", i.id, "name", i.name, "type", i.type,
					"introduction", i.introduction, "path", i.path, "slPath", i.slPath,
					"gameslPath", i.gameslPath, "bigPath", i.bigPath, "clickNum", i.clickNum,
					"downLoadNum", i.downLoadNum, "score", i.score, "price", i.price,
					"developer", i.developer, "size", i.size, "systemConfig", i.systemConfig,
					"version", i.version), "comment", comment);
		}
		if (call.equals("getDownloadResource")) {
			Item i = item(num(p, "resourceId"));
			if (i == null) return obj("mark", 0, "downloadNum", "0");
			i.downLoadNum++;
			return obj("mark", 1, "downloadNum", "" + i.downLoadNum);
		}
		if (call.equals("getBKResourceByName")) {
			String keyword = str(p, "keyword").trim();
			int page = page(p);
			List<Item> all = new ArrayList<Item>();
			for (Item i : items) {
				if (i.name.contains(keyword)) all.add(i);
			}
			List<Object> rows = new ArrayList<Object>();
			for (Item i : slice(all, page, PAGE_SIZE)) {
				rows.add(obj("id", i.id, "name", i.name, "type", i.type, "score", i.score,
						"introduction", i.introduction, "cover", cover(i)));
			}
			return obj("totalRecords", all.size(), "currentPage", page, "bkResourceVoList", rows);
		}
		return null;
	}

	private Map<String, Object> resChannel(int type, List<Item> hotFrom) {
		List<Object> promos = new ArrayList<Object>();
		List<Object> hot = new ArrayList<Object>();
		for (Item i : ofType(type)) {
			if (i.promoted) promos.add(obj("id", i.id, "type", i.type, "resource", obj("id", i.id,
					"name", i.name, "path", i.path, "bigPath", i.bigPath, "slPath", i.slPath,
					"gameslPath", i.gameslPath, "gameslPath2", i.gameslPath2)));
		}
		for (Item i : hot(hotFrom)) {
			hot.add(obj("id", i.id, "name", i.name, "introduction", i.introduction, "score", i.score,
					"slPath", i.slPath, "downLoadNum", i.downLoadNum, "clickNum", i.clickNum,
					"gameslPath", i.gameslPath));
		}
		return obj("popularizeResList", promos, "hotResList", hot, "categoryList", categoryRows(type));
	}

	private Map<String, Object> cartoonRow(Item i) {
		return obj("id", i.id, "name", i.name, "cover", i.listPath, "listPath", i.listPath,
				"introduction", i.introduction, "categoryId", i.categoryId, "score", i.score,
				"type", i.type, "partTotalNum", "" + partsOf(i.id).size());
	}

	private Map<String, Object> commentRow(Comment c) {
		return obj("id", c.id, "cartoonId", c.cartoonId, "userId", c.userId, "userName", c.userName,
				"score", c.score, "content", c.content, "createStr", c.createStr);
	}

	private List<Object> pageRows(List<Page> pages) {
		List<Object> rows = new ArrayList<Object>();
		for (Page g : pages) {
			rows.add(obj("id", g.id, "cartoonId", g.cartoonId, "partId", g.partId, "pageNum", g.pageNum,
					"picturePath", g.path, "listPath", g.path, "slPath", g.path, "videoPath", ""));
		}
		return rows;
	}

	private List<Object> categoryRows(int type) {
		List<Object> rows = new ArrayList<Object>();
		for (Category c : categories) {
			if (c.type == type) rows.add(obj("id", c.id, "name", c.name));
		}
		return rows;
	}

	// ---- look-ups ----

	/** The image a list shows for an item; a picture's is its sl_ thumbnail. */
	private static String cover(Item i) {
		if (i.type <= 3) return i.listPath;
		if (i.type == 4 || i.gameslPath == null) return i.slPath;
		return i.gameslPath;
	}

	private User byAccount(String account) {
		for (User u : users) {
			if (u.account.equals(account)) return u;
		}
		return null;
	}

	private String category(int id) {
		for (Category c : categories) {
			if (c.id == id) return c.name;
		}
		return null;
	}

	/** The part asked for, or the cartoon's first part when no partId is sent. */
	private Part part(int cartoonId, String partId) {
		for (Part t : partsOf(cartoonId)) {
			if (partId == null || t.id == toInt(partId)) return t;
		}
		return null;
	}

	private List<Item> ofType(int type) {
		List<Item> list = new ArrayList<Item>();
		for (Item i : items) {
			if (i.type == type) list.add(i);
		}
		return list;
	}

	private List<Item> inCategory(int categoryId) {
		List<Item> list = new ArrayList<Item>();
		for (Item i : items) {
			if (i.categoryId == categoryId) list.add(i);
		}
		return list;
	}

	/** Newest first. */
	private List<Comment> commentsOf(int itemId) {
		List<Comment> list = new ArrayList<Comment>();
		for (Comment c : comments) {
			if (c.cartoonId == itemId) list.add(0, c);
		}
		return list;
	}

	/** The ten most clicked, ties in file order. */
	private static List<Item> hot(List<Item> from) {
		List<Item> list = new ArrayList<Item>(from);
		Collections.sort(list, new Comparator<Item>() {
			public int compare(Item a, Item b) {
				return Long.compare(b.clickNum, a.clickNum);
			}
		});
		return slice(list, 0, PAGE_SIZE);
	}

	private static <T> List<T> slice(List<T> list, int page, int size) {
		int from = Math.min(page * size, list.size());
		return new ArrayList<T>(list.subList(from, Math.min(from + size, list.size())));
	}

	// ---- parameters ----

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		parse(ex.getRequestURI().getRawQuery(), p);
		parse(new String(ex.getRequestBody().readAllBytes(), "ISO-8859-1"), p);
		return p;
	}

	/** Form encoding. */
	private static void parse(String form, Map<String, String> p) throws IOException {
		if (form == null || form.length() == 0) return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			p.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private static String str(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v;
	}

	private static int num(Map<String, String> p, String key) {
		return toInt(p.get(key));
	}

	private static int toInt(String v) {
		try {
			return Integer.parseInt(v.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	private static long lng(Map<String, String> p, String key) {
		try {
			return Long.parseLong(p.get(key).trim());
		} catch (Exception e) {
			return -1;
		}
	}

	/** currentPage, 0 when absent. */
	private static int page(Map<String, String> p) {
		return Math.max(0, num(p, "currentPage"));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	// ---- answers ----

	/** A JSON object from key, value pairs; null values are left out. */
	private static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int k = 0; k < kv.length; k += 2) {
			if (kv[k + 1] != null) m.put((String) kv[k], kv[k + 1]);
		}
		return m;
	}

	private static List<Object> list() {
		return new ArrayList<Object>();
	}

	static String json(Object o) {
		StringBuilder b = new StringBuilder();
		write(b, o);
		return b.toString();
	}

	private static void write(StringBuilder b, Object o) {
		if (o == null) {
			b.append("null");
		} else if (o instanceof Number || o instanceof Boolean) {
			b.append(o);
		} else if (o instanceof Map) {
			b.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				b.append(sep);
				write(b, e.getKey().toString());
				b.append(':');
				write(b, e.getValue());
				sep = ",";
			}
			b.append('}');
		} else if (o instanceof List) {
			b.append('[');
			String sep = "";
			for (Object e : (List<?>) o) {
				b.append(sep);
				write(b, e);
				sep = ",";
			}
			b.append(']');
		} else {
			String s = o.toString();
			b.append('"');
			for (int k = 0; k < s.length(); k++) {
				char c = s.charAt(k);
				if (c == '"' || c == '\\') b.append('\\').append(c);
				else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
				else b.append(c);
			}
			b.append('"');
		}
	}

	private static String contentType(String path) {
		if (path.endsWith(".png")) return "image/png";
		if (path.endsWith(".wav")) return "audio/x-wav";
		if (path.endsWith(".3gp")) return "video/3gpp";
		if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
		return "application/octet-stream";
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
