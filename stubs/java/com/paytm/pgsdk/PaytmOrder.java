// Stand-in for com.paytm.pgsdk.PaytmOrder (Paytm PG SDK), written from its caller
// com.dratalor.payment.PaytmProcessScreen: the order parameters (ORDER_ID, MID, TXN_AMOUNT, ...).
package com.paytm.pgsdk;

import java.util.Map;

public class PaytmOrder {
    private final Map<String, String> requestParamMap;

    public PaytmOrder(Map<String, String> requestParamMap) {
        this.requestParamMap = requestParamMap;
    }

    public Map<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
