/*
 * Runs one HTTP request synchronously and reports its outcome to an optional ConnectionListener.
 * execute opens a connection from getUrl and lets configureConnection set the method, timeouts and
 * headers; for POST, PUT or PATCH it also writes the body through the subclass's writeParam. It
 * then reads the status and hands it to dispatchResponse. Failures while opening, and failures
 * while configuring or reading the status, share one retry counter, and each retry starts over
 * with a fresh connection. Subclasses supply the content type and the encoding of each parameter.
 */
package app.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.http.callback.ConnectionHandler;
import app.http.callback.ConnectionListener;
import app.http.callback.ErrorCallback;
import app.http.callback.StringCallback;
import app.cache.source.KeyValue;

public abstract class BaseRequest implements Request2 {

    public static final HttpMethod DEFAULT_METHOD = HttpMethod.GET;

    /**
     * Receives every outcome; when null, results and errors are dropped without notice.
     */
    private ConnectionListener handler;
    private HttpMethod method = DEFAULT_METHOD;
    private int connectTimeout = 30 * 1000;
    private int readTimeout = 30 * 1000;
    private KeyValue[] params;
    private String charset = "UTF-8";
    private String url;
    private int maxRetries = 3;


    /**
     * The method may be null, in which case getMethod falls back to GET; params may be empty, in
     * which case no body content is written.
     */
    public BaseRequest(HttpMethod method, String url, ConnectionListener handler, KeyValue... params) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.handler = handler;
    }

    public BaseRequest(HttpMethod method, String url, StringCallback success, ErrorCallback error, int code, KeyValue... params) {
        this(method, url, new ConnectionHandler(success, error, code), params);
    }

    public BaseRequest(HttpMethod method, String url, KeyValue... params) {
        this(method, url, null, params);
    }

    @Override
    public void execute() {
        // Counts attempts from 1 and is bumped before each check, so with maxRetries 3 the request
        // is tried at most three times: failures push it to 2, then 3, then 4, which exceeds 3 and
        // ends the call.
        int retries = 1;
        // 创建请求
        attempt:
        while (true) {
            HttpURLConnection connection;
            try {
                URL u = new URL(getUrl());
                connection = (HttpURLConnection) u.openConnection();
            } catch (Throwable e) {
                retries++;
                if (retries > getMaxRetries()) { // 超过重试最大次数
                    if (null != getHandler()) {
                        getHandler().onRequestError(this, e);
                    }
                    return;
                }
                // Opening failed, so loop back and build the URL and connection again.
                continue;
            }
            // 连接服务器
            int code = -1;
            // A failure here retries with a new connection object.
            while (true) {
                try {
                    // configureConnection must run before the status is read, because
                    // getResponseCode sends the request.
                    configureConnection(connection);
                    code = readResponseCode(connection);
                    break;
                } catch (Throwable e) {
                    retries++;
                    if (retries > getMaxRetries()) { // 超过重试最大次数
                        if (null != getHandler()) {
                            getHandler().onWriteError(connection, e);
                        }
                        return;
                    }
                    // Jumps to the outer loop so the next try gets a new connection rather than
                    // reusing the one that failed.
                    continue attempt;
                }
            }
            // 处理结果
            dispatchResponse(code, connection);
            return;
        }
    }

    protected int readResponseCode(HttpURLConnection connection) throws IOException {
        return connection.getResponseCode();
    }

    /**
     * Only status 200 counts as success; any other code, including other 2xx values, goes to
     * onBadStatus.
     */
    protected void dispatchResponse(int code, HttpURLConnection connection) {
        try {
            if (null == getHandler()) {
                return;
            } else if (code != 200) {
                getHandler().onBadStatus(code, connection);
            } else {
                getHandler().onConnected(connection);
            }
        } catch (RuntimeException e) {
            if (null != getHandler()) {
                getHandler().onReadError(connection, e);
            }
        }
    }

    /**
     * Writes each pair in array order by delegating to writeParam; a null or empty array writes
     * nothing.
     */
    protected void writeParams(OutputStream os) throws IOException {
        KeyValue[] params = getParams();
        if (null == params || params.length == 0) {
            return;
        }
        for (KeyValue param : params) {
            writeParam(os, param.getKey(), param.getValue());
        }
    }

    protected abstract void writeParam(OutputStream os, String key, Object value) throws IOException;

    public String getCharset() {
        return null == charset ? "UTF-8" : charset;
    }


    protected void configureConnection(HttpURLConnection connection) throws IOException {
        // Response caching is turned on only for GET.
        connection.setUseCaches(HttpMethod.GET.equals(getMethod()));
        connection.setConnectTimeout(getConnectTimeout());
        connection.setReadTimeout(getReadTimeout());
        // setRequestMethod has to come before getOutputStream below, because opening the output
        // stream connects, and the method can no longer change after that.
        connection.setRequestMethod(getMethod().name());
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Content-Type", getContentType());
        if (requiresBody()) {
            connection.setDoOutput(true);
            // The stream is closed in the finally block even if writing fails; a failing close is
            // ignored, so any write error is what propagates to execute.
            OutputStream os = connection.getOutputStream();
            try {
                writeParams(os);
                os.flush();
            } finally {
                if (null != os) {
                    try {
                        os.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    protected abstract String getContentType();

    public HttpMethod getMethod() {
        return null == method ? DEFAULT_METHOD : method;
    }

    public KeyValue[] getParams() {
        return params;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public ConnectionListener getHandler() {
        return handler;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Decides whether configureConnection opens an output stream; only POST, PUT and PATCH send
     * params as a body, so other methods never write them.
     */
    protected boolean requiresBody() {
        return HttpMethod.POST == getMethod() || HttpMethod.PUT == getMethod() || HttpMethod.PATCH == getMethod();
    }
}
