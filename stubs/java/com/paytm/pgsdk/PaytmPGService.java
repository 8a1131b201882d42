// Stand-in for com.paytm.pgsdk.PaytmPGService (Paytm PG SDK), written from its caller
// com.dratalor.payment.PaytmProcessScreen. No payment page can be reached, so the transaction is
// answered by the object in `gateway`, on the main thread after the call returns. The default
// answer is unpaid: the transaction is cancelled (onTransactionCancel with STATUS=TXN_FAILURE).
// Only test code may put a different (e.g. paying) Gateway there.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Map;

public class PaytmPGService {

    /** Answers a started transaction through the callback. */
    public interface Gateway {
        void answer(Context context, PaytmOrder order, PaytmPaymentTransactionCallback callback);
    }

    /** The unpaid answer: the transaction is cancelled. */
    public static final Gateway CANCELLING = new Gateway() {
        @Override
        public void answer(Context context, PaytmOrder order, PaytmPaymentTransactionCallback callback) {
            Map<String, String> p = order == null ? Collections.<String, String>emptyMap() : order.getRequestParamMap();
            Bundle response = new Bundle();
            response.putString("STATUS", "TXN_FAILURE");
            response.putString("RESPMSG", "Transaction cancelled");
            response.putString("ORDERID", p.get("ORDER_ID"));
            response.putString("MID", p.get("MID"));
            response.putString("TXNAMOUNT", p.get("TXN_AMOUNT"));
            callback.onTransactionCancel("Transaction cancelled", response);
        }
    };

    public static Gateway gateway = CANCELLING;

    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    public void startPaymentTransaction(final Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
            final PaytmPaymentTransactionCallback callback) {
        final Gateway answering = gateway;
        final PaytmOrder started = order;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answering.answer(context, started, callback);
            }
        });
    }
}
