package com.eldevan.fw.volley;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.JsonReader;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 简单的基于 SharedPreferences 的 Cookie 缓存。
 */
public class PreferenceCookieStore implements CookieStore {

	private static final String COOKIE_STORE_PREF_KEY = "$_COOKIE_STORE_PREF";
	private static final String COOKIE_NAMES_KEY = "$_COOKIE_NAMES";

	/**
	 * Held weakly so the store does not keep the Context alive; each storage method checks
	 * getContext for null and skips persistence once the Context is gone.
	 */
	private WeakReference<Context> context;
	private Map<String, List<HttpCookie>> cookies;

	/**
	 * 创建基于 SharedPreferences 的 Cookie 存储容器。
	 */
	public PreferenceCookieStore(Context context) {
		// The map must exist before storeRead fills it.
		this.cookies = new ConcurrentHashMap<>();
		this.context = new WeakReference<>(context);
		storeRead();
	}

	@Override
	public void add(URI uri, HttpCookie cookie) {
		String key = getKey(uri);
		List<HttpCookie> list = cookies.get(key);
		if (list == null) {
			list = new LinkedList<>();
			list.add(cookie);
			cookies.put(key, list);
		} else {
			// Removing first relies on HttpCookie.equals, which compares name, domain and path. A
			// newer cookie therefore replaces an older one with the same identity instead of
			// sitting beside it.
			remove(uri, cookie);
			list.add(cookie);
		}
		storeChange(key);
	}

	@Override
	public List<HttpCookie> get(URI uri) {
		String key = getKey(uri);
		List<HttpCookie> list = cookies.get(key);
		// An unknown key gives an immutable empty list; a known key returns the stored list
		// itself, with expired cookies removed.
		if (list == null) {
			list = Collections.emptyList();
		} else {
			boolean expired = false;
			// Expired cookies are removed from the live list itself, and storage is rewritten only
			// if at least one was dropped.
			for (Iterator<HttpCookie> it = list.iterator(); it.hasNext();) {
				if (it.next().hasExpired()) {
					it.remove();
					expired = true;
				}
			}
			if (expired) {
				storeChange(key);
			}
		}
		return list;
	}

	@Override
	public List<HttpCookie> getCookies() {
		List<HttpCookie> list;
		if (cookies.isEmpty()) {
			list = Collections.emptyList();
		} else {
			list = new LinkedList<>();
			for (List<HttpCookie> v : cookies.values()) {
				if (v != null) {
					list.addAll(v);
				}
			}
		}
		return list;
	}

	@Override
	public List<URI> getURIs() {
		List<URI> list;
		if (cookies.isEmpty()) {
			list = Collections.emptyList();
		} else {
			list = new LinkedList<>();
			for (String uriStr : cookies.keySet()) {
				try {
					list.add(new URI(uriStr.endsWith(":-1") ? uriStr.substring(0, uriStr.length() - 3) : uriStr));
				} catch (URISyntaxException e) {
				}
			}
		}
		return list;
	}

	@Override
	public boolean remove(URI uri, HttpCookie cookie) {
		boolean removed = false;
		String key = getKey(uri);
		List<HttpCookie> list = cookies.get(key);
		if (list != null && list.remove(cookie)) {
			storeChange(key);
			removed = true;
		}
		return removed;
	}

	@Override
	public boolean removeAll() {
		boolean removed;
		// Returns false without touching storage when nothing is held in memory.
		if (cookies.isEmpty()) {
			removed = false;
		} else {
			this.cookies.clear();
			storeClear();
			removed = true;
		}
		return removed;
	}

	// 生成键值。
	protected String getKey(URI uri) {
		return new StringBuilder().append(uri.getScheme()).append("://").append(uri.getHost()).append(":")
				.append(uri.getPort()).toString();
	}

	protected void storeRead() {
		Context ctx = getContext();
		if (ctx != null) {
			SharedPreferences pref = ctx.getSharedPreferences(COOKIE_STORE_PREF_KEY, Context.MODE_PRIVATE);
			// Memory is cleared first, so readable storage replaces the current contents rather
			// than merging with them.
			cookies.clear();
			Set<String> names = pref.getStringSet(COOKIE_NAMES_KEY, null);
			if (names != null) {
				for (String name : names) {
					Set<String> cooks = pref.getStringSet(name, null);
					if (cooks != null && !cooks.isEmpty()) {
						List<HttpCookie> value = new LinkedList<>();
						for (String cook : cooks) {
							// Entries that fail to parse come back null and are dropped, and a key
							// left with no cookies is not loaded.
							HttpCookie cookie = stringToCookie(cook);
							if (cookie != null) {
								value.add(cookie);
							}
						}
						if (!value.isEmpty()) {
							cookies.put(name, value);
						}
					}
				}
			}
		}
	}

