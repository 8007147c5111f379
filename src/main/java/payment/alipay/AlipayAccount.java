package payment.alipay;

public interface AlipayAccount {

    String getPartner();

    String getSellerId();

    String getAlipayPublicKey();

    /**
     * @return true to sign the order locally with the private key, otherwise the sign from the params is used
     */
    boolean isRsaSign();

    String getPrivateKey();

    boolean isSignCheck();

}
