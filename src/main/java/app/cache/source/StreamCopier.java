/*
 * Holds the copy routine that the file and zip sources share.
 */
package app.cache.source;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 输入流复制
 */
public abstract class StreamCopier implements WritableSource {

	/**
	 * 复制输入流,完成后关闭输入流
	 * 
	 * @throws IOException
	 */
	static void copy(InputStream is, OutputStream os) throws IOException {
		// Reads in 1024-byte chunks until read returns -1. The input is closed in finally even
		// when a read or write fails, and close errors are swallowed. os is never closed here.
		try {
			byte[] buffer = new byte[1024];
			int count;
			while ((count = is.read(buffer)) != -1)
				os.write(buffer, 0, count);
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
				}
		}
	}

}
