/*
 * Builds Fielder objects from a class's declared fields, either one by name or all that pass a
 * Filter, optionally walking up the superclass chain. The starting class is always passed as the
 * owner, so accessor methods are resolved on it even when the field is declared in a superclass.
 */
package com.eldevan.fw.fielder;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public abstract class FielderUtils {

	public static Fielder getFielder(Class<?> clazz,String name){
		return getFielder(clazz,clazz,name);
	}
	
	private static Fielder getFielder(Class<?> owner,Class<?> clazz,String name){
		Fielder fielder = null;
		try {
			// getDeclaredField sees only fields declared on clazz itself, not inherited ones, so
			// null means it is not declared there.
			fielder = new Fielder(owner, name, clazz.getDeclaredField(name));
		} catch (NoSuchFieldException e) {}
		return fielder;
	}
	
	public static Fielder recurGetFielder(Class<?> clazz,String name,Class<?>...endClasses){
		Fielder f = null;
		// The walk stops at the first end class, which is itself skipped, or after Object. With
		// endClasses Object.class, Object's fields are never searched.
		for(Class<?> cur = clazz;cur != null && !isEndClasses(cur,endClasses); cur = cur.getSuperclass()){
			f = getFielder(clazz,cur, name);
			// The nearest declaring class wins, so a subclass field hides a superclass field of
			// the same name.
			if(f != null)break;
		}
		return f;
	}
	
	public static List<Fielder> recurGetFielders(Class<?> clazz,String[] fieldNames,Class<?>...endClasses){
		Fielder f = null;
		List<Fielder> fielders = new LinkedList<Fielder>();
		for(String name:fieldNames){
			f = recurGetFielder(clazz, name,endClasses);
			if(f!=null){
				fielders.add(f);
			}else{
				// An unresolved name still gets a field-less Fielder, which keeps the result
				// aligned with fieldNames and may still work through accessors.
				fielders.add(new Fielder(clazz,name));
			}
		}
		return fielders;
	}
	
	public static List<Fielder> getFielders(Class<?> clazz,Filter filter){
		return getFielders(clazz,clazz,filter);
	}
	
	private static List<Fielder> getFielders(Class<?> owner,Class<?> clazz,Filter filter){
		List<Fielder> fielders = new LinkedList<Fielder>();
		Field[] fields = clazz.getDeclaredFields();
		for(Field f:fields){
			// A null filter accepts every declared field, including static and synthetic ones.
			if(filter == null || filter.filter(f))fielders.add(new Fielder(owner, f.getName(), f));
		}
		return fielders;
	}
	
	public static List<Fielder> recurGetFielders(Class<?> clazz,Filter filter,Class<?>...endClasses){
		List<Fielder> fielders = new LinkedList<Fielder>();
		for(Class<?> cur = clazz;cur != null && !isEndClasses(cur,endClasses); cur = cur.getSuperclass()){
			// Results run from subclass to superclass, and a name declared at several levels
			// appears once per level.
			fielders.addAll(getFielders(clazz,cur, filter));
		}
		return fielders;
	}

	private static boolean isEndClasses(Class<?> clazz,Class<?>...endClasses){
		boolean result = false;
		if(endClasses != null){
			for(Class<?> c:endClasses){
				if(c.equals(clazz)){
					result = true;
					break;
				}
			}
		}
		return result;
	}
}
