package com.eldevan.fw.lang;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public abstract class ImageUtils {

	/**
	 * 得到图片尺寸
	 * 
	 * @param in 输入流，该方法不关闭
	 * @return 0-宽度，1-高度
	 */
	public static int[] getSize(InputStream in) {
		// Get the dimensions of the bitmap
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the bounds are filled in and no pixels are allocated, but the stream is still read,
		// so decoding pixels afterwards needs a new or reset stream.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		return new int[] { options.outWidth, options.outHeight };
	}

	/**
	 * 获取最大缩小？份
	 * 
	 * @param width
	 *            原宽度
	 * @param height
	 *            原高度
	 * @param maxWidth
	 *            最大宽度
	 * @param maxHeight
	 *            最大高度
	 * @return
	 */
	public static int getMaxZoomOutRatio(int width, int height, int maxWidth,
			int maxHeight) {
		int ratio = 1;
		// Stays 1 when both sides fit. Rounding can also give 1 for a small overshoot, e.g. 1200 /
		// 1000 rounds to 1.
		if (width > maxWidth || height > maxHeight) {
			ratio = Math.round((float) height / (float) maxHeight);
			int widthRatio = Math.round((float) width / (float) maxWidth);
			// Takes the larger side ratio, e.g. 4000x3000 into 1000x1000 gives height 3 and width
			// 4, so 4.
			if (ratio <= widthRatio)
				ratio = widthRatio;
		}
		return ratio;
	}

	/**
	 * 获取最小缩小？份
	 * 
	 * @param width
	 *            原宽度
	 * @param height
	 *            原高度
	 * @param minWidth
	 *            最小宽度
	 * @param minHeight
	 *            最小高度
	 * @return
	 */
	public static int getMinZoomOutRatio(int width, int height, int minWidth,
			int minHeight) {
		int ratio = 1;
		if (width > minWidth || height > minHeight) {
			ratio = Math.round((float) height / (float) minHeight);
			int widthRatio = Math.round((float) width / (float) minWidth);
			// Takes the smaller side ratio, e.g. 4000x3000 against 1000x1000 gives 3.
			if (ratio >= widthRatio)
				ratio = widthRatio;
		}
		return ratio;
	}

	/**
	 * 获取缩小Bitmap
	 * 
	 * @param in 输入流，该方法不关闭
	 * @param ratio 压缩倍数
	 * @return
	 */
	public static Bitmap getZoomOutBitmap(InputStream in, int ratio) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The decoder treats values of 1 or less as 1 and works in powers of two.
		options.inSampleSize = ratio;
		return BitmapFactory.decodeStream(in, null, options);
	}

	/**
	 * 获取压缩Bitmap输出字节数组
	 * 
	 * @param in 输入流，该方法不关闭
	 * @param ratio 压缩倍数
	 * @param quality 压缩质量
	 * @return
	 */
	public static byte[] getZoomOutBytes(InputStream in, int ratio, int quality) {
		Bitmap ret = getZoomOutBitmap(in, ratio);
		return getZoomOutBytes(ret, quality);
	}

	/**
	 * 获取压缩Bitmap输出字节数组
	 * 
	 * @param bm Bitmap
	 * @param quality 压缩质量
	 * @return
	 */
	public static byte[] getZoomOutBytes(Bitmap bm, int quality) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Always JPEG, so any transparency is dropped; quality runs from 0 to 100.
		bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		return baos.toByteArray();
	}
}
