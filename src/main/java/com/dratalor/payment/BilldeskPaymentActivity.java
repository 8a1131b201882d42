/*
 * Starts a BillDesk payment for a tentative booking passed in the launching intent's extras.
 * onCreate reads the bookings, amount, contact details and passengers, and builds a pipe-delimited
 * request that ends in a SHA-256 checksum. It then saves the booking state to default
 * SharedPreferences as Gson JSON and opens the SDK's PaymentOptions screen with that request. A
 * back press opens a confirmation dialog. The CustomDialogHandlers callbacks lead to HomeScreen, a
 * network check or finish, depending on their flag.
 */
package com.dratalor.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.billdesk.sdk.PaymentOptions;
import com.google.gson.Gson;
import com.dratalor.HomeScreen;
import com.dratalor.R;
import com.dratalor.appconstant.NetworkStatus;
import com.dratalor.bus.models.ParcelSelecetedService;
import com.dratalor.bus.models.Passenger;
import com.dratalor.bus.models.TentativeBooking;
import com.dratalor.coupon.redeempoints.CouponRedeemPointModel;
import com.dratalor.utils.CustomDialog;
import com.dratalor.utils.CustomDialogHandlers;
import com.dratalor.utils.CustomisedProgressDialog;
import com.dratalor.utils.ErrorMessages;
import com.dratalor.utils.StaticUtils;

import java.util.ArrayList;

public class BilldeskPaymentActivity extends Activity implements CustomDialogHandlers
{
    private ArrayList<ParcelSelecetedService> mSelectedServices;
    private ArrayList<TentativeBooking> mTentBook;
    private CouponRedeemPointModel mCpnRdmMdl;
    private boolean mIsCalledConfirmBooing = false;
    private ArrayList<Passenger> mPassengers;
    /**
     * Extras of the launching intent; onCreate reads every input from them without a null check,
     * so they must be present.
     */
    private Bundle mBun;
    /**
     * Back-confirmation dialog, kept in a field so the button listeners can dismiss it.
     */
    private Dialog mCstPrgDia;
    /**
     * Transaction id sent in the payment message, taken from the first tentative booking's
     * BiWSOBNo.
     */
    private String mTxnId;
    private String mAmount;
    private NetworkStatus mNtWkSt;
    private String mProductInfo;
    private String mEmail;
    private String mPhone;
    private String mFirstName;
    /**
     * Value sent as the ru field of the payment message; onCreate picks it by trip type.
     */
    private String mWSTxnRefNo;

