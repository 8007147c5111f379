/*
 * Settings WeChatPay reads: app id, partner id, key and sign mode.
 */
package app.pay.wechat;

public interface PayConfig {
    boolean isRsaSign();

    String getPartnerId();

    String getAppId();

    String getKey();
}
