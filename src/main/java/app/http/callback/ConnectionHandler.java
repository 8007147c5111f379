/*
 * Receives connection events as a ConnectionListener and turns them into messages on an Android
 * Handler. Listener methods log each failure and call sendError with a code from 1 to 4.
 * onConnected reads the whole response into memory and sends it through sendResult as a string.
 * ResponseHandler.handleMessage then calls the StringCallback or the ErrorCallback on the
 * Handler's thread, passing the shared callbackId. The Handler is created lazily by the first
 * setter call, so that call decides which thread the callbacks run on.
 */
package app.http.callback;

import android.os.Handler;
import android.os.Message;

import app.http.BaseRequest;
import app.http.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionHandler implements ConnectionListener {
	protected static final Logger LOG = LoggerFactory.getLogger(ConnectionListener.class);
    private ResponseHandler handler;

    /**
	 * 将请求结果和错误分发给回调的Handler
	 */
	protected static class ResponseHandler extends Handler {
		private StringCallback callback;
	    private ErrorCallback errorCallback;
	    private int callbackId;
	    
		@Override
		public void handleMessage(Message msg) {
			// what 1 carries the decoded string in obj, and what 2 carries the Throwable in obj
			// and the error code in arg1. A message is dropped when its callback is null.
			int what = msg.what;
			if(1 == what) {
				if(callback == null) return;
				// callbackId is read when the message is handled, so a later setCallbackId also
				// changes the id for messages already queued.
				callback.onResponse((String) msg.obj, this.callbackId);
			} else if(2 == what) {
				if(errorCallback == null) return;
				errorCallback.onError(msg.arg1, (Throwable) msg.obj, this.callbackId);
			}
		}
	}

    /**
     * With this constructor there is no handler until a setter is called, so results and errors
     * sent before that are silently dropped.
     */
    public ConnectionHandler() {
    }

	public ConnectionHandler(StringCallback successListener, ErrorCallback errorListener, int callbackId) {
		this.setSuccessListener(successListener);
		this.setErrorListener(errorListener);
		this.setCallbackId(callbackId);
	}

    protected ResponseHandler getHandler() {
    	return this.handler;
    }

    public void setCallbackId(int callbackId) {
    	// Handler() binds to the Looper of the calling thread and fails on a thread without one,
    	// so the first setter must run on the thread that should receive callbacks.
    	if(this.handler == null) this.handler = new ResponseHandler();
    	this.handler.callbackId = callbackId;
    }

    protected void sendError(int errorCode, Throwable error) {
    	ResponseHandler _handler = this.getHandler();
    	if(_handler == null) return;

    	Message msg = new Message();
    	msg.obj = error;
    	msg.arg1 = errorCode;
    	msg.what = 2;
    	_handler.sendMessage(msg);
    }

	@Override
	public void onBadStatus(int statusCode, HttpURLConnection connection) {
		String method = connection.getRequestMethod();
		String url = connection.getURL().toString();
		String _error = String.format("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25[StatusCode:%s][%s]%s", statusCode, method, url);
		LOG.warn(_error);
		// Code 4 means the response status was rejected; the HttpException carries both the status
		// code and the formatted message.
		this.sendError(4, new HttpException(statusCode, _error));
	}

	@Override
	public void onRequestError(BaseRequest request, Throwable error) {
		String _error = String.format("\u5efa\u7acb\u7f51\u7edc\u8fde\u63a5\u51fa\u9519[%s]%s", request.getMethod(), request.getUrl());
		LOG.warn(_error, error);
		// Code 1 means the connection could not be set up.
		this.sendError(1, error);
	}
    
    public void setErrorListener(ErrorCallback errorListener) {
    	if(this.handler == null) this.handler = new ResponseHandler();
    	this.handler.errorCallback = errorListener;
    }
    
    public void setSuccessListener(StringCallback successListener) {
    	if(this.handler == null) this.handler = new ResponseHandler();
    	this.handler.callback = successListener;
    }
    
	@Override
	public void onConnected(HttpURLConnection connection) {
		try {
			// Any throwable from reading, including one thrown by a callback path inside
			// readResponse, is reported as read error code 3.
			this.readResponse(connection);
        } catch (Throwable e) {
            this.onReadError(connection, e);
        }
	}

	@Override
	public void onReadError(HttpURLConnection connection, Throwable error) {
		String method = connection.getRequestMethod();
		String url = connection.getURL().toString();
		String _error = String.format("\u8bfb\u53d6\u7f51\u7edc\u54cd\u5e94\u6570\u636e\u51fa\u9519[%s]%s", method, url);
		LOG.warn(_error, error);
		this.sendError(3, error);
	}
	
	protected void sendResult(byte[] data, HttpURLConnection connection) {
		ResponseHandler _handler = this.getHandler();
		if(_handler == null) return;
		
		String _result = null;
		if(data != null) {
			String charset = this.getCharset(connection);

	        // Without a charset in Content-Type the bytes are decoded with the platform default,
	        // and an unknown charset name gets the same fallback.
	        if(charset != null) {
	        	try {
	        		_result = new String(data, charset);
	            } catch(UnsupportedEncodingException e) {
	            	_result = new String(data);
	            }
	        } else {
	        	_result = new String(data);
	        }
		}
		
		Message msg = new Message();
		msg.obj = _result;
		msg.what = 1;
    	_handler.sendMessage(msg);
	}
	
	/**
	 * 获取编码
	 * @param connection 连接实例
	 * @return 编码字符串，找不到，返回null
	 */
	protected String getCharset(HttpURLConnection connection) {
		String contentType = connection.getContentType();
        if(contentType != null) {
            // Example: "text/html; charset=UTF-8" is lowercased and split into "text/html" and "
            // charset=utf-8", and the method returns "utf-8".
            String[] params = contentType.toLowerCase(Locale.US).split(";");
            // The loop starts at 1 so the media type itself is never treated as a parameter.
            for(int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                if(pair.length == 2 && pair[0].equals("charset")) {
                	return pair[1];
                }
            }
        }
        return null;
	}
	
	@Override
	public void onWriteError(HttpURLConnection connection, Throwable error) {
		String method = connection.getRequestMethod();
		String url = connection.getURL().toString();
		String _error = String.format("\u53d1\u9001\u7f51\u7edc\u8bf7\u6c42\u51fa\u9519[%s]%s", method, url);
		LOG.warn(_error, error);
		// Code 2 means writing the request failed.
		this.sendError(2, error);
	}
	
	protected void readResponse(HttpURLConnection connection) throws IOException {
        // The whole body is buffered here; the output stream grows as 1024-byte chunks are
        // appended.
        ByteArrayOutputStream output = new ByteArrayOutputStream(1024);
        byte[] chunk = new byte[1024];

        //获取服务器传来的数据流
        InputStream input = connection.getInputStream();
        try {
            int read;
            while ((read = input.read(chunk, 0, chunk.length)) != -1) {
            	/* 循环读取，缓冲区满时扩容 */
                output.write(chunk, 0, read);
            }
        } finally {
            if (null != input) {
                try {
                	input.close();
                } catch (Exception e) {}
            }
        }

        // data is never null here, so an empty body is delivered as an empty string.
        this.sendResult(output.toByteArray(), connection);
	}
}
