package com.eldevan.heyqun.account;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public abstract class BitmapUtils {

	/**
	 * PNG bytes of the bitmap; recycles it afterwards when asked.
	 */
	public static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (recycle) {
			bitmap.recycle();
		}
		return out.toByteArray();
	}
}
