/*
 * Signs and verifies data with RSA over SHA-1, and computes MD5 digests. Keys and signatures
 * travel either as strings handled by Base642 or as raw bytes. The string overloads decode their
 * arguments and delegate to the byte versions. One RSA KeyFactory and one MD5 MessageDigest are
 * created on first use and then reused by later calls.
 */
package app.util;

import android.util.Log;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * 加密工具类
 * 
 */
public abstract class CryptoUtils {
	
    private static KeyFactory rsaKeyFactory;
    private static MessageDigest md5Digest;
    
    
    
    public static String sign(String privateKey,byte[] data) {
    	return sign(Base642.decode(privateKey), data);
    }
    
    public static String sign(byte[] privateKey, byte[] data) {
        try {
            // privateKey must hold PKCS#8-encoded RSA key bytes.
            PKCS8EncodedKeySpec pkSpec = new PKCS8EncodedKeySpec(privateKey);
            // privateKey是生成的私钥(a byte[]), PKCS8EncodedKeySpec 实现了 KeySpec类接口
            PrivateKey prk = getRsaKeyFactory().generatePrivate(pkSpec);
            // 用私钥对信息生成数字签名
			Signature sig = Signature.getInstance("SHA1WithRSA");
            sig.initSign(prk);
            sig.update(data);// data是需要认证的数据(a byte[])
            return Base642.encode(sig.sign());
        } catch (Exception e) { 
            // Any failure, such as a malformed key, is logged, and the method returns null instead
            // of throwing.
            Log.e("CryptoUtils", "签名失败", e);
        }
        return null;
    }
    
    protected static MessageDigest getMd5Digest(){
    	if(md5Digest != null){
    		return md5Digest;
    	}
    	try {
			md5Digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			Log.e("CryptoUtils", e.getMessage(), e);
		}
    	return md5Digest;
    }
    
    public static boolean verify(String publicKey, byte[] data, String signature){
		return verify(Base642.decode(publicKey), data, Base642.decode(signature));
	}
    
    
    /**
     * 校验RSA数字签名
     * @param publicKey 公钥
     * @param data 数据
     * @param signature 数字签名
     * @return 是否一致
     */
    public static boolean verify(byte[] publicKey, byte[] data, byte[] signature){
    	try {
    		// publicKey must hold X.509-encoded public key bytes.
    		X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKey); 
    		KeyFactory keyFactory = getRsaKeyFactory();
    		PublicKey publicKey2 = keyFactory.generatePublic(publicKeySpec);
    		Signature sig = Signature.getInstance("SHA1WithRSA"); 
    		sig.initVerify(publicKey2); 
    		sig.update(data); 
    		return sig.verify(signature);
    	} catch (Throwable e) {
    		// 任何异常都视为校验失败
		}
    	return false;
	}
    
    /**
     * 获取文本的MD5值
     * @param text 文本
     * @return MD5值
     */
    public static byte[] md5(String text){
    	// getBytes uses the platform default charset, so for non-ASCII text the digest depends on
    	// that charset.
    	return md5(text.getBytes());
    }
    
    /**
     * 获取数据的MD5值
     * @param data 数据
     * @return MD5值
     */
    public static byte[] md5(byte[] data){
    	MessageDigest md5 = getMd5Digest();
    	// MessageDigest is not thread-safe, so callers share it under this lock; digest also
    	// resets it for the next call.
    	synchronized (md5) {
    		md5.update(data);
    		return md5.digest();
    	}
    }
    
    public static String md5Hex(String text){
    	// The 16-byte MD5 digest becomes 32 lowercase hex characters.
    	return HexUtils.toHex(md5(text));
    }
    
    
	protected static KeyFactory getRsaKeyFactory() {
		// Created once; later calls return the cached factory.
		if (rsaKeyFactory != null)
			return rsaKeyFactory;
		try {
			rsaKeyFactory = KeyFactory.getInstance("RSA");
		} catch (NoSuchAlgorithmException e) {
			Log.e("CryptoUtils", e.getMessage(), e);
		}
		return rsaKeyFactory;
	}
}
