/*
 * Exposes a file on disk as a cache source keyed by its bare name, without the directory.
 */
package app.cache.source;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 文件输入源
 * @see ZipFileSource
 * @see FileInputStream
 * @see OutputStream
 */
public class FileSource implements WritableSource {

	private File	file;

	public FileSource(File src) {
		this.file = src;
	}

	@Override
	public String getKey() {
		return file.getName();
	}

	@Override
	public void writeTo(OutputStream os) throws IOException {
		// The copy closes the file stream itself; os is left open for the caller.
		StreamCopier.copy(new FileInputStream(file), os);
	}
}