    /**
     * super.onBackPressed is never called, so back alone does not close this screen; only the
     * dialog's OK button leaves it.
     */
    @Override
    public void onBackPressed() {
        /* If user presses back, we are just showing a dialog to confirm whether
        he wants to end transaction or not*/
        mCstPrgDia= new Dialog(BilldeskPaymentActivity.this);
        // The dialog cannot be cancelled or closed by an outside touch, so the user has to press a
        // button.
        mCstPrgDia.setCancelable(false);
        mCstPrgDia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCstPrgDia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mCstPrgDia.setCanceledOnTouchOutside(false);
        mCstPrgDia.setContentView(R.layout.customdialog);
        mCstPrgDia.show();
        Window wdw = mCstPrgDia.getWindow();
        Button xBtnLft = (Button) wdw.findViewById(R.id.xBtnLft);
        Button xBtnRght = (Button) wdw.findViewById(R.id.xBtnRght);
        // With the right button hidden, OK is the only choice the user can see.
        xBtnRght.setVisibility(View.GONE);
        wdw.findViewById(R.id.xVwSep);
        TextView xTvMsg = (TextView) wdw.findViewById(R.id.xTvMsg);
        xTvMsg.setText(ErrorMessages.STOP_TRANSACTION_BILLDESK);
        xBtnRght.setText("No");
        xBtnRght.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCstPrgDia.dismiss();
            }
        });
        xBtnLft.setText("OK");
        xBtnLft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCstPrgDia.dismiss();
                Intent intent = new Intent(getApplicationContext(), HomeScreen.class);
                // CLEAR_TOP clears activities above an existing HomeScreen in the task; unlike
                // onCustomDiaLeft, this path does not call finish itself.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billdesk_payment);
        mNtWkSt = new NetworkStatus(this);
        mBun = getIntent().getExtras();
        mSelectedServices = mBun.getParcelableArrayList("keySelSrvs");
        mTentBook = mBun.getParcelableArrayList("keyTentativeBooking");
        mCpnRdmMdl=mBun.getParcelable("keyCpnRdmMdl");
        // Needs at least one tentative booking, or get(0) throws.
        mTxnId = mTentBook.get(0).getBiWSOBNo();
        Log.e("mTxnId BF: ", mTxnId);
        // A first booking with trip type "R" (any case) takes the reference from index 1, so such
        // lists need two entries; every other type uses index 0.
        if (mTentBook.get(0).getTripType().equalsIgnoreCase("R")) {
            mWSTxnRefNo = mTentBook.get(1).getStuWSRefNo();
        } else {
            mWSTxnRefNo = mTentBook.get(0).getStuWSRefNo();
        }
        mAmount = mBun.getString("keyAmtToBePaid");
        mProductInfo = mBun.getString("keyProdInfo");
        mEmail = mBun.getString("keyEmail");
        mPhone = mBun.getString("keyMobile");
        mPassengers = mBun.getParcelableArrayList("keyPassengerInfo");
        // If several passengers have PassengerMain "Y", the last one wins; if none do, mFirstName
        // stays null.
        for (int i = 0; i < mPassengers.size(); i++) {
            if (mPassengers.get(i).getPassengerMain().equalsIgnoreCase("Y")) {
                mFirstName = mPassengers.get(i).getPassengerName();
            }
        }

        if (mTentBook.size() > 1) {
            mTentBook.get(1).getBiWSClientRefNo();
        }
        if (mTentBook.size() > 1) {
            mTentBook.get(0).getBiWSOBNo();
        }
        mTentBook.get(0).getBiWSClientRefNo();
        mTentBook.get(0).getBiWSOBNo();
        mTentBook.get(0).getOumID();
        if (mTentBook.size() > 1) {
            mTentBook.get(1).getStuId();
        }
        mTentBook.get(0).getStuId();

        mTentBook.size();
        mTentBook.size();


        String returnURL = StaticUtils.BILLDESK_RETURN_URL;
        String merchantID = "BUSINDIA";

        String cUserType = "F";
        String ru = mWSTxnRefNo;
        String txnId = mTxnId;
        String additionalInfo2 = "NA";

        // The fields are positional and split by "|": merchant id, txnId, NA, amount,
        // additionalInfo2, fixed fields, the user type, ru, six NA fields and the return URL.
        // Reordering or adding a field changes both the mapping and the checksum.
        String encryptedString = merchantID + "|" + txnId + "|NA|" + mAmount + "|" + additionalInfo2 + "|NA|NA|INR|NA|R|busindia|NA|NA|" + cUserType + "|" + ru + "|NA|NA|NA|NA|NA|NA|" + returnURL;
        Log.e("String before checksum:", encryptedString);
        // The hash covers the message plus "|" plus the checksum key, but the key itself is not
        // sent. For example, "A|B" is hashed as "A|B|key" and sent as "A|B|hash".
        String SHA256HashKey = BilldeskCheckSumGeneration.checkSumSHA256(encryptedString+"|"+StaticUtils.BILLDESK_CHECKSUMKEY);
        Log.e("Calculated Checksum:",SHA256HashKey);
        encryptedString = encryptedString+"|"+SHA256HashKey;

        Log.e("String Final Checksum:",encryptedString);
        SampleCallBack sampleCallBack = new SampleCallBack();

        // Booking inputs are stored as JSON under fixed keys. commit writes them synchronously, so
        // they are saved before the payment screen starts.
        SharedPreferences shpref= PreferenceManager.getDefaultSharedPreferences(BilldeskPaymentActivity.this);
        SharedPreferences.Editor edtr=shpref.edit();
        Gson gson = new Gson();
        String serialSelectedServices = gson.toJson(mSelectedServices);
        String serialTent = gson.toJson(mTentBook);
        String serialPas = gson.toJson(mPassengers);
        String serialMdl = gson.toJson(mCpnRdmMdl);
        edtr.putString("mSelectedServices",serialSelectedServices);
        edtr.putString("mTentBook",serialTent);
        edtr.putString("mPassengers",serialPas);
        edtr.putString("mCpnRdmMdl",serialMdl);
        edtr.putString("keyAmtToBePaid",mAmount);
        edtr.putString("keyProdInfo",mProductInfo);
        edtr.putString("keyEmail",mEmail);
        edtr.putString("keyMobile",mPhone);
        edtr.commit();
        Log.e("Shpref BPA", String.valueOf(shpref.getAll().size()));

        if (savedInstanceState != null) return;    // recreated: the payment screen was launched already
        // PaymentOptions gets the checksummed message, the email and mobile from the extras, and
        // the callback object.
        Intent intTest = new Intent(BilldeskPaymentActivity.this, PaymentOptions.class);
        intTest.putExtra("msg", encryptedString);
        intTest.putExtra("user-email", mBun.getString("keyEmail"));
        intTest.putExtra("user-mobile",mBun.getString("keyMobile"));
        intTest.putExtra("callback", sampleCallBack);
        BilldeskPaymentActivity.this.startActivity(intTest);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The left button with true goes to HomeScreen and finishes this screen. With false, it shows
     * a wait dialog when the network is up, or else a no-network dialog handled by this activity.
     */
    @Override
    public void onCustomDiaLeft(boolean b) {
        if(b) {
            Intent intent = new Intent(getApplicationContext(), HomeScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }else {
            if (mNtWkSt.isNetworkAvailable()) {
                CustomisedProgressDialog.SHOW_CUST_DIA(BilldeskPaymentActivity.this, ErrorMessages.PLEASE_WAIT);
            } else {
                CustomDialog.SHOW_DIALOG(BilldeskPaymentActivity.this, BilldeskPaymentActivity.this, ErrorMessages.NO_NW, null, "OK", false, true);
            }
        }
    }

    /**
     * The right button with true finishes this screen with the reverse slide; false does nothing.
     */
    @Override
    public void onCustomDiaRight(boolean b) {
        if(b){
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        }

    }
}
