/*
 * Logback file appender that overwrites the log on each start instead of appending. On Android it
 * roots a relative file path in a directory chosen by resolveLogDir from the logger context's
 * properties.
 */
package com.eldevan.fw.log;

import android.os.Environment;

import ch.qos.logback.core.Context;
import ch.qos.logback.core.util.EnvUtil;
import ch.qos.logback.core.util.FileUtil;

import java.io.File;

/**
 * 优先使用外部存储保存日志文件，不可用时使用应用数据目录作为替代路径。
 * */
public class FileAppender<E> extends ch.qos.logback.core.FileAppender<E> {
    public FileAppender() {
        this.setAppend(false);
    }

    /**
     * Picks external storage when it is mounted or non-removable and EXT_DIR is set, giving
     * EXT_DIR/Android/data/PACKAGE_NAME/files. Otherwise, or on any thrown error, it falls back to
     * the DATA_DIR property.
     */
    static String resolveLogDir(Context context) {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())
                    || Environment.isExternalStorageRemovable() == false) {
                String extDir = context.getProperty("EXT_DIR");
                if (extDir != null) {
                    String pkgName = context.getProperty("PACKAGE_NAME");
                    return extDir + "/Android/data/" + pkgName + "/files";
                }
            }
        } catch (Throwable e) {
        }
        return context.getProperty("DATA_DIR");
    }

    @Override
    public String getFile() {
        String genFilePath = super.getFile();
        if (EnvUtil.isAndroidOS() && !new File(genFilePath).isAbsolute()) {
            Context context = this.getContext();
            return FileUtil
                    .prefixRelativePath(resolveLogDir(context), genFilePath);
        }
        return genFilePath;
    }
}
