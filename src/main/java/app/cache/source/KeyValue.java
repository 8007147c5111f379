/*
 * Immutable pairing of a string key with an arbitrary object value, set once at construction.
 */
package app.cache.source;

/**
 * 键值对
 */
public class KeyValue {
	private String key;
	private Object value;

	public KeyValue(String key, Object data) {
		this.key = key;
		this.value = data;
	}

	public String getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}

}