	protected HttpCookie stringToCookie(String str) {
		HttpCookie cookie;
		StringReader in = new StringReader(str);
		JsonReader reader = null;
		try {
			reader = new JsonReader(in);
			reader.beginObject();
			// Fields are read strictly in the order cookieToString writes them and the names are
			// ignored, so reordering either method breaks the other.
			reader.nextName();
			String name = reader.nextString();
			cookie = new HttpCookie(name, null);
			reader.nextName();
			try {
				// A null written for an unset field makes nextString throw IllegalStateException;
				// skipValue then consumes the null and leaves the cookie's default.
				cookie.setComment(reader.nextString());
			} catch (IllegalStateException e) {
				reader.skipValue();
			}
			reader.nextName();
			try {
				cookie.setCommentURL(reader.nextString());
			} catch (IllegalStateException e) {
				reader.skipValue();
			}
			reader.nextName();
			try {
				cookie.setDiscard(reader.nextBoolean());
			} catch (IllegalStateException e) {
				reader.skipValue();
			}
			reader.nextName();
			try {
				cookie.setDomain(reader.nextString());
			} catch (IllegalStateException e) {
				reader.skipValue();
			}
			reader.nextName();
			try {
				cookie.setMaxAge(reader.nextLong());
			} catch (IllegalStateException e) {
				reader.skipValue();
			}
			reader.nextName();
			try {
				cookie.setPath(reader.nextString());
			} catch (IllegalStateException e) {
				reader.skipValue();
			}
			reader.nextName();
			try {
				cookie.setPortlist(reader.nextString());
			} catch (IllegalStateException e) {
				reader.skipValue();
			}
			reader.nextName();
			try {
				cookie.setSecure(reader.nextBoolean());
			} catch (IllegalStateException e) {
				reader.skipValue();
			}
			reader.nextName();
			try {
				cookie.setValue(reader.nextString());
			} catch (IllegalStateException e) {
				reader.skipValue();
			}
			reader.nextName();
			try {
				cookie.setVersion(reader.nextInt());
			} catch (IllegalStateException e) {
				reader.skipValue();
			}
			reader.endObject();
		} catch (IOException err) {
			// Malformed JSON turns the whole cookie into null, which storeRead discards.
			cookie = null;
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
			}
		}
		return cookie;
	}

	protected void storeClear() {
		Context ctx = getContext();
		if (ctx != null) {
			// commit writes synchronously, removing the names set and every per-key set at once.
			ctx.getSharedPreferences(COOKIE_STORE_PREF_KEY, Context.MODE_PRIVATE).edit().clear().commit();
		}
	}

	protected void storeChange(String key) {
		Context ctx = getContext();
		if (ctx != null) {
			SharedPreferences pref = ctx.getSharedPreferences(COOKIE_STORE_PREF_KEY, Context.MODE_PRIVATE);
			Set<String> names = pref.getStringSet(COOKIE_NAMES_KEY, null);
			if (names == null) {
				names = new HashSet<>();
			} else {
				// 不可修改 SharedPreferences 返回的集合，否则变更不会被保存
				names = new HashSet<>(names);
			}

			// The TreeSet keeps the JSON strings sorted, and identical strings collapse into one
			// entry.
			Set<String> values = new TreeSet<>();
			List<HttpCookie> cooks = cookies.get(key);
			// A key with an empty list leaves the names set and its own entry is removed, so
			// storeRead never finds empty keys.
			if (cooks == null || cooks.isEmpty()) {
				names.remove(key);
			} else {
				for (HttpCookie cookie : cooks) {
					values.add(cookieToString(cookie));
				}
				names.add(key);
			}
			SharedPreferences.Editor editor = pref.edit();
			editor.putStringSet(COOKIE_NAMES_KEY, names);
			if (values.isEmpty()) {
				editor.remove(key);
			} else {
				editor.putStringSet(key, values);
			}
			// The names set and the key's own set are written in a single commit.
			editor.commit();
		}
	}

	protected String cookieToString(HttpCookie cookie) {
		JsonWriter writer = null;
		StringWriter out = new StringWriter();
		try {
			writer = new JsonWriter(out);
			writer.beginObject();
			// The field order here defines the format that stringToCookie expects.
			writer.name("name").value(cookie.getName());
			writer.name("comment").value(cookie.getComment());
			writer.name("commentURL").value(cookie.getCommentURL());
			writer.name("discard").value(cookie.getDiscard());
			writer.name("domain").value(cookie.getDomain());
			writer.name("maxAge").value(cookie.getMaxAge());
			writer.name("path").value(cookie.getPath());
			writer.name("portlist").value(cookie.getPortlist());
			writer.name("secure").value(cookie.getSecure());
			writer.name("value").value(cookie.getValue());
			writer.name("version").value(cookie.getVersion());
			writer.endObject();
			writer.flush();
		} catch (IOException err) {
			// On failure the method returns an empty string instead of JSON.
			return "";
		} finally {
			try {
				writer.close();
			} catch (IOException e) {
			}
		}
		return out.toString();
	}

	private Context getContext() {
		return context == null ? null : context.get();
	}

}
