package com.eldevan.fw.volley;

/**
 * 文本响应回调。
 */
public interface TextListener extends ResponseListener<String> {

}
