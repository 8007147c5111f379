/*
 * Process-wide registry of objects keyed by string, held in one private Hashtable inside a
 * singleton. Each accessor casts its result to the caller's type parameter, so asking for the
 * wrong type fails with ClassCastException at the call site.
 */
package com.eldevan.fw.util;

import java.util.Hashtable;
import java.util.Map;

/**
 * 用来定义全局实例对象。
 * <pre>
 * 不允许存放 null。
 * 注意：避免滥用。
 * </pre>
 */
public class Global {

	private static final Global inst = new Global();

	private Global() {
	}

	private Map<String, Object> map = new Hashtable<String, Object>();

	/**
	 * 根据键名获得缓存的值。
	 */
	@SuppressWarnings("unchecked")
	public static <T> T get(String key) {
		return (T) inst.map.get(key);
	}

	/**
	 * 缓存数据。
	 */
	@SuppressWarnings("unchecked")
	public static <T> T put(String key, Object obj) {
		// Hashtable throws NullPointerException on a null key or value. The return value is the
		// previous value for the key, or null if there was none.
		return (T) inst.map.put(key, obj);
	}

	/**
	 * 根据键名清除缓存的值。
	 */
	@SuppressWarnings("unchecked")
	public static <T> T remove(String key) {
		return (T) inst.map.remove(key);
	}

}
