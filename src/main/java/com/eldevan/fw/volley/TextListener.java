package com.eldevan.fw.volley;

import app.http.callback.StringCallback;

/**
 * 文本响应回调。
 */
public interface TextListener extends ResponseListener<String>, StringCallback {

}
