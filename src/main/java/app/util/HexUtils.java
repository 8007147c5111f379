/*
 * Renders bytes as lowercase hex text, optionally separated.
 */
package app.util;

/**
 * 16进制字符串工具类
 */
abstract public class HexUtils {
	
	static final char[] HEX_DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	
	/**
     * 对字节数组字符串进行16进制字符串合并成一字符串
     * @param separator 分隔符串
     * @param bs 字节数组
     * @return 合并成的字符串
     */
    public static String toHex(String separator, byte... bs) {
        if (bs == null)
            return null;
        int bl = bs.length;
        // Allows two chars per byte plus separators between bytes. For example, 3 bytes with ':'
        // give 3*3-1 = 8, as in 0a:ff:10. An empty array gives -1, which is clamped to 0 below.
        int l = separator==null ? (2 * bl):(bl * (separator.length() + 2) - separator.length());
        StringBuffer sb = new StringBuffer(Math.max(l, 0));
        for (int i = 0; i < bl; i++) {
        	if (separator != null && i > 0) {
            	sb.append(separator);
            }
            // Masking drops sign extension, so byte -1 yields 'f', 'f'.
            sb.append(HEX_DIGITS[(bs[i] >>> 4) & 0x0f]);
            sb.append(HEX_DIGITS[bs[i] & 0x0f]);
        }
        return sb.toString();
    }
    
    /**
     * 对字节数组字符串进行16进制字符串合并成一字符串
     * @param bs 字节数组
     * @return 合并成的字符串
     */
    public static String toHex(byte... bs) {
        return toHex(null, bs);
    }
}
