/*
 * Writes a multipart/form-data POST body for BaseRequest. Each non-null parameter becomes a part
 * that opens with a "--" plus boundary delimiter. File and WritableSource values are streamed as
 * binary octet-stream parts with an optional filename, and other values are written as text/plain
 * parts from toString. writeParams adds the closing delimiter after the base class has written the
 * parameters. getContentType advertises the same lazily created, cached boundary, so the header
 * and every delimiter match.
 */
package app.http;

import app.cache.source.FileSource;
import app.cache.source.KeyValue;
import app.cache.source.WritableSource;
import app.http.callback.ErrorCallback;
import app.http.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

public class MultipartRequest extends BaseRequest {
    /**
     * Fixed header lines are converted to bytes once and shared by every instance.
     */
    private static final byte[] dispositionHeader = "Content-Disposition: form-data; name=".getBytes();
    private static final byte[] octetStreamHeader = "Content-Type: application/octet-stream".getBytes();
    private static final byte[] binaryEncodingHeader = "Content-Transfer-Encoding: binary".getBytes();
    private static final byte[] textPlainHeader = "Content-Type: text/plain".getBytes();
    private static final byte[] eightBitHeader = "Content-Transfer-Encoding: 8bit".getBytes();
    private static final byte[] crlf = "\r\n".getBytes();
    private static final byte[] dashes = "--".getBytes();
    
    private byte[] boundary;

    /**
     * 初始化
     * @param url 请求的链接
     * @param successListener 成功回调
     * @param errorListener 失败回调
     * @param callbackId 回调类型
     * @param params 请求参数
     */
    public MultipartRequest(String url, StringCallback successListener, ErrorCallback errorListener,
            int callbackId, KeyValue... params) {
        super(HttpMethod.POST, url, successListener, errorListener, callbackId, params);
    }
    
    /**
     * 初始化
     * @param url 请求的url
     * @param params 请求参数
     */
    public MultipartRequest(String url, KeyValue... params) {
        super(HttpMethod.POST, url, params);
    }

    /**
     * Part layout is Content-Type, Content-Disposition with the quoted key and an optional
     * filename, the transfer encoding, a blank line, then the raw bytes.
     */
    private void writeFilePart(OutputStream out, String key
            , WritableSource source) throws IOException {
        out.write(octetStreamHeader);
        out.write(crlf);
        out.write(dispositionHeader);
        out.write(("\"" + key + "\"").getBytes());
        String filename = source.getKey();
        // The filename attribute is left out when the source has no key.
        if(filename != null)
            out.write(("; filename=\"" + filename + "\"").getBytes());
        out.write(crlf);
        out.write(binaryEncodingHeader);
        out.write(crlf);
        out.write(crlf);

        source.writeTo(out);

        // This CRLF ends the part data before the next delimiter line.
        out.write(crlf);
    }

    private void writeTextPart(OutputStream out, String key, Object param) throws IOException {
        out.write(textPlainHeader);
        // The charset in the part header comes from BaseRequest's getCharset, while the value
        // itself is converted with getBytes() in the platform default.
        out.write(("; charset=" + getCharset()).getBytes());
        out.write(crlf);
        out.write(dispositionHeader);
        out.write(("\"" + key + "\"").getBytes());
        out.write(crlf);
        out.write(eightBitHeader);
        out.write(crlf);
        out.write(crlf);
        out.write(param.toString().getBytes());
        out.write(crlf);
    }
    
    @Override
    protected void writeParams(OutputStream out) throws IOException {
        super.writeParams(out);
        // The closing delimiter is "--" boundary "--" and is written only after super.writeParams
        // returns, so it follows all parts written there.
        out.write(dashes);
        out.write(getBoundary());
        out.write(dashes);
        out.write(crlf);
    }
    
    @Override
    protected void writeParam(OutputStream out, String key, Object param)
            throws IOException {
        // A null value writes nothing at all, not even a delimiter.
        if(param == null) return;
        
        //分隔符
        out.write(dashes);
        out.write(getBoundary());
        out.write(crlf);
        
        // A File is checked first and wrapped in a FileSource so both branches share
        // writeFilePart.
        if(param instanceof File) {
            this.writeFilePart(out, key, new FileSource((File)param));
        } else if (param instanceof WritableSource) {
        	this.writeFilePart(out, key, (WritableSource) param);
        } else {
        	this.writeTextPart(out, key, param);
        }
    }

    @Override
    protected String getContentType() {
        // Example header: "multipart/form-data; boundary=--Future-aB3...; charset=UTF-8" when
        // getCharset returns UTF-8.
        return "multipart/form-data; boundary=" + new String(this.getBoundary())
                + "; charset=" + this.getCharset();
    }
    
    protected final byte[] getBoundary() {
        // The cache matters: regenerating the boundary would make the header disagree with the
        // delimiters already written.
        if(this.boundary != null) return this.boundary;
        
        StringBuffer buf = new StringBuffer("--Future-");
        Random rand = new Random();
        // The character string has exactly 64 characters, so nextInt(64) can pick any of them; the
        // boundary is the 9-character prefix plus 12 random characters.
        for(int i=0; i < 12; i++) buf.append("-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(rand.nextInt(64)));
        return (this.boundary = buf.toString().getBytes());
    }
}
