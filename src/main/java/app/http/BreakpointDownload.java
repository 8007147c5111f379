/*
 * Downloads a URL into a local file, resuming at a byte offset with an HTTP Range header. download
 * sends the request and takes the total size and start offset from a 206 Content-Range header; for
 * a plain 200 it restarts at offset 0 with the Content-Length. It then copies the body into the
 * file at that offset. Progress with a bytes-per-second speed goes to an optional DownloadListener
 * about every 800 ms and once at the end. run wraps download and sets the volatile running flag,
 * which stop clears from another thread to end the copy loop early.
 */
package app.http;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class BreakpointDownload implements Runnable {
    /**
     * Callbacks are invoked on the thread running download.
     */
    public interface DownloadListener {

        void notifyStart(long total);

        void notifyProgress(long total, long complete, long incremental);

        void notifyProgressWithSpeed(long total, long complete, long incremental, double speed);

        void onError(IOException e);
    }

    private URL url;
    private File file;
    private long startPosition;
    private long endPosition;//0 等于没有结束
    private HttpMethod method = BaseRequest.DEFAULT_METHOD;
    private String charset = "UTF-8";
    private long totalLength = -1;
    private volatile boolean running;
    private DownloadListener listener;

    /**
     * Resumes from resumeAt with an open-ended range and the default method and charset; length
     * seeds totalLength, which is replaced when the server reports a size.
     */
    public BreakpointDownload(String url, String target, long resumeAt, long length) {
        this(url, target, null, null, resumeAt, 0, length);
    }

    public BreakpointDownload(String url, String target, HttpMethod method, String charset, long startPosition, long endPosition, long length) {
        try {
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
        this.file = new File(target);
        if (null != method) {
            this.method = method;
        }
        if (null != charset) {
            this.charset = charset;
        }
        // A negative start is ignored, leaving the offset at 0.
        if (startPosition > -1) {
            this.startPosition = startPosition;
        }
        this.endPosition = endPosition;
        this.totalLength = length;
    }

    /**
     * Used for header fragments; anything unparsable, including null, yields defaultVal.
     */
    private long parseLongOrDefault(String value, long defaultVal) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return defaultVal;
        }
    }

    private void notifyStart(long total) {
        if (null != listener) {
            listener.notifyStart(total);
        }
    }

    private void notifyProgress(long total, long complete, long incremental) {
        if (null != listener) {
            listener.notifyProgress(total, complete, incremental);
        }
    }

    private void notifyProgressWithSpeed(long total, long complete, long incremental, double speed) {
        if (null != listener) {
            listener.notifyProgressWithSpeed(total, complete, incremental, speed);
        }
    }

    public void download() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(30 * 1000);
        conn.setRequestMethod(method.name());
        conn.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
        conn.setRequestProperty("Charset", charset);
        // For example, startPosition 500 with endPosition 0 gives "bytes=500-", while endPosition
        // 999 gives "bytes=500-999".
        String range = "bytes=" + startPosition + "-";
        if (endPosition > 0)
            range += endPosition;
        conn.setRequestProperty("Range", range);
        conn.setRequestProperty("Connection", "Keep-Alive");
        // 服务器返回的数据
        int code = conn.getResponseCode(); // 返回的响应码，200是成功，206是断点成功
        if (code == HttpURLConnection.HTTP_PARTIAL) {
            String contentRange = conn.getHeaderField("Content-Range");
            if (contentRange != null && contentRange.toLowerCase(Locale.getDefault()).startsWith("bytes ")) {
                // 兼顾大小写的兼容性 Content-Range: bytes 0-499/22718
                String range1 = contentRange.substring(6);
                int idx2 = range1.indexOf('/');
                if (idx2 != -1) {
                    totalLength = parseLongOrDefault(range1.substring(idx2 + 1), totalLength);
                    range1 = range1.substring(0, idx2);
                }
                int idx3 = range1.indexOf('-');
                if (idx3 != -1) {
                    startPosition = parseLongOrDefault(range1.substring(0, idx3), startPosition);
                }
            }
        } else if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("下载出错statusCode=" + code);
        } else { // 服务器断点不支持需要使用正常模式
            // A full body starts at byte 0, so writing restarts at the file's beginning;
            // getContentLength returns -1 when the length is unknown.
            startPosition = 0;
            totalLength = conn.getContentLength();  // Content-Length:233493760
        }
        InputStream is = conn.getInputStream();// 获取到文件流
        long downloadStartTime = System.currentTimeMillis();
        RandomAccessFile raf = null;
        byte[] buffer = new byte[2096];
        int length = 0;
        long totalLen = 0;
        try {
            // Mode "rwd" writes each block's content synchronously to the storage device. Seeking
            // places the bytes at the offset the server confirmed rather than the one requested.
            raf = new RandomAccessFile(file, "rwd");
            raf.seek(startPosition);
            long lastTime = downloadStartTime;
            // Checking running before each read lets stop end the copy after the current block;
            // run sets the flag, so download expects to be called through it.
            while (running && (length = is.read(buffer, 0, buffer.length)) != -1) {
                raf.write(buffer, 0, length);
                totalLen += length;
                long newTime = System.currentTimeMillis();
                if (newTime - lastTime > 800) {
                    // Speed is the average in bytes per second since the body started: 40960 bytes
                    // after 2000 ms gives 20480.0.
                    double speed = totalLen * 1000.0 / (newTime - downloadStartTime);
                    // complete is the absolute position in the file, startPosition plus the bytes
                    // written in this session.
                    notifyProgressWithSpeed(totalLength, startPosition + totalLen, totalLen, speed);
                    lastTime = newTime;
                }
            }
            long ts = System.currentTimeMillis();
            double speed = totalLen * 1000.0 / (ts - downloadStartTime);
            notifyProgressWithSpeed(totalLength, startPosition + totalLen, totalLen, speed);
        } finally {
            if (null != raf) {
                try {
                    raf.close();
                } catch (IOException e) {
                    Log.w("BreakpointDownload", e);
                }
            }
            try {
                is.close();
            } catch (IOException e) {
                Log.w("BreakpointDownload", e);
            }
        }
        // Reaching end of stream while still running is reported through notifyStart with the
        // total; a stop reports the bytes reached through notifyProgress.
        if (length == -1 && running) {
            notifyStart(totalLength);
        } else {
            notifyProgress(totalLength, startPosition + totalLen, totalLen);
        }
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        running = true;
        try {
            download();
        } catch (IOException e) {
            if (null != listener) {
                listener.onError(e);
            }
        }
        running = false;
    }

    /**
     * Only clears the flag; download notices it at its next loop check.
     */
    public void stop() {
        this.running = false;
    }
}
