package app.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import com.eldevan.fw.lang.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具类
 */
public abstract class BitmapUtils {

	/**
	 * 读取图片并按最大宽高缩小
	 * 
	 * @param resolver 内容解析器
	 * @param uri 图片地址
	 * @param maxWidth 最大宽度
	 * @param maxHeight 最大高度
	 * @return 缩小后的图片
	 */
	public static Bitmap decodeSampledBitmap(ContentResolver resolver, Uri uri, int maxWidth, int maxHeight)
			throws FileNotFoundException {
		InputStream in = resolver.openInputStream(uri);
		int[] size = ImageUtils.getSize(in);
		close(in);
		int ratio = ImageUtils.getMaxZoomOutRatio(size[0], size[1], maxWidth, maxHeight);
		in = resolver.openInputStream(uri);
		Bitmap bitmap = ImageUtils.getZoomOutBitmap(in, ratio);
		close(in);
		return bitmap;
	}

	/**
	 * 图片转为PNG字节数组
	 * 
	 * @param bitmap 图片
	 * @param recycle 转换后是否回收图片
	 * @return 字节数组
	 */
	public static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (recycle) {
			bitmap.recycle();
		}
		return out.toByteArray();
	}

	private static void close(InputStream in) {
		try {
			in.close();
		} catch (IOException e) {
			// nothing to do
		}
	}
}
