/*
 * Turns HTTP-layer error callbacks into a short toast, whatever the error arguments are. init
 * builds the shared instance, and getInstance returns null until init has run; the Context is held
 * only weakly.
 */
package com.eldevan.heyqun.api;

import android.content.Context;
import android.widget.Toast;

import app.http.callback.ErrorCallback;

import java.lang.ref.WeakReference;

public class NetworkErrorHandler implements ErrorCallback {
    private static NetworkErrorHandler instance;
    /**
     * Weak so the handler alone does not keep an Activity or other Context from being collected;
     * once that Context is cleared, getContext yields null.
     */
    private WeakReference<Context> contextRef;

    public NetworkErrorHandler(Context context) {
        setContext(context);
    }

    public static void showNetworkError(Context context, int what, Throwable error, int extra) {
        // A null Context, whether it was never set or was already collected, means no toast is
        // shown.
        if (context != null) {
            Toast.makeText(context, "亲，网络不给力", Toast.LENGTH_SHORT).show();
        }
    }

    public static NetworkErrorHandler getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new NetworkErrorHandler(context);
    }

    public Context getContext() {
        WeakReference<Context> ref = this.contextRef;
        if (ref != null) {
            return ref.get();
        }
        return null;
    }

    @Override // app.http.callback.ErrorCallback
    public void onError(int what, Throwable error, int extra) {
        showNetworkError(getContext(), what, error, extra);
    }

    public void setContext(Context context) {
        this.contextRef = new WeakReference<>(context);
    }
}
