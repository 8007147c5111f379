/*
 * Installs a crash handler built on the framework CrashHandler as the process-wide default for
 * uncaught exceptions. The subclass only supplies the three strings the base class asks for, one
 * of which is the crash log file name.
 */
package com.eldevan.heyqun.api;

import android.content.Context;

import com.eldevan.fw.log.CrashHandler;

public class CrashLogger extends CrashHandler {
    public CrashLogger(Context context) {
        super(context);
    }

    public static void install(Context context) {
        // Replaces whatever default uncaught-exception handler was set before, for every thread in
        // the process.
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogger(context));
    }

    @Override // com.eldevan.fw.log.CrashHandler
    protected String getCrashFileName() {
        return "app.log";
    }

    @Override // com.eldevan.fw.log.CrashHandler
    protected String getUploadUrl() {
        return "fileToUpload";
    }

    @Override // com.eldevan.fw.log.CrashHandler
    protected String getAppKey() {
        return "https://www.app-server.example/7life/index/clientErrorLog";
    }
}
