/*
 * Wraps one named property of a class and reads or writes it either directly through a reflected
 * Field or through public get/is/set methods found by name on the owner class. Accessor lookups
 * are lazy and cached in the getter and setter fields, with loadGetter and loadSetter marking that
 * a lookup has run. Each access method turns reflection failures into null, false or
 * NoSuchMethodException, so callers see no checked reflection errors. The try variants prefer the
 * accessor and fall back to the field.
 */
package com.eldevan.fw.fielder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Fielder {
	/**
	 * Class searched for accessor methods; it can be a subclass of the class that declares the
	 * field.
	 */
	private final Class<?> owner;
	private final String name;
	private Class<?> type;
	private Field field;
	private Method getter;
	private Method setter;
	private boolean loadGetter = false;
	private boolean loadSetter = false;
	
	/**
	 * Caller-attached data, carried along but never read by Fielder itself.
	 */
	private Object relate;
	
	public Fielder(Class<?> owner,String name){
		this(owner,name,(Class<?>)null);
	}
	
	public Fielder(Class<?> owner,String name,Field field){
		// The type comes from the field when one is given, so getSetter can work without a prior
		// getter lookup.
		this(owner,name,field!=null?field.getType():null);
		this.field = field;
	}
	
	public Fielder(Class<?> owner,String name,Class<?> type){
		this.owner = owner;
		this.name = name;
		this.type = type;
	}
	
	public <T> T read(Object o){
		if(this.field != null){
			try {
				if(!this.field.isAccessible()){
					this.field.setAccessible(true);
				}
				return (T)this.field.get(o);
			} catch (IllegalAccessException | IllegalArgumentException e) {}
		}
		// Returns null when there is no Field or when the get fails, so a stored null cannot be
		// told apart from a failure.
		return null;
	}
	
	public boolean exists(){
		// Only the Field and the getter count here; a property with just a setter reports false.
		return this.field != null || this.getGetter()!=null;
	}

	public <T> T getField(Object o){
		T v = null;
		try {
			v = getThrow(o);
		} catch (NoSuchMethodException e) {}
		return v;
	}
	
	/**
	 * Any failure while invoking the getter, including an exception thrown by the getter, is
	 * reported as NoSuchMethodException, the same as a missing getter.
	 */
	public <T> T getThrow(Object o) throws NoSuchMethodException{
		Method getter = this.getGetter();
		if(getter != null){
			try {
				return (T)getter.invoke(o);
			} catch (IllegalAccessException | IllegalArgumentException
					| InvocationTargetException e) {}
		}
		throw new NoSuchMethodException("没有Getter方法["+owner+"."+name+"]");
	}
	
	public <T> T tryGet(Object o){
		T v = null;
		try {
			v = getThrow(o);
		} catch (NoSuchMethodException e) {
			// The field is read whenever the getter is missing or its call failed.
			v = read(o);
		}
		return v;
	}
	
	public boolean write(Object o,Object v){
		if(this.field != null){
			try {
				if(!this.field.isAccessible()){
					this.field.setAccessible(true);
				}
				this.field.set(o, v);
				return true;
			} catch (IllegalAccessException | IllegalArgumentException e) {}
		}
		return false;
	}
	
	public boolean set(Object o,Object v){
		Method setter = getSetter();
		if(setter != null){
			try {
				setter.invoke(o, v);
				return true;
			} catch (IllegalAccessException | IllegalArgumentException
					| InvocationTargetException e) {
			}
		}
		return false;
	}
	
	public boolean trySet(Object o, Object v){
		// The setter is tried first, and the field is written only when the setter is missing or
		// its call failed.
		return set(o, v)?true:write(o, v);
	}

	/**
	 * Tries "get" plus the capitalized name, then "is" plus the name with a boolean or Boolean return type.
	 * For example, "title" gives getTitle. A miss is cached too.
	 */
	public Method getGetter() {
		if(!loadGetter){
			String cn = capitalize(this.name);
			try {
				this.getter = this.owner.getMethod("get"+cn);
			} catch (NoSuchMethodException e1) {
				try {
					Method m = this.owner.getMethod("is"+cn);
					if(Boolean.class.equals(m.getReturnType()) || boolean.class.equals(m.getReturnType())){
						this.getter = m;
					}
				} catch (NoSuchMethodException e2) {}
			}
			loadGetter = true;
		}
		return this.getter;
	}
	
	public Method getSetter(){
		if(!loadSetter){
			// The setter must take exactly this type; a set method with a different parameter type
			// is not found.
			Class<?> type = getType();
			if(type != null){
				try {
					this.setter = this.owner.getMethod("set"+capitalize(this.name), type);
				} catch (NoSuchMethodException e) {
					// Only a failed lookup is marked loaded. A found setter is looked up again on
					// each call, and a lookup with no known type is retried on later calls.
					loadSetter = true;
				}
			}
		}
		return this.setter;
	}
	
	public String getName() {
		return name;
	}

	public Field getField() {
		return field;
	}

	public Class<?> getOwner() {
		return owner;
	}

	public Class<?> getType() {
		// Uses the cached getter and setter fields, not getGetter, so an accessor counts only
		// after it has been looked up or set through setGetter or setSetter.
		if(this.type == null){
			if(this.field != null){
				this.type = this.field.getType();
			}else if(getter != null){
				this.type = getter.getReturnType();
			}else if(setter != null){
				// setSetter can store any method, so a setter with no parameters would make this
				// index throw.
				this.type = setter.getParameterTypes()[0];
			}
		}
		return this.type;
	}
	
	/**
	 * Pre-supplying an accessor marks it loaded, so no name-based lookup replaces it.
	 */
	void setGetter(Method getter) {
		this.getter = getter;
		loadGetter = true;
	}

	void setSetter(Method setter) {
		this.setter = setter;
		loadSetter = true;
	}
	
	public Object getRelate() {
		return relate;
	}

	public void setRelate(Object relate) {
		this.relate = relate;
	}

	/**
	 * The name must be non-empty, since charAt(0) throws on an empty string.
	 */
	private static String capitalize(String str){
		StringBuilder sb = new StringBuilder();
		sb.append(Character.toUpperCase(str.charAt(0)));
		sb.append(str.substring(1));
		return sb.toString();
	}
}
