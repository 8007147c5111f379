/*
 * Parses a JSON response string with Gson and forwards the typed result to a DataCallback with the
 * callbackId. The target type is either given or resolved once from the subclass's generic
 * argument. A Gson built from a shared static builder with a Date adapter is created lazily for
 * each instance. The callback is held strongly or through a WeakReference, weak by default for
 * Views and Contexts. Any failure while parsing or delivering goes to logError instead of
 * propagating.
 */
package app.http.callback;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.util.DateUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * json数据接口
 */
public class JsonCallback<T> implements StringCallback {
	private static final Logger LOGGER = LoggerFactory.getLogger(JsonCallback.class);
	private static final GsonBuilder GSON_BUILDER;

	/**
	 * 静态初始化 为了更好支持gson,针对一些特殊的类型进行解析
	 */
	static {
		GSON_BUILDER = new GsonBuilder();
		// Dates are parsed from their JSON string form by DateUtils, and every Gson built from
		// this builder shares this adapter.
		GSON_BUILDER.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
			@Override
			public Date deserialize(JsonElement json, Type typeOfT,
					JsonDeserializationContext context) {
				if (json.isJsonNull()) return null;
				try {
					return DateUtils.parse(json.getAsString());
				} catch (ParseException e) {
					// A date parse failure becomes a JsonParseException, which onResponse catches
					// and logs.
					throw new JsonParseException(e);
				}
			}
		});
	}
	/**
	 * 回调用类型
	 */
	private Type type;
	/**
	 * Built on first parse and then reused by this instance.
	 */
	private Gson gson;
	private DataCallback<?> callback;
	private WeakReference<DataCallback<?>> callbackRef;

	/**
	 * 初始化
	 */
	public JsonCallback() {
		this((Type) null);
	}

	/**
	 * 初始化
	 *
	 * @param callback
	 *            数据接口
	 */
	public JsonCallback(DataCallback<?> callback) {
		this((Type) null, callback);
	}

	/**
	 * 初始化
	 *
	 * @param type
	 *            json 反序列化类型
	 */
	public JsonCallback(Type type) {
		this(type, null);
	}

	/**
	 * 初始化
	 *
	 * @param type
	 *            json 反序列化类型
	 * @param callback
	 *            数据接口
	 */
	public JsonCallback(Type type, DataCallback<?> callback) {
		// Views and Contexts are held weakly by default so a pending request does not keep them
		// alive; once one is collected, results are dropped.
		this(type, callback, (callback instanceof View)
				|| (callback instanceof Context));
	}

	/**
	 * 初始化
	 *
	 * @param callback
	 *            数据接口
	 * @param weak
	 *            是否弱引用回调处理类
	 */
	public JsonCallback(Type type, DataCallback<?> callback, boolean weak) {
		this.type = type;
		this.setCallback(callback, weak);
	}

	protected T parse(String json) {
		// Null or empty input gives null without touching Gson, and null is still delivered to the
		// callback.
		if (TextUtils.isEmpty(json))
			return null;
		if (gson == null) {
			gson = this.getGsonBuilder().create();
		}
		return gson.fromJson(json, this.getType());
	}

	/**
	 * 解析泛型类型
	 *
	 * @return 泛型实体类型
	 */
	protected Type resolveType() {
		return resolveType(JsonCallback.class);
	}

	/**
	 * 解析范型实体类型
	 *
	 * @param clazz
	 *            父类对象
	 * @return 父类范型实体类型
	 */
	protected Type resolveType(Class<?> clazz) {
		// Example: for new JsonCallback<List<User>>(){}, the anonymous class's superclass is
		// JsonCallback, so its generic superclass yields List<User>; deeper subclasses are walked
		// upward until that case.
		Class<?> sub = getClass();
		while (true) {
			Class<?> sup = sub.getSuperclass();
			if (clazz.equals(sup))
				return ((ParameterizedType) sub.getGenericSuperclass())
						.getActualTypeArguments()[0];
			sub = sup;
		}
	}

	/**
	 * 设置回调处理类
	 *
	 * @param callback
	 *            回调处理类
	 * @param weak
	 *            是否弱引用处理类
	 */
	@SuppressWarnings("unchecked")
	public void setCallback(DataCallback<?> callback, boolean weak) {
		// Only one of the two fields is set at a time, and getCallback checks the weak reference
		// first.
		if (weak) {
			this.callbackRef = new WeakReference<DataCallback<?>>(callback);
			this.callback = null;
		} else {
			this.callback = callback;
			this.callbackRef = null;
		}
	}

	/**
	 * 回调数据返回处理类
	 *
	 * @param jsonData
	 *            返回数据
	 * @param callbackId
	 *            该回调id
	 */
	public void onResult(T jsonData, int callbackId) {
		DataCallback<?> callback = this.getCallback();
		if (callback != null)
			((DataCallback<T>) callback).onResult(jsonData, callbackId);
	}

	@Override
	public void onResponse(String jsonStr, int callbackId) {
		try {
			// Throwables from the callback itself are caught here too, so a failing handler is
			// logged with its callbackId instead of reaching the caller.
			onResult(parse(jsonStr), callbackId);
		} catch (Throwable e) {
			logError(jsonStr, e, callbackId);
		}
	}

	public void logError(String jsonStr, Throwable e, int callbackId){
		// 输出日志
		LOGGER.error("处理json数据出错[code=" + callbackId + "]", e);
	}

	/**
	 * 获取主构造类
	 *
	 * @return 主构造类
	 */
	protected GsonBuilder getGsonBuilder() {
		return JsonCallback.GSON_BUILDER;
	}

	/**
	 * 弱引用或强引用回调处理类
	 *
	 * @return 回调处理类
	 */
	public DataCallback<?> getCallback() {
		if (this.callbackRef != null) {
			return this.callbackRef.get();
		}
		return this.callback;
	}

	/**
	 * 取得当前回调类型
	 *
	 * @return 当前回调类型
	 */
	public Type getType() {
		if (this.type == null) {
			// The resolved type is cached, so the reflection runs at most once per instance.
			this.type = resolveType();
		}
		return this.type;
	}

}
