/*
 * Sends a Volley request whose parameters are form-encoded and hands the response body back as
 * text. The static get and post factories build instances, and encodeParams turns the parameter
 * map into key=value pairs. getUrl puts those pairs in the query string for methods that hasBody
 * rejects, and getBody sends them as bytes for the rest. parseNetworkResponse decodes the body
 * using the header charset or getEncoding. The result or error then goes to the stored callbacks
 * together with callbackId, and onFinish drops both callbacks afterwards.
 */
package app.http;

import app.http.callback.ErrorCallback;
import app.http.callback.StringCallback;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class FormStringRequest extends Request<String> {
    /**
     * Fallback charset for decoding responses when the Content-Type header names none; parameters
     * are encoded with the inherited getParamsEncoding instead, not with this field.
     */
    private String paramsEncoding = "UTF-8";
    private StringCallback successListener;
    private ErrorCallback errorListener;
    /**
     * May be null; a null or empty map produces neither query string nor body, and entries whose
     * value is null are skipped.
     */
    private Map<String, ? extends Object> params;
    private String urlPrefix;
    /**
     * Passed unchanged to whichever callback fires so one listener can tell requests apart;
     * factories without this argument pass 0.
     */
    private int callbackId;

    /**
     * 初始化
     * 
     * @param _method 请求类型
     * @param _url 请求的url
     * @param _params 请求的参数
     * @param _successListener 成功回调
     * @param _errorListener 失败回调
     * @param _callbackId 回调类型
     */
    public FormStringRequest(int _method, String _url, Map<String, ? extends Object> _params
            , StringCallback _successListener, ErrorCallback _errorListener, int _callbackId) {
        // No Volley error listener is given because deliverError is overridden to forward errors
        // to errorListener.
        super(_method, _url, null);
        // 2500 ms initial timeout with up to three retries; Volley grows the timeout by timeout
        // times the multiplier, so 1.0 doubles it each retry: 2500, 5000, 10000, 20000 ms.
        this.setRetryPolicy(new DefaultRetryPolicy(2500,3,1.0f));
        this.params = _params;
        this.successListener = _successListener;
        this.errorListener = _errorListener;
        this.callbackId = _callbackId;
    }

    /**
     * 创建GET请求
     * @param _url 请求的url
     * @param _successListener 成功回调
     * @param _errorListener 失败回调
     * @return 返回Request实例便于管理
     */
    public static FormStringRequest get(String _url
            , StringCallback _successListener, ErrorCallback _errorListener) {
        return get(_url, _successListener, _errorListener, 0);
    }

    /**
     * 创建GET请求
     * @param _url 请求的url
     * @param _successListener 成功回调
     * @param _errorListener 失败回调
     * @return 返回Request实例便于管理
     */
    public static FormStringRequest get(String _url
            , StringCallback _successListener, ErrorCallback _errorListener, int callbackId) {
        return get(_url, null, _successListener, _errorListener, callbackId);
    }

    /**
     * 创建GET请求
     * @param _url 请求的url
     * @param _params 请求的参数
     * @param _successListener 成功回调
     * @param _errorListener 失败回调
     * @return 返回Request实例便于管理
     */
    public static FormStringRequest get(String _url, Map<String, ? extends Object> _params
            , StringCallback _successListener, ErrorCallback _errorListener) {
        return get(_url, _params, _successListener, _errorListener, 0);
    }

    /**
     * 创建GET请求
     * @param _url 请求的url
     * @param _params 请求的参数
     * @param _successListener 成功回调
     * @param _errorListener 失败回调
     * @return 返回Request实例便于管理
     */
    public static FormStringRequest get(String _url, Map<String, ? extends Object> _params
            , StringCallback _successListener, ErrorCallback _errorListener, int callbackId) {
        return new FormStringRequest(
                Request.Method.GET, _url, _params, _successListener, _errorListener, callbackId);
    }

    /**
     * 创建POST请求
     * @param _url 请求的url
     * @param _params 请求的参数
     * @param _successListener 成功回调
     * @param _errorListener 失败回调
     * @return 返回Request实例便于管理
     */
    public static FormStringRequest post(String _url, Map<String, ? extends Object> _params
            , StringCallback _successListener, ErrorCallback _errorListener) {
        return post(_url, _params, _successListener, _errorListener, 0);
    }

    /**
     * 创建POST请求
     * @param _url 请求的url
     * @param _params 请求的参数
     * @param _successListener 成功回调
     * @param _errorListener 失败回调
     * @return 返回Request实例便于管理
     */
    public static FormStringRequest post(String _url, Map<String, ? extends Object> _params
            , StringCallback _successListener, ErrorCallback _errorListener, int callbackId) {
        return new FormStringRequest(
                Request.Method.POST, _url, _params, _successListener, _errorListener, callbackId);
    }

    /**
     * 对请求参数进行编码
     * @return 编码后的字符串
     */
    protected String encodeParams() {
        StringBuilder urlBuilder = new StringBuilder();
        Map<String, ? extends Object> _params = this.getParamMap();
        // Returning null instead of an empty string lets getUrl skip adding '?' and getBody return
        // no body.
        if(_params == null || _params.isEmpty()) return null;

        String _encoding = this.getParamsEncoding();

        try {
            // Every pair is followed by '&', so {a=1, b=null, c="x y"} becomes "a=1&c=x+y&" in the
            // map's iteration order.
            for(Map.Entry<String, ? extends Object> e : _params.entrySet()) {
                Object _val = e.getValue();
                if(_val == null) continue;
                urlBuilder
                    .append(URLEncoder.encode(e.getKey(), _encoding)) //取出key，并进行编码
                    .append('=')
                    .append(URLEncoder.encode(_val.toString(), _encoding)) //取出value，并进行编码
                    .append('&');
            }
        } catch (UnsupportedEncodingException uee) {
            // The exception is rethrown unchecked because encodeParams declares no checked
            // exceptions.
            throw new RuntimeException("Encoding not supported: " + _encoding, uee);
        }
        return urlBuilder.toString();
    }

    /**
     * 获取编码
     * @return 解析响应数据时的默认编码
     */
	public String getEncoding(){
	    return this.paramsEncoding;
	}

    /**
     * 失败的回调
     * @return ErrorCallback
     */
	public ErrorCallback getErrorCallback() {
        return this.errorListener;
    }

    /**
     * 请求的参数
     * @return Map<String, ? extends Object>
     */
    public Map<String, ? extends Object> getParamMap() {
        return this.params;
    }

    @Override
	public void deliverError(VolleyError error) {
		ErrorCallback _errorCallback = this.getErrorCallback();
	    if (_errorCallback != null) {
	        // The error code passed here is always 0, and the throwable is the Volley error
	        // itself.
	        _errorCallback.onError(0, error, this.callbackId);
	    }
	}

	@Override
	protected void deliverResponse(String response) {
		StringCallback _successCallback = this.getSuccessListener();
		if(_successCallback != null) {
			_successCallback.onResponse(response, this.callbackId);
		}
	}
	
	/**
     * 成功的回调
     * @return StringCallback
     */
	public StringCallback getSuccessListener() {
	    return this.successListener;
	}
	
    /**
     * 是否包含请求数据(POST, PUT, PATCH, DEPRECATED_GET_OR_POST有请求数据)
     * @return 是或者否
     */
    protected boolean hasBody() {
        // Only these four methods carry a body; for GET, DELETE and the rest, the parameters go
        // into the URL through getUrl.
        return Request.Method.POST == this.getMethod()
                || Request.Method.DEPRECATED_GET_OR_POST == this.getMethod()
                || Request.Method.PUT == this.getMethod()
                || Request.Method.PATCH == this.getMethod();
    }
    
    @Override
    public byte[] getBody() {
        if(this.hasBody()) {
            // Parameters are encoded again on every call; the string becomes bytes with the
            // platform default charset.
            String _nuevoUrl = this.encodeParams();
            if(_nuevoUrl != null)
                return _nuevoUrl.getBytes();
        }
        return null;
    }
    
    @Override
    public String getOriginUrl() {
        // A non-empty urlPrefix is prepended so the origin URL matches the one getUrl builds.
        if(this.urlPrefix == null || "".equals(this.urlPrefix))
            return super.getOriginUrl();
        else
            return this.urlPrefix + super.getOriginUrl();
    }
    
    @Override
    public String getUrl() {
        String _nuevoUrl = super.getUrl();
        if(this.urlPrefix != null && !"".equals(this.urlPrefix))
            _nuevoUrl = this.urlPrefix + _nuevoUrl;

        // Example: URL "/a?x=1" with params {k="v"} gives "/a?x=1&k=v&"; without an existing '?',
        // the pairs start with '?'.
        if(!this.hasBody()) {
            String _paramsUrl = this.encodeParams();
            if(_paramsUrl != null)
                _nuevoUrl += (_nuevoUrl.indexOf('?') == -1 ? "?" : "&") + _paramsUrl;
        }

        return _nuevoUrl;
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Clearing both listeners after completion makes any later deliverError or deliverResponse
        // a no-op and stops the request from keeping them reachable.
        this.errorListener = null;
        this.successListener = null;
    }

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
        try {
        	String encoding = this.getEncoding();
            // parseCharset takes the charset from the Content-Type header and falls back to
            // getEncoding when the header names none.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, encoding));
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name falls back to the platform default rather than failing
            // the request.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
}
