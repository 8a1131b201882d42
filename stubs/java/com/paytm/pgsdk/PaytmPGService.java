// Stand-in for com.paytm.pgsdk.PaytmPGService (Paytm PG SDK), written from its caller
// com.dratalor.payment.PaytmProcessScreen. No payment page can be reached, so every transaction is
// answered unpaid, on the main thread after the call returns: it is cancelled
// (onTransactionCancel with STATUS=TXN_FAILURE).
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, Object certificate) {
    }

    public void startPaymentTransaction(final Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
            final PaytmPaymentTransactionCallback callback) {
        final Bundle response = new Bundle();
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPMSG", "Transaction cancelled");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionCancel("Transaction cancelled", response);
            }
        });
    }
}
