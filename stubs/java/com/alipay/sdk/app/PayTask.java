// Stand-in for the Alipay SDK's PayTask: billing. pay(order) answers unpaid (resultStatus 6001,
// the user cancelled) unless a test sets another answer.
// Test hooks: setTestResult(String), UNPAID, ORDERS, resetTestHooks().
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PayTask {

    public static final String UNPAID = "resultStatus={6001};result={};memo={cancelled}";

    /** Every order string the app passed to pay, oldest first. */
    public static final List<String> ORDERS = Collections.synchronizedList(new ArrayList<String>());

    private static volatile String result = UNPAID;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        ORDERS.add(orderInfo);
        return result;
    }

    /** Test hook: the string later payments answer with (e.g. a resultStatus={9000} answer). */
    public static void setTestResult(String answer) {
        result = answer;
    }

    /** Test hook: back to unpaid and no recorded orders. */
    public static void resetTestHooks() {
        result = UNPAID;
        ORDERS.clear();
    }
}
