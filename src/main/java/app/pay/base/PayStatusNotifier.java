/*
 * Base for payment flows. It stores a callback and an integer code, and each notify method
 * forwards that same code to the matching callback method. When the callback is null, the notify
 * methods do nothing.
 */
package app.pay.base;

public abstract class PayStatusNotifier {

    private PayCallback callback;

    private int code;

    public PayStatusNotifier(PayCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    public void notifyFailure() {
        if (callback != null) {
            callback.onFailure(code);
        }
    }

    public void notifySuccess() {
        if (callback != null) {
            callback.onSuccess(code);
        }
    }

    public void notifyPending() {
        if (callback != null) {
            callback.onPending(code);
        }
    }

}
