// Stand-in for com.billdesk.sdk.PaymentOptions (BillDesk SDK payment screen), written from its
// callers com.dratalor.payment.BilldeskPaymentActivity and StatusActivity. No payment page can
// be reached, so the reply to the request "msg" comes from the object in `gateway`; the screen
// hands it to the "callback" extra's paymentStatus on the main thread. The default answer is
// unpaid: auth status "0399" with "Transaction cancelled". Only test code may put a different
// (e.g. paying) Gateway there.
package com.billdesk.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class PaymentOptions extends Activity {

    /** Returns the status reply for a payment request message. */
    public interface Gateway {
        String answer(String msg, String email, String mobile);
    }

    /** The unpaid answer: the transaction is cancelled. */
    public static final Gateway CANCELLING = new Gateway() {
        @Override
        public String answer(String msg, String email, String mobile) {
            return unpaid(msg);
        }
    };

    public static Gateway gateway = CANCELLING;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Processing payment...");
        setContentView(text);
        String msg = getIntent().getStringExtra("msg");
        String email = getIntent().getStringExtra("user-email");
        String mobile = getIntent().getStringExtra("user-mobile");
        final LibraryPaymentStatusProtocol callback = (LibraryPaymentStatusProtocol) getIntent().getParcelableExtra("callback");
        if (callback == null) {
            finish();
            return;
        }
        final String status = gateway.answer(msg == null ? "" : msg, email, mobile);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.paymentStatus(status, PaymentOptions.this);
            }
        });
    }

    /**
     * Builds the 26-field "|"-joined unpaid status reply for a request message: MerchantID, CustomerID,
     * TxnReferenceNo, BankReferenceNo, TxnAmount, BankID, BankMerchantID, TxnType, CurrencyName,
     * ItemCode, SecurityType, SecurityID, SecurityPassword, TxnDate, AuthStatus (14, "0399"),
     * SettlementType, AdditionalInfo1-7, ErrorStatus (23, "ERR"), ErrorDescription (24), CheckSum
     * (SHA-256 of the other fields).
     */
    private static String unpaid(String msg) {
        String[] req = msg.split("\\|", -1);
        String[] f = new String[25];
        Arrays.fill(f, "NA");
        f[0] = field(req, 0);
        f[1] = field(req, 1);
        f[2] = "BD" + System.currentTimeMillis();
        f[4] = field(req, 3);
        f[8] = field(req, 7);
        f[11] = field(req, 10);
        f[13] = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date());
        f[14] = "0399";
        f[16] = field(req, 14);
        f[23] = "ERR";
        f[24] = "Transaction cancelled";
        String joined = String.join("|", f);
        return joined + "|" + sha256(joined);
    }

    private static String field(String[] req, int i) {
        return i < req.length && !req[i].isEmpty() ? req[i] : "NA";
    }

    private static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8")))
                sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
