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

public abstract class BindViewUtils {
	
	/**
	 * Per-class cache of the View-typed fields annotated with ViewId; up to 8 classes are kept.
	 */
	private final static LruCache<Class<?>,List<Fielder>> viewFieldCache = new LruCache<Class<?>, List<Fielder>>(8);
	
	public static void bind(Activity o,Class<?> resIdClass){
		bind(o,new ViewProvider.ActivityViewProvider(o),resIdClass);
	}
	
	public static void bind(View o,Class<?> resIdClass){
		bind(o,new ViewProvider.ViewViewProvider(o),resIdClass);
	}
	
	public static void bind(Object o,Activity act,Class<?> resIdClass){
		bind(o,new ViewProvider.ActivityViewProvider(act),resIdClass);
	}
	
	public static void bind(Object o,View view,Class<?> resIdClass){
		bind(o,new ViewProvider.ViewViewProvider(view),resIdClass);
	}
	
	/**
	 * 绑定控件
	 * 
	 * @param o 要绑定的对象
	 * @param p eg. ActivityViewProvider
	 * @param resIdClass 项目的R资源类
	 */
	public static void bind(Object o,ViewProvider p,Class<?> resIdClass){
		// o must be non-null, because getClass is called on it.
		List<Fielder> fielders = getFielders(o.getClass());
		for(Fielder fielder:fielders){
			// Every matched field is written, and it is set to null when no view has the resolved
			// id.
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
			// annotated with ViewId. A value of 0 falls back to the same-named field in
			// resIdClass.
			id = fielder.getField().getAnnotation(ViewId.class).value();
			if(id != 0){
				resId = id;
				fielder.setRelate(id);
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
		}
		return resId;
	}
	
	private static List<Fielder> getFielders(Class<?> clazz){
		List<Fielder> fields = viewFieldCache.get(clazz);
		if(fields == null){
			Filter filter = new FilterChain(new ClassFilter(View.class),new AnnotationFilter(ViewId.class));
			// The scan walks up the superclasses and stops before Activity or View, so fields of
			// those framework classes are never scanned.
			fields = FielderUtils.recurGetFielders(clazz, filter, Activity.class,View.class);
			viewFieldCache.put(clazz, fields);
		}
		return fields;
	}
	
}
