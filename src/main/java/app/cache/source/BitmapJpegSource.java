/*
 * Wraps an Android Bitmap as a cache source keyed by the string the caller supplies.
 */
package app.cache.source;

import android.graphics.Bitmap;

import java.io.OutputStream;

public class BitmapJpegSource implements WritableSource{

	private String	key;
	private Bitmap	bitmap;
	private int	quality;

	public BitmapJpegSource(String key, Bitmap src, int quality) {
		this.key = key;
		this.bitmap = src;
		this.quality = quality;
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public void writeTo(OutputStream os) {
		// Encodes the bitmap as JPEG straight into the stream; quality is passed unchanged to
		// Bitmap.compress, and its boolean result is ignored.
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
	}

}
