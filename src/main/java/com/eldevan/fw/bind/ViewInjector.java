/*
 * Fills the View fields of an object that carry ViewInject with views found through a
 * ViewProvider. The Activity and View overloads inject into that object itself. The Object
 * overloads inject into a separate holder, using the given Activity's or View's hierarchy. Each
 * class's annotated fields are collected once and kept in an LRU cache, and each field's resolved
 * id is kept on its Fielder, so reflection runs mainly on the first injection.
 */
package com.eldevan.fw.bind;

import android.app.Activity;
import android.support.v4.util.LruCache;
import android.view.View;

import com.eldevan.fw.fielder.AnnotationFilter;
import com.eldevan.fw.fielder.ClassFilter;
import com.eldevan.fw.fielder.Fielder;
import com.eldevan.fw.fielder.FielderUtils;
import com.eldevan.fw.fielder.Filter;
import com.eldevan.fw.fielder.FilterChain;

import java.util.List;

public abstract class ViewInjector {
	
	/**
	 * Per-class cache of the View-typed fields annotated with ViewInject; up to 8 classes are kept.
	 */
	private final static LruCache<Class<?>,List<Fielder>> viewFieldCache = new LruCache<Class<?>, List<Fielder>>(8);
	
	public static void inject(Activity o,Class<?> resIdClass){
		inject(o,new ViewProvider.ActivityViewProvider(o),resIdClass);
	}
	
	public static void inject(View o,Class<?> resIdClass){
		inject(o,new ViewProvider.ViewViewProvider(o),resIdClass);
	}
	
	public static void inject(Object o,Activity act,Class<?> resIdClass){
		inject(o,new ViewProvider.ActivityViewProvider(act),resIdClass);
	}
	
	public static void inject(Object o,View view,Class<?> resIdClass){
		inject(o,new ViewProvider.ViewViewProvider(view),resIdClass);
	}
	
	/**
	 * 绑定控件
	 * 
	 * @param o 要绑定的对象
	 * @param p eg. ActivityViewProvider
	 * @param resIdClass 项目的R资源类
	 */
	public static void inject(Object o,ViewProvider p,Class<?> resIdClass){
		// o must not be null. Each field gets whatever findViewById returns, so a field whose id
		// is not found is set to null.
		List<Fielder> fielders = getFielders(o.getClass());
		for(Fielder fielder:fielders){
			fielder.write(o, p.findViewById(getRelateResId(fielder,resIdClass)));
		}
	}
	
	private static int getRelateResId(Fielder fielder,Class<?> resIdClass){
		int resId = 0;
		Integer id = (Integer)fielder.getRelate();
		if(id != null){
			resId = id;
		}else{
			// The annotation is always present here, because getFielders keeps only fields
			// annotated with ViewInject. A value of 0 falls back to the same-named field in
			// resIdClass.
			ViewInject inject = fielder.getField().getAnnotation(ViewInject.class);
			// Ids are tried in this order: the cached relate, then value, then id, then the
			// same-named field of resIdClass. For example, @ViewInject(id = 5) has value 0 and
			// yields 5.
			id = inject.value() != 0 ? inject.value() : inject.id();
			if(id != 0){
				resId = id;
				fielder.setRelate(id);
			}else{
				// If every source is 0 or missing, 0 is returned without being cached, and the
				// next injection resolves it again.
				if(resIdClass != null){
					Fielder resIdFielder = FielderUtils.getFielder(resIdClass, fielder.getName());
					if(resIdFielder != null){
						id = (Integer)resIdFielder.read(resIdClass);
						resId = id;
						fielder.setRelate(id);
					}
				}
			}
		}
		return resId;
	}
	
	private static List<Fielder> getFielders(Class<?> clazz){
		List<Fielder> fields = viewFieldCache.get(clazz);
		if(fields == null){
			Filter filter = new FilterChain(new ClassFilter(View.class),new AnnotationFilter(ViewInject.class));
			fields = FielderUtils.recurGetFielders(clazz, filter, Activity.class,View.class);
			viewFieldCache.put(clazz, fields);
		}
		return fields;
	}
	
}
