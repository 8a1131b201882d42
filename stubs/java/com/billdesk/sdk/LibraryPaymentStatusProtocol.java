// Stand-in for com.billdesk.sdk.LibraryPaymentStatusProtocol (BillDesk SDK), written from its
// implementer com.dratalor.payment.SampleCallBack: how PaymentOptions reports the outcome. It
// must not extend Serializable (SampleCallBack is passed as a Parcelable extra).
package com.billdesk.sdk;

import android.app.Activity;

public interface LibraryPaymentStatusProtocol {
    void onError(Exception e);

    void paymentStatus(String status, Activity activity);

    void tryAgain();

    void cancelTransaction();
}
