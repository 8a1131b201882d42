// Stand-in for com.paytm.pgsdk.PaytmOrder (Paytm PG SDK), written from its caller
// com.dratalor.payment.PaytmProcessScreen: the order parameters (ORDER_ID, MID, TXN_AMOUNT, ...),
// which the unpaid stand-in service never reads.
package com.paytm.pgsdk;

import java.util.Map;

public class PaytmOrder {
    public PaytmOrder(Map<String, String> requestParamMap) {
    }
}
