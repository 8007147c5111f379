/*
 * Zips the given files into the output stream, one entry per file, and keys the archive by the
 * first file's name plus .zip.
 */
package app.cache.source;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zip的输入流
 * 
 * @see ZipOutputStream
 */
public class ZipFileSource implements WritableSource {

	private String	name;
	private File[]	files;

	public ZipFileSource(File... files) {
		this.files = files;
	}

	@Override
	public String getKey() {
		if (name == null) {
			// Files a.txt and b.txt give the key a.txt.zip.
			return files[0].getName() + ".zip";
		}
		return name;
	}

	@Override
	public void writeTo(OutputStream os) throws IOException {
		ZipOutputStream zos = new ZipOutputStream(os);

		for (File file : files) {
			ZipEntry ze = new ZipEntry(file.getName());
			zos.putNextEntry(ze);
			StreamCopier.copy(new FileInputStream(file), zos);
		}
		// finish completes the archive without closing os, which stays with the caller.
		zos.finish();
	}

}
