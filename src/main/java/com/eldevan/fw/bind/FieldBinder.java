/*
 * Copies the values of named fields of a data object into TextViews as text. The Activity and View
 * overloads wrap their argument in a ViewProvider. The main bind gets the Fielder list for the
 * object's class and names from a 16-entry static LRU cache, then binds each one. A field's view
 * id is looked up once, from the same-named field of resIdClass, and then kept on the cached
 * Fielder through setRelate, so later binds of that class skip the lookup.
 */
package com.eldevan.fw.bind;

import android.app.Activity;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.TextView;

import com.eldevan.fw.fielder.Fielder;
import com.eldevan.fw.fielder.FielderUtils;

import java.util.Arrays;
import java.util.List;

public abstract class FieldBinder {
	
	private final static LruCache<Key,List<Fielder>> viewFieldCache = new LruCache<Key,List<Fielder>>(16);
	
	public static void bind(Activity act,Object value,Class<?> resIdClass,String...fieldNames){
		bind(new ViewProvider.ActivityViewProvider(act),value,resIdClass,fieldNames);
	} 
	
	public static void bind(View view,Object value,Class<?> resIdClass,String...fieldNames){
		bind(new ViewProvider.ViewViewProvider(view),value,resIdClass,fieldNames);
	}
	
	/**
	 * 绑定Values
	 * 
	 * @param p 	ViewProvider
	 * @param value 数据对象实例
	 * @param resIdClass resId类
	 * @param fieldNames 绑定的字段名
	 */
	public static void bind(ViewProvider p,Object value,Class<?> resIdClass,String...fieldNames){
		// A null object or a null name array binds nothing and raises no error.
		if(value == null || fieldNames == null)return;
		List<Fielder> fielders = getFielders(value.getClass(), fieldNames);
		for(Fielder fielder:fielders){
			bind(p, value, fielder, resIdClass);
		}
	}
	
	public static void bind(ViewProvider p,Object value,Fielder fielder,Class<?> resIdClass){
		if(value == null || fielder == null)return;
		View view = p.findViewById(getRelateResId(fielder,resIdClass));
		// Views that are missing or are not TextViews are skipped; Button and EditText count,
		// being TextView subclasses. A null field value shows as empty text, and any other value
		// as its toString.
		if(view != null && view instanceof TextView){
			TextView tv = (TextView)view;
			if(fielder.exists()){
				Object v = fielder.tryGet(value);
				tv.setText((v != null)?v.toString():"");
			}
		}
	}
	
	private static int getRelateResId(Fielder fielder,Class<?> resIdClass){
		int resId = 0;
		// If there is no cached id and either no resIdClass or no same-named field in it, 0 is
		// returned and nothing is cached, so the lookup repeats on every bind.
		Integer id = (Integer)fielder.getRelate();
		if(id != null){
			resId = id;
		}else{
			if(resIdClass != null){
				Fielder resIdFielder = FielderUtils.getFielder(resIdClass, fielder.getName());
				if(resIdFielder != null){
					id = (Integer)resIdFielder.read(resIdClass);
					resId = id;
					fielder.setRelate(id);
				}
			}
		}
		return resId;
	}
	
	private static List<Fielder> getFielders(Class<?> clazz,String[] names){
		// Name order matters: the names {"a","b"} and {"b","a"} make different keys and separate
		// cache entries.
		Key key = new Key(clazz, names);
		List<Fielder> fields = viewFieldCache.get(key);
		if(fields == null){
			fields = FielderUtils.recurGetFielders(clazz, names);
			viewFieldCache.put(key, fields);
		}
		return fields;
	}
	
	private static class Key{
		final Class<?> type;
		final String[] names;
		
		public Key(Class<?> type, String[] names) {
			super();
			this.type = type;
			this.names = names;
		}

		@Override
		public int hashCode() {
			int result = Arrays.deepHashCode(names);
			result = result*31 + type.hashCode();
			return result;
		}

		@Override
		public boolean equals(Object o) {
			boolean result = false;
			if(this == o){
				result = true;
			}else if(o == null || !(o instanceof Key)){
				result = false;
			}else{
				Key other = (Key)o;
				if(type.equals(other.type)){
					result = Arrays.deepEquals(names, other.names);
				}else{
					result = false;
				}
			}
			return result;
		}
		
	}
}
