/*
 * Listener for the three outcomes of a payment: success with a result string, failure, or error.
 */
package com.talnora.pay.mimopay.callback;

public interface PaymentCallback {

    void onfinishSuccessPay(String result);

    void onfinishfailPay();

    void onError();
}
