/*
 * Handles uncaught exceptions by logging the throwable, app version and device details to the
 * "app.crash" logger, stopping the logback context, queuing an upload of the crash file, and then
 * passing the crash on to the previous default handler. Subclasses supply the crash file name,
 * upload URL and app key. With the base class's null key, no upload is attempted. The logger
 * context is stopped before the upload so that its appenders are closed and flushed before the
 * file is zipped.
 */
package com.eldevan.fw.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import app.http.MultipartRequest;
import app.http.RequestExecutor;
import app.cache.source.KeyValue;
import app.cache.source.ZipFileSource;
import app.util.DisplayUtils;

import ch.qos.logback.classic.LoggerContext;

import java.io.File;
import java.lang.reflect.Field;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Read when the class is initialized, which happens before any instance exists and so before
	 * one can be installed. Forwarding therefore reaches the earlier handler rather than looping
	 * back here.
	 */
	private static final Thread.UncaughtExceptionHandler defaultHandler = Thread
			.getDefaultUncaughtExceptionHandler();
	private Context context;
	protected Logger logger = LoggerFactory.getLogger("app.crash");

	public CrashHandler(Context context) {
		this.context = context;
	}

	protected void stopLoggerContext() {
		LoggerContext context = (LoggerContext) LoggerFactory
				.getILoggerFactory();
		context.stop();
	}

	protected void forwardToDefaultHandler(Thread thread, Throwable ex) {
		defaultHandler.uncaughtException(thread, ex);
	}

	/**
	 * The copy under the external files directory is used only if it already exists. Otherwise the
	 * path under internal storage is returned, whether or not that file exists. Callers need a
	 * non-null getCrashFileName, because new File with a null child throws.
	 */
	protected File getCrashFile() {
		File filesDir = context.getExternalFilesDir(null);
		if (filesDir != null) {
			filesDir = new File(filesDir, getCrashFileName());
			if(filesDir.exists()){
				return filesDir;
			}
		}
		filesDir=new File(context.getFilesDir(), getCrashFileName());
		return filesDir;
	}

	// 需由子类覆盖
	protected String getCrashFileName() {
		return null;
	}

	// 需由子类覆盖
	protected String getUploadUrl() {
		return null;
	}

	// 需由子类覆盖
	protected String getAppKey() {
		return null;
	}

	protected void logAppInfo() {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			logger.info("应用信息：{} {}(Code {})",
					pm.getApplicationLabel(context.getApplicationInfo()),
					info.versionName, info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
		}
	}
	/**
	 * Reflects over every declared field of Build except UNKNOWN. Array values are joined with ",
	 * ", and a null value leaves just the name. A field that fails to read is skipped silently, so
	 * one error cannot drop the rest of the report.
	 */
	protected void logDeviceInfo(){
		StringBuffer sb = new StringBuffer("设备信息：");
		sb.append("\n系统版本：");
		sb.append(android.os.Build.VERSION.RELEASE);
		sb.append("(API ");
		sb.append(android.os.Build.VERSION.SDK_INT);
		sb.append(")");
		DisplayMetrics dm = DisplayUtils.init(context);
		sb.append("\n分辨率：");
		sb.append(dm.widthPixels);
		sb.append("*");
		sb.append(dm.heightPixels);
		sb.append("(逻辑密度：");
		sb.append(dm.density);
		sb.append(")");
		Field[] fields = android.os.Build.class.getDeclaredFields();
		int count;
		for (Field field : fields) {
			if ("UNKNOWN".equals(field.getName()))
				continue;
			sb.append("\n" + field.getName() + " : ");
			try {
				field.setAccessible(true);
				Object value = field.get(null);
				if (value != null) {
					if (value instanceof Object[]) {
						count = 0;
						for (Object val : (Object[]) value) {
							if (count++ > 0) {
								sb.append(", ");
							}
							sb.append(val);
						}
					} else {
						sb.append(value);
					}
				}
			} catch (Exception e) {
			}
		}
		logger.info(sb.toString());
	}
	protected void uploadCrashReport() {
		String key=getAppKey();
		if(key!=null){
			File file = getCrashFile();
			if (file!=null&&file.exists()) {
				KeyValue kv = new KeyValue(getUploadUrl(), new ZipFileSource(file));
				MultipartRequest multi=new MultipartRequest(key, kv);
				RequestExecutor.getInstance().submit(multi);
			}
		}
	}

	/**
	 * Order matters: logging must finish before the context is stopped, and the stop must come
	 * before the upload reads the file.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		logger.error(ex.getMessage(), ex);
		logAppInfo();
		logDeviceInfo();
		stopLoggerContext();
		uploadCrashReport();
		forwardToDefaultHandler(thread, ex);
	}
}
