/*
 * Keeps records in public lists and fills them from a UTF-8 text file, one record per line: a
 * kind, then pipe-separated key=value fields, with blank and # lines skipped. A "defaults" line
 * supplies missing keys to the item lines of its type that come after it, so it must appear before
 * them. Each part builds its Page objects from a comma-separated list, with page id = part id *
 * 100 + page number. The item and user lookups scan their lists and give null on no match, and
 * partsOf keeps file order. An unknown kind or a repeated item id throws IOException, and a
 * missing numeric key reads as 0.
 */
package com.velmeRen.stub;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory state of the backend stand-in: its records, and the loader of the data file
 * (stubs/data/benko-data.txt, format described at its top). Lists keep the file's order.
 */
public class StubData {

	public static class Category {
		public int id, type;
		public String name;
	}

	/** A cartoon-world item (type 1 comic, 2 video, 3 magazine) or a resource (4 picture, 5 ring, 6 game). */
	public static class Item {
		public int id, type, categoryId, score;
		public String name, introduction, author;
		public String listPath, bigPath, path, slPath, gameslPath, gameslPath2;
		public String price, developer, size, systemConfig, version;
		public boolean promoted;
		public long clickNum, readNum, downLoadNum;
		public int commentCount;
	}

	public static class Part {
		public int id, cartoonId, partNum;
		public String name, videoPath = "";
		public boolean isPay;
		public double fee;
		public List<Page> pages = new ArrayList<Page>();
	}

	public static class Page {
		public int id, cartoonId, partId, pageNum;
		public String path;
	}

	public static class MagazinePage {
		public int id, cartoonId, pageNum;
		public String[] text = new String[5], small = new String[5], big = new String[5];
	}

	public static class User {
		public long id;
		public String account, password, email, phone;
	}

	public static class Favourite {
		public int id, itemId, type;
		public long userId;
		public String createStr;
	}

	public static class BookMark {
		public int id, cartoonId, partId, pageId;
		public long userId;
		public String name;
	}

	public static class Comment {
		public int id, cartoonId;
		public long userId;
		public String commentype, userName, score, content, createStr;
	}

	public static class Feedback {
		public String userName, contact, idea;
	}

	public final List<Category> categories = new ArrayList<Category>();
	public final List<Item> items = new ArrayList<Item>();
	public final List<Part> parts = new ArrayList<Part>();
	public final List<MagazinePage> magazinePages = new ArrayList<MagazinePage>();
	public final List<User> users = new ArrayList<User>();
	public final List<Favourite> favourites = new ArrayList<Favourite>();
	public final List<BookMark> bookmarks = new ArrayList<BookMark>();
	public final List<Comment> comments = new ArrayList<Comment>();
	public final List<Feedback> feedback = new ArrayList<Feedback>();

	public Item item(int id) {
		for (Item i : items) {
			if (i.id == id) return i;
		}
		return null;
	}

	public User user(long id) {
		for (User u : users) {
			if (u.id == id) return u;
		}
		return null;
	}

	/** Parts of a cartoon, by partNum as in the file. */
	public List<Part> partsOf(int cartoonId) {
		List<Part> list = new ArrayList<Part>();
		for (Part p : parts) {
			if (p.cartoonId == cartoonId) list.add(p);
		}
		return list;
	}

	protected void load(File file) throws IOException {
		Map<String, Map<String, String>> defaults = new HashMap<String, Map<String, String>>();
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) continue;
				String[] fields = line.split("\\|");
				Map<String, String> f = new HashMap<String, String>();
				for (int i = 1; i < fields.length; i++) {
					int eq = fields[i].indexOf('=');
					f.put(fields[i].substring(0, eq).trim(), fields[i].substring(eq + 1).trim());
				}
				String kind = fields[0].trim();
				if (kind.equals("defaults")) {
					defaults.put(f.get("type"), f);
				} else if (kind.equals("category")) {
					Category c = new Category();
					c.id = num(f, "id");
					c.type = num(f, "type");
					c.name = f.get("name");
					categories.add(c);
				} else if (kind.equals("item")) {
					Map<String, String> d = defaults.get(f.get("type"));
					if (d != null) {
						for (Map.Entry<String, String> e : d.entrySet()) {
							if (!f.containsKey(e.getKey())) f.put(e.getKey(), e.getValue());
						}
					}
					Item i = new Item();
					i.id = num(f, "id");
					if (item(i.id) != null) throw new IOException("item id used twice: " + i.id);
					i.type = num(f, "type");
					i.categoryId = num(f, "cat");
					i.score = num(f, "score");
					i.name = f.get("name");
					i.introduction = f.get("intro");
					i.author = f.get("author");
					i.promoted = "1".equals(f.get("promo"));
					i.listPath = f.get("list");
					i.bigPath = f.get("big");
					i.path = f.get("path");
					i.slPath = f.get("sl");
					i.gameslPath = f.get("gamesl");
					i.gameslPath2 = f.get("gamesl2");
					i.price = f.get("price");
					i.developer = f.get("developer");
					i.size = f.get("size");
					i.systemConfig = f.get("system");
					i.version = f.get("version");
					items.add(i);
				} else if (kind.equals("part")) {
					Part p = new Part();
					p.id = num(f, "id");
					p.cartoonId = num(f, "cartoon");
					p.partNum = num(f, "num");
					p.name = f.get("name");
					p.isPay = "true".equals(f.get("pay"));
					p.fee = f.containsKey("fee") ? Double.parseDouble(f.get("fee")) : 0;
					if (f.containsKey("video")) p.videoPath = f.get("video");
					if (f.containsKey("pages")) {
						String[] paths = f.get("pages").split(",");
						for (int n = 1; n <= paths.length; n++) {
							Page g = new Page();
							// page ids: part id and page number, e.g. part 1011 page 2 = 101102
							g.id = p.id * 100 + n;
							g.cartoonId = p.cartoonId;
							g.partId = p.id;
							g.pageNum = n;
							g.path = paths[n - 1].trim();
							p.pages.add(g);
						}
					}
					parts.add(p);
				} else if (kind.equals("mpage")) {
					MagazinePage m = new MagazinePage();
					m.id = num(f, "id");
					m.cartoonId = num(f, "mag");
					m.pageNum = num(f, "num");
					for (int n = 0; n < 5; n++) {
						m.text[n] = f.containsKey("text" + (n + 1)) ? f.get("text" + (n + 1)) : "noPara";
						m.small[n] = f.containsKey("small" + (n + 1)) ? f.get("small" + (n + 1)) : "noPic";
						m.big[n] = f.containsKey("big" + (n + 1)) ? f.get("big" + (n + 1)) : "noPic";
					}
					magazinePages.add(m);
				} else if (kind.equals("user")) {
					User u = new User();
					u.id = num(f, "id");
					u.account = f.get("account");
					u.password = f.get("password");
					u.email = f.containsKey("email") ? f.get("email") : "";
					u.phone = f.containsKey("phone") ? f.get("phone") : "";
					users.add(u);
				} else {
					throw new IOException("unknown record: " + line);
				}
			}
		} finally {
			in.close();
		}
	}

	private static int num(Map<String, String> f, String key) {
		String v = f.get(key);
		return v == null ? 0 : Integer.parseInt(v);
	}
}
