/*
 * Payment callback that also receives an amount, a coin name and an order number.
 */
package com.talnora.pay.mimopay.callback;

public interface EfunPayParamCallback extends PaymentCallback {
    void payParamCallback(String amount,String coinName, String orderNo);
}
