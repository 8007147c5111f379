/*
 * Callback that receives a payment's outcome, tagged with the caller's integer code.
 */
package app.pay.base;

public interface PayCallback {

    void onFailure(int code);

    void onSuccess(int code);

    void onPending(int code);

}
