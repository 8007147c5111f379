/*
 * Process-wide string-keyed object store. Results are cast unchecked to the caller's type, so a
 * mismatch throws ClassCastException where the result is assigned.
 */
package app.util2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ObjectCache {

    private static final Map<String, Object> store = new ConcurrentHashMap<>();

    public static <T> T get(final String key) {
        return (T) store.get(key);
    }

    public static <T> T put(final String key, final Object value) {
        return (T) store.put(key, value);
    }

    public static <T> T remove(final String key) {
        return (T) store.remove(key);
    }
}
