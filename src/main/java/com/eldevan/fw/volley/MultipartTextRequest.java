/*
 * Builds a multipart/form-data POST body from the request's parameter map for a request that
 * otherwise behaves as a FormStringRequest. getBodyContentType advertises a boundary generated
 * once per instance. getBody calls outParameters, which turns each map entry into one part through
 * writePart and then writes the closing delimiter. File and WritableSource values become binary
 * octet-stream parts with a filename, other values become text parts, and an IOException is logged
 * and makes getBody return null.
 */
package com.eldevan.fw.volley;

import android.text.TextUtils;

import app.cache.source.WritableSource;
import app.http.FormStringRequest;
import app.http.callback.StringCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基于 Http Post Multipart 方式的字符串请求。
 */
public class MultipartTextRequest extends FormStringRequest {

	private static final Logger logger = LoggerFactory.getLogger(MultipartTextRequest.class);

	private static final byte[] NEW_LINE_STR = "\r\n".getBytes();
	private static final byte[] CONTENT_TYPE = "Content-Type: ".getBytes();
	private static final byte[] CONTENT_DISPOSITION = "Content-Disposition: form-data; ".getBytes();
	private static final byte[] CONTENT_TRANSFER_ENCODING = "Content-Transfer-Encoding: ".getBytes();

	private static final String MULTIPART_FORM_DATA = "multipart/form-data; ";
	private static final String MULTIPART_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final String TYPE_OCTET_STREAM = "application/octet-stream";
	private static final String TYPE_TEXT_CHARSET = "text/plain; charset=%s";

	private static final String ENCODING_BINARY = "binary";
	private static final String ENCODING_8BIT = "8bit";

	/**
	 * The field initializer runs once per instance, so the Content-Type header and every delimiter
	 * in the body share the same boundary.
	 */
	private String boundary = generateBoundary();

	/**
	 * 创建 Post Multipart 方式字符串请求。
	 */
	public MultipartTextRequest(String url, Map<String, ? extends Object> params, StringCallback listener,
	                            ResponseErrorListener errorListener, int code) {
		super(Method.POST, url, params, listener, errorListener, code);
	}

	private final String generateBoundary() {
		// Yields the fixed prefix plus 10 characters drawn at random from MULTIPART_CHARS, for
		// example --Volley-Future-aB3_x9-kQz, which makes the boundary unlikely to appear inside
		// part data.
		final StringBuffer buf = new StringBuffer("--Volley-Future-");
		final Random rand = new Random();
		for (int i = 0; i < 10; i++) {
			buf.append(MULTIPART_CHARS.charAt(rand.nextInt(MULTIPART_CHARS.length())));
		}
		return buf.toString();
	}

	@Override
	public String getBodyContentType() {
		return MULTIPART_FORM_DATA + "boundary=" + boundary;
	}

	@Override
	public byte[] getBody() {
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			outParameters(bos);
			return bos.toByteArray();
		} catch (IOException err) {
			logger.error("输出参数错误", err);
		} finally {
			try {
				bos.close();
			} catch (IOException err) {
			}
		}
		// Reached only when outParameters threw, so the caller then receives a null body.
		return null;
	}

	protected void outParameters(ByteArrayOutputStream out) throws IOException {
		Map<String, ? extends Object> params = getParamMap();
		// Returning here skips the closing delimiter too, so an empty or null map yields a
		// zero-length body.
		if (params == null || params.isEmpty()) {
			// 空参数无需写入数据。
			return;
		}
		String paramsEncoding = getParamsEncoding();
		for (Map.Entry<String, ? extends Object> entry : params.entrySet()) {
			String type;
			String filename;
			String encoding;
			InputStream dataInput = null;
			try {
				Object v = entry.getValue();
				// File and WritableSource values go as binary parts with a filename; any other value is
				// sent as its toString() text.
				if (v != null && (v instanceof File || v instanceof WritableSource)) {
					type = TYPE_OCTET_STREAM;
					encoding = ENCODING_BINARY;
					if (v instanceof File) {
						File f = (File) v;
						filename = f.getName();
						dataInput = new FileInputStream(f);
					} else {
						WritableSource f = (WritableSource) v;
						filename = f.getKey();
						ByteArrayOutputStream data = new ByteArrayOutputStream();
						// The WritableSource is written entirely into memory first, then read back
						// as the part's input stream.
						f.writeTo(data);
						dataInput = new ByteArrayInputStream(data.toByteArray());
					}
				} else {
					// With a params encoding of UTF-8, for example, the part's header becomes
					// text/plain; charset=UTF-8.
					type = String.format(TYPE_TEXT_CHARSET, paramsEncoding);
					filename = null;
					encoding = ENCODING_8BIT;
					if (v == null) {
						dataInput = null;
					} else {
						dataInput = new ByteArrayInputStream(v.toString().getBytes());
					}
				}
				writePart(out, type, entry.getKey(), filename, encoding, dataInput);
			} finally {
				if (dataInput != null) {
					dataInput.close();
				}
			}
		}
		// The closing delimiter is the boundary followed by --, placed after the last part.
		out.write(("--" + boundary + "--").getBytes());
		out.write(NEW_LINE_STR);
		out.flush();
	}

	protected void writePart(OutputStream out, String type, String name, String filename, String encoding,
	                         InputStream dataInput) throws IOException {
		// Part layout: a boundary line, then Content-Type, then Content-Disposition with the name
		// and an optional filename, then Content-Transfer-Encoding, then a blank line, the data
		// and a CRLF.
		out.write(("--" + boundary).getBytes());
		out.write(NEW_LINE_STR);
		out.write(CONTENT_TYPE);
		out.write(type.getBytes());
		out.write(NEW_LINE_STR);
		out.write(CONTENT_DISPOSITION);
		out.write(("name=\"" + name + "\"").getBytes());
		// TextUtils.isEmpty is true for null, so text parts, whose filename is null, carry no
		// filename attribute.
		if (!TextUtils.isEmpty(filename)) {
			out.write(("; filename=\"" + filename + "\"").getBytes());
		}
		out.write(NEW_LINE_STR);
		out.write(CONTENT_TRANSFER_ENCODING);
		out.write(encoding.getBytes());
		out.write(NEW_LINE_STR);
		out.write(NEW_LINE_STR);
		// 空值参数只写入空内容
		if (dataInput != null) {
			// A null value leaves nothing between the blank line and the trailing CRLF. Otherwise
			// the data is copied in 1024-byte chunks until read returns -1.
			byte[] buf = new byte[1024];
			for (int len; ; ) {
				len = dataInput.read(buf);
				if (len == -1) {
					break;
				}
				out.write(buf, 0, len);
			}
		}
		out.flush();
		out.write(NEW_LINE_STR);
	}

}
