package app.http;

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
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PersistentCookieStore implements CookieStore {

    private WeakReference<Context> contextRef;
    /**
     * The lists are CopyOnWriteArrayList, so get and getCookies can iterate without locking while
     * the synchronized add and remove change them.
     */
    private Map<String, List<HttpCookie>> cookieMap = new ConcurrentHashMap<>();

    public PersistentCookieStore(Context context) {
        this.contextRef = new WeakReference<>(context);
        loadCookies();
    }

    private Context getContext() {
        return null == contextRef ? null : contextRef.get();
    }

    /**
     * Writes the fields in a fixed order that deserializeCookie relies on; null strings become
     * JSON null. Returns an empty string if writing fails.
     */
    protected String serializeCookie(HttpCookie cookie) {
        StringWriter sw = new StringWriter();
        JsonWriter writer = null;
        try {
            writer = new JsonWriter(sw);
            // write the cookie information
            writer.beginObject();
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
            return sw.toString();
        } catch (IOException e) {
            return "";
        } finally {
            if (null != writer) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    protected String getUriKey(URI uri) {
        return uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort();
    }

    protected void clearPrefs(){
        Context context = getContext();
        if (null == context) {
            return; // Context空的，放弃持久化。
        }
        // Clears every entry in the cookie preferences file, including the key index.
        SharedPreferences.Editor editor = context.getSharedPreferences("$_COOKIE_STORE_PREF", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    protected void persistCookies(String cookieKey) {
        Context context = getContext();
        if (null == context) {
            return; // Context空的，放弃持久化。
        }
        SharedPreferences sp = context.getSharedPreferences("$_COOKIE_STORE_PREF", Context.MODE_PRIVATE);
        // The set of stored keys, used to add this key to the index or drop it.
        Set<String> allCookieKeys = sp.getStringSet("$_COOKIE_NAMES", null);
        if (null == allCookieKeys) {
            allCookieKeys = new HashSet<>();
        }
        // A TreeSet keeps the encoded strings sorted, and identical encodings collapse into one.
        Set<String> encodedCookies = new TreeSet<>();
        List<HttpCookie> uriCookies = this.cookieMap.get(cookieKey);
        // A missing or empty list removes the key from both the index and storage.
        if (null == uriCookies || uriCookies.isEmpty()) {
            allCookieKeys.remove(cookieKey);
        } else {
            for (HttpCookie uriCookie : uriCookies) {
                encodedCookies.add(this.serializeCookie(uriCookie));
            }
            allCookieKeys.add(cookieKey);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet("$_COOKIE_NAMES", allCookieKeys);
        if (encodedCookies.isEmpty()) {
            editor.remove(cookieKey);
        } else {
            editor.putStringSet(cookieKey, encodedCookies);
        }
        // commit writes synchronously, so the call blocks until the preferences are saved.
        editor.commit();
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        String cookieKey = this.getUriKey(uri);
        List<HttpCookie> uriCookies = this.cookieMap.get(cookieKey);
        if (null == uriCookies) {
            uriCookies = new CopyOnWriteArrayList<HttpCookie>();
            uriCookies.add(cookie);
            this.cookieMap.put(cookieKey, uriCookies);
        } else {
            this.remove(uri, cookie);
            uriCookies.add(cookie);
        }
        this.persistCookies(cookieKey);
    }

    /**
     * Reads the fields by position, in the order serializeCookie writes them. The field names are
     * read and ignored, so changing either order breaks loading. A JSON null makes the typed read
     * throw IllegalStateException, which is caught; the value is skipped and the cookie keeps its
     * default. Returns null on malformed input.
     */
    protected HttpCookie deserializeCookie(String encoded) {
        StringReader sr = new StringReader(encoded);
        JsonReader reader = null;
        try {
            reader = new JsonReader(sr);
            // read the cookie information
            reader.beginObject();
            reader.nextName();
            String name = reader.nextString();
            // HttpCookie rejects reserved or malformed names with IllegalArgumentException, which
            // propagates from here.
            HttpCookie cookie = new HttpCookie(name, null);
            reader.nextName();
            try {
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
            return cookie;
        } catch (IOException e) {
            return null;
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    protected void loadCookies() {
        Context context = getContext();
        if (null == context) {
            return; // Context空的，放弃持久化。
        }
        SharedPreferences sp = context.getSharedPreferences("$_COOKIE_STORE_PREF", Context.MODE_PRIVATE);
        // The map is rebuilt from storage, dropping anything held in memory.
        cookieMap.clear();
        Set<String> allCookieKeys = sp.getStringSet("$_COOKIE_NAMES", null);
        if (null != allCookieKeys) {
            for (String cookieKey : allCookieKeys) {
                Set<String> serializedCookies = sp.getStringSet(cookieKey, null);
                if (null != serializedCookies && !serializedCookies.isEmpty()) {
                    List<HttpCookie> uriCookies = new CopyOnWriteArrayList<HttpCookie>();
                    for (String serializedCookie : serializedCookies) {
                        HttpCookie cookie = deserializeCookie(serializedCookie);
                        // Entries that fail to decode are skipped, and a key whose entries all
                        // fail is left out of the map.
                        if (null != cookie) {
                            uriCookies.add(cookie);
                        }
                    }
                    if (!uriCookies.isEmpty()) {
                        cookieMap.put(cookieKey, uriCookies);
                    }
                }
            }
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        // Lookup is by exact scheme, host and port, so cookies stored for another port of the same
        // host are not returned.
        String cookieKey = this.getUriKey(uri);
        List<HttpCookie> cookies = this.cookieMap.get(cookieKey);
        // Returns the stored cookies that have not expired, with no filtering by path.
        if (null == cookies) {
            return Collections.<HttpCookie>emptyList();
        }
        // A fresh list, so callers can change it without affecting the store.
        List<HttpCookie> validCookies = new LinkedList<HttpCookie>();
        for (HttpCookie c : cookies) {
            if (!c.hasExpired()) {
                validCookies.add(c);
            }
        }
        return validCookies;
    }

    @Override
    public List<HttpCookie> getCookies() {
        if (this.cookieMap.isEmpty()) {
            return Collections.emptyList();
        }
        List<HttpCookie> allCookies = new LinkedList<HttpCookie>();
        Collection<List<HttpCookie>> values = this.cookieMap.values();
        for (List<HttpCookie> uriCookies : values) {
            if (null != uriCookies) {
                allCookies.addAll(uriCookies);
            }
        }
        return allCookies;
    }

    @Override
    public List<URI> getURIs() {
        if (this.cookieMap.isEmpty()) {
            return Collections.emptyList();
        }
        List<URI> uris = new LinkedList<URI>();
        Set<String> keys = this.cookieMap.keySet();
        for (String key : keys) {
            try {
                // Keys for URIs with no explicit port end in ":-1", which is stripped to form a
                // valid URI; keys that still fail to parse are left out.
                uris.add(new URI(key.endsWith(":-1") ? key.substring(0, key.length() - 3) : key));
            } catch (URISyntaxException e) {
            }
        }
        return uris;
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        String cookieKey = this.getUriKey(uri);
        List<HttpCookie> uriCookies = cookieMap.get(cookieKey);
        if (null == uriCookies) {
            return false;
        } else if (uriCookies.remove(cookie)) {
            persistCookies(cookieKey);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean removeAll() {
        // Returns false when the in-memory map is empty, without touching storage.
        if (this.cookieMap.isEmpty()) {
            return false;
        }
        this.cookieMap.clear();
        this.clearPrefs();
        return true;
    }
}
