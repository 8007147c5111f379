package app.cache.source;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 写入缓存的数据源
 */
public interface WritableSource {
	/**
	 * 获取键名
	 * @return 键名
	 */
	public String getKey();

	/**
	 * 写入指定的流中
	 * 
	 * @param os 流
	 * @throws IOException
	 */
	public void writeTo(OutputStream os) throws IOException;

}
