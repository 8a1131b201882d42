/*
 * Runs a bus-booking payment through a wallet gateway inside a WebView, then confirms the booking
 * with the server. The tentative bookings passed in the intent extras are turned into an
 * encrypted, self-submitting HTML form. After each page loads, injected JavaScript sends the page
 * HTML back through the HTMLOUT bridge. When the gateway's post-back form appears, its encrypted
 * field is decrypted and split on "|". A result code of "0" starts a ConfirmBooking SOAP call, and
 * that call's response handler collects the PNRs and opens BusConfirmationScreen; any other code
 * shows the in-page error panel.
 */
package com.dratalor.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratalor.HomeScreen;
import com.dratalor.R;
import com.dratalor.appconstant.NetworkStatus;
import com.dratalor.bus.BusConfirmationScreen;
import com.dratalor.bus.models.TentativeBooking;
import com.dratalor.bus.srvapi.BusServerApi;
import com.dratalor.bus.srvapi.EventHandler_BSApi;
import com.dratalor.bus.srvapi.confirmBkgResponse;
import com.dratalor.utils.BICryptoUtil;
import com.dratalor.utils.ChangeTheame;
import com.dratalor.utils.CustomDialog;
import com.dratalor.utils.CustomDialogHandlers;
import com.dratalor.utils.CustomisedProgressDialog;
import com.dratalor.utils.ErrorMessages;
import com.dratalor.utils.StaticUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.ksoap2.serialization.SoapObject;

/**
 * This activity pays through the BI wallet in a WebView and, after a successful result, sends the
 * ConfirmBooking request to the server
 */
public class BIWalletScreen extends Activity implements View.OnClickListener,
        EventHandler_BSApi, CustomDialogHandlers {

    private WebView mWvWallet;
    private LinearLayout mLinPymt, mLinLayError;
    private TextView mTvError;
    private Button mBtnOk;

    /**
     * Index 0 is the outward booking and index 1, when present, the return booking;
     * mCallConfirmBooking treats a list longer than one as a round trip, and every path reads
     * element 0, so the list must not be empty.
     */
    private ArrayList<TentativeBooking> mTentBook;
    private Bundle mBun;
    /**
     * Guards the post-back handling so it runs at most once, because onPageFinished fires for
     * every page the WebView loads.
     */
    private boolean mIsCalledConfirmBooing = false;
    /**
     * Counts ConfirmBooking retries. While it is 0, a failure offers a retry through
     * onCustomDiaLeft; once it is 1, failures show the transaction ID instead.
     */
    private int mConfirmApiCallCount = 0;
    private Dialog mCstPrgDia;
    /**
     * Filled from the ConfirmBooking response and forwarded as "keyPnr"; it can still be empty
     * when onCustomDiaLeft moves on after a failure.
     */
    private ArrayList<String> mArrLstPNRs;
    /**
     * Holds the gateway's transaction ID from the post-back so the retry in onCustomDiaLeft can
     * resend the same value.
     */
    private String gatewayTransactionID;
    private NetworkStatus mNtWkSt;

    // ==================== Overridden method =============================================================

    /**
     * Common activity method
     * @param savedInstanceState bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biwallet_screen);
        // Keeps the display awake while this window is visible, so the device does not sleep
        // during the gateway flow.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getActionBar().hide();
        mNtWkSt=new NetworkStatus(this);
        // The extras must be present: email, mobile, amount and the lists forwarded to
        // BusConfirmationScreen are all read from this bundle later.
        mBun = getIntent().getExtras();
        mTentBook = mBun.getParcelableArrayList("keyTentativeBooking");
        mArrLstPNRs = new ArrayList<String>();
        mInItWidgets();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Common activity method
     */
    @Override
    public void onResume() {
        super.onResume();
        ChangeTheame.GET_BG_DRAWABLE(getWindow());
    }

    /**
     * Response method of the bus server API
     */
    @Override
    public void ServerApiResponseRecieved_BSApi(String aFunName, Object aObjRes) {
        // The only call this screen issues is ConfirmBookingAsync, so the response is cast to
        // confirmBkgResponse. Status 0 means success and 1 means failure; any other code matches
        // no case, and the switch does nothing.
        confirmBkgResponse res = (confirmBkgResponse) aObjRes;
        switch (Integer.parseInt(res.wsResponse.statusCode.toString().trim())) {
            case 0:
                // For a round trip the server returns comma-separated PNRs, e.g. "P1,P2" becomes
                // two entries; a single trip adds the whole string as one entry.
                if (mTentBook.size() > 1) {
                    String[] pnrs = res.pnrNo.trim().split(",");
                    for (int i = 0; i < pnrs.length; i++) {
                        mArrLstPNRs.add(pnrs[i]);
                    }
                } else {
                    mArrLstPNRs.add(res.pnrNo);
                }
                CustomisedProgressDialog.STOP_CUST_DIA();
                // Forwards the original selection, passenger, booking and coupon extras with the
                // collected PNRs. The activity then finishes, so back does not return to the
                // payment page.
                Intent pIntent = new Intent(this, BusConfirmationScreen.class);
                Bundle pBun = new Bundle();
                pBun.putParcelableArrayList("keySelSrvs", mBun.getParcelableArrayList("keySelSrvs"));
                pBun.putParcelableArrayList("keyPassengerInfo", mBun.getParcelableArrayList("keyPassengerInfo"));
                pBun.putParcelableArrayList("keyTentativeBooking", mBun.getParcelableArrayList("keyTentativeBooking"));
                pBun.putStringArrayList("keyPnr", mArrLstPNRs);
                pBun.putParcelable("keyCpnRdmMdl", mBun.getParcelable("keyCpnRdmMdl"));
                pIntent.putExtras(pBun);
                startActivity(pIntent);
                finish();
                break;
            case 1:
                CustomisedProgressDialog.STOP_CUST_DIA();
                String pMsg;
                boolean pIsNtifi;
                // The first failure shows a plain retry message. After the retry, the message
                // includes the outward booking's biWSOBNo, which is the same value sent to the
                // wallet as the transaction id in mInitializePostData.
                if (mConfirmApiCallCount == 0) {
                    pMsg = "Error occured while retriving your PNR(s).\n Please try again";
                    pIsNtifi = false;
                } else {
                    pMsg = "Error occured while retriving your PNR(s).\n\n Please note down your transaction ID "
                            + mTentBook.get(0).getBiWSOBNo();
                    pIsNtifi = true;
                }
                CustomDialog.SHOW_DIALOG(this, this, pMsg, "OK", null, pIsNtifi, false);
        }
    }

    /**
     * Response method of the bus server API
     */
    @Override
    public void ServerApiResponseRecievedWithException_BSApi(Exception aExcep) {
        // Mirrors the status-1 branch, so a thrown exception and a failure status lead the user to
        // the same retry or transaction-ID message.
        CustomisedProgressDialog.STOP_CUST_DIA();
        if (mConfirmApiCallCount == 0) {
            CustomDialog.SHOW_DIALOG(this, this, "Error occured while retriving your PNR(s).\n Please try again", "OK", null, false, false);
        } else {
            CustomDialog.SHOW_DIALOG(this, this, "Error occured while retriving your PNR(s).\n\n Please note down your transaction ID "
                    + mTentBook.get(0).getBiWSOBNo(), "OK", null, true, false);
        }
    }

    /**
     * Response method of the bus server API
     */
    @Override
    public void ServerApiCallStarted_BSApi() {

    }

    /**
     * Response method of the bus server API
     */
    @Override
    public void ServerApiCallStopped_BSApi() {

    }

    /**
     * Method for OK button click
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // The OK button on the error panel returns to HomeScreen. FLAG_ACTIVITY_CLEAR_TOP removes
        // the activities above an existing HomeScreen in the task.
        if (v.getId() == R.id.xBtnOk) {
            Intent pIntent = new Intent(getApplicationContext(), HomeScreen.class);
            pIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(pIntent);
        }
    }

    /**
     * Common method for back button
     */
    @Override
    public void onBackPressed() {
        // Back does not leave directly. It shows a non-cancelable confirmation built from the
        // customdialog layout: Yes goes to HomeScreen with CLEAR_TOP, No only dismisses the
        // dialog.
        mCstPrgDia = new Dialog(this);
        mCstPrgDia.setCancelable(false);
        mCstPrgDia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCstPrgDia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mCstPrgDia.setCanceledOnTouchOutside(false);
        mCstPrgDia.setContentView(R.layout.customdialog);
        mCstPrgDia.show();
        final Window pWindow = mCstPrgDia.getWindow();
        final Button pBtnY = (Button) pWindow.findViewById(R.id.xBtnLft);
        Button pBtnN = (Button) pWindow.findViewById(R.id.xBtnRght);
        pWindow.findViewById(R.id.xVwSep);
        ((TextView) pWindow.findViewById(R.id.xTvMsg)).setText(ErrorMessages.STOP_TRANSACTION);
        pBtnN.setText("No");
        pBtnN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCstPrgDia.dismiss();
            }
        });
        pBtnY.setText("Yes");
        pBtnY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCstPrgDia.dismiss();
                Intent pIntent = new Intent(getApplicationContext(), HomeScreen.class);
                pIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(pIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Common method for left button
     * @param isChecked boolean value
     */
    @Override
    public void onCustomDiaLeft(boolean isChecked) {
        Intent pIntent;
        Bundle pBun;
        // On the first press (count 0) the count goes to 1. If the network is up, the handler
        // resends ConfirmBooking with the saved gateway ID and returns, and the result comes back
        // through the response handlers. Offline, or on any later press, it goes on to
        // BusConfirmationScreen with whatever PNRs have been collected.
        if (mConfirmApiCallCount < 1) {
            mConfirmApiCallCount++;
            if (mNtWkSt.isNetworkAvailable()) {
                CustomisedProgressDialog.SHOW_CUST_DIA(this, "Please wait..\n\nWhile fetching your PNR(s)");
                mCallConfirmBooking(gatewayTransactionID);
                return;
            } else {
                pIntent = new Intent(this, BusConfirmationScreen.class);
                pBun = new Bundle();
            }

        } else {
            pIntent = new Intent(this, BusConfirmationScreen.class);
            pBun = new Bundle();
        }
        // Same extras as the success path in ServerApiResponseRecieved_BSApi, but keyPnr may be
        // empty here.
        pBun.putParcelableArrayList("keySelSrvs", mBun.getParcelableArrayList("keySelSrvs"));
        pBun.putParcelableArrayList("keyPassengerInfo", mBun.getParcelableArrayList("keyPassengerInfo"));
        pBun.putParcelableArrayList("keyTentativeBooking", mBun.getParcelableArrayList("keyTentativeBooking"));
        pBun.putStringArrayList("keyPnr", mArrLstPNRs);
        pBun.putParcelable("keyCpnRdmMdl", mBun.getParcelable("keyCpnRdmMdl"));
        pIntent.putExtras(pBun);
        startActivity(pIntent);
        finish();
    }

    /**
     * Common method for right button
     * @param isChecked boolean value
     */
    @Override
    public void onCustomDiaRight(boolean isChecked) {
        // The activity finishes only when the dialog reports isChecked as true; otherwise this
        // button does nothing.
        if (isChecked) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the retry count when the activity is destroyed.
        mConfirmApiCallCount = 0;
    }

    // ======================= User Defined Method ========================================================

    /**
     * This method is used for initialize the view objects
     */
    private void mInItWidgets() {
        mLinPymt = (LinearLayout) findViewById(R.id.xLinPymt);
        mWvWallet = (WebView) findViewById(R.id.xWvWallet);
        mLinLayError = (LinearLayout) findViewById(R.id.xLinLayError);
        mLinLayError.setVisibility(View.GONE);
        mTvError = (TextView) findViewById(R.id.xTvError);
        mBtnOk = (Button) findViewById(R.id.xBtnOk);
        mBtnOk.setOnClickListener(this);
        // JavaScript is needed both for the generated form's onload submit and for the injected
        // javascript: URL. The bridge object is exposed to pages as window.HTMLOUT.
        mWvWallet.getSettings().setJavaScriptEnabled(true);
        mWvWallet.addJavascriptInterface(new BIWalletScreen.InterceptPostBackValue(), "HTMLOUT");
        mWvWallet.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page, including the initial "Loading" page and each gateway
                // page. It passes the document's html innerHTML, wrapped in <Busindia> tags, to
                // mInterCept, which decides whether the page is the post-back.
                mWvWallet.loadUrl("javascript:window.HTMLOUT.mInterCept('<Busindia>'+document.getElementsByTagName('html')[0].innerHTML+'</Busindia>');");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        // Loads the generated HTML with no base URL; its onload handler submits the form at once,
        // so the WebView navigates straight to the gateway.
        mWvWallet.loadDataWithBaseURL(null, mInitializePostData(), "text/html", "UTF-8", null);
    }

    /**
     * This method is used for initialize the post data for WebView
     * @return String
     */
    private String mInitializePostData() {
        // The order of these seven values is the layout the gateway decrypts, so they must not be
        // reordered.
        ArrayList<String> pArrLstForEnc = new ArrayList<String>();
        pArrLstForEnc.add("YOUR_MERCHANT_ID");               //merchant Id
        pArrLstForEnc.add("YOUR_MERCHANT_KEY");              //encription key
        pArrLstForEnc.add(mBun.getString("keyEmail"));                 //email
        pArrLstForEnc.add(mBun.getString("keyMobile"));                //mobile no
        pArrLstForEnc.add(mTentBook.get(0).getBiWSOBNo());                       //transaction id
        pArrLstForEnc.add(mBun.getString("keyAmtToBePaid"));       //transaction amount
        pArrLstForEnc.add(StaticUtils.BI_WALLET_REDIRECT_URL);  //redirect url

        // Joins each value with a trailing "|", e.g. values a, b, c give "a|b|c|".
        String pStr = "";
        for (String pStrObj : pArrLstForEnc) {
            pStr += pStrObj + "|";
        }
        // Each crypto exception is only printed; the form is still built from pEncYrdata.
        String pEncYrdata = null;
        try {
            //encription of parameters
            pEncYrdata = BICryptoUtil.encrypt("YOUR_WALLET_CRYPTO_KEY", pStr);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        // The hidden field must be named "encryption"; the gateway's post-back is read back
        // through a field whose name contains the same word.
        String pEndSt = "<form id='walletForm' method='POST' action='" + StaticUtils.BI_WALLET_ACTION_URL + "'>";
        pEndSt += "<input type='hidden' name='encryption'' value='" + pEncYrdata + "'/>";
        pEndSt += "</form>";
        //boady of html
        return "<html><head></head><body onload=\"document.getElementById('walletForm').submit();\"><h1>Loading ... </h1>" + pEndSt + "</body></html>";
    }

    /**
     * This method is used to return string between two string
     * @param aStrFull full string
     * @param aStrStrt start string
     * @param aStrEnd end string
     * @return String
     */
    public static String between(String aStrFull, String aStrStrt, String aStrEnd) {
        // Searches for the first occurrence of the start marker and the last occurrence of the end
        // marker. It returns "" when either marker is missing or nothing lies between them.
        // Example: between("<input value=\"X\">", "value=", ">") finds start 7 and end 16, and
        // returns "\"X\"" (indices 13 to 16).
        int pStrt = aStrFull.indexOf(aStrStrt);
        if (pStrt == -1)
            return "";
        int pEnd = aStrFull.lastIndexOf(aStrEnd);
        if (pEnd == -1)
            return "";
        int pAdjStrt = pStrt + aStrStrt.length();
        if (pAdjStrt >= pEnd)
            return "";

        return aStrFull.substring(pAdjStrt, pEnd);
    }

    /**
     * Receives the page HTML from the WebView through "javascript:window.HTMLOUT.mInterCept"
     */
    class InterceptPostBackValue {
        @JavascriptInterface
        public void mInterCept(String html) {
            // Only the page containing this exact form tag is treated as the gateway post-back;
            // every other page's HTML is ignored.
            if (html.contains("<form name=\"myform\" method=\"post\">")) {
                System.out.println("here" + html);
                // The flag is set before posting to the UI thread, so a repeated load of the same
                // page cannot start a second confirmation.
                if (!mIsCalledConfirmBooing) {
                    mIsCalledConfirmBooing = true;
                    // JavascriptInterface methods run on a WebView background thread, so the
                    // parsing, dialogs and WebView and view changes are moved to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Element pDoc = Jsoup.parse(html);
                            Log.e("BI Res", html);
                            //getting data from parameters
                            String pStrEncryptedData = between(pDoc.select("input[name*=encryption]").first().toString(), "value=", ">");
                            pStrEncryptedData = pStrEncryptedData.substring(1, pStrEncryptedData.length() - 1);
                            Log.e("decryptsbleData", pStrEncryptedData);
                            // If decryption throws, the still-encrypted text is kept and split
                            // below.
                            String pStrDecryptData = pStrEncryptedData;
                            try {
                                //Decription of data
                                pStrDecryptData = BICryptoUtil.decrypt("YOUR_WALLET_CRYPTO_KEY", pStrEncryptedData);
                            } catch (InvalidKeyException e) {
                                e.printStackTrace();
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            } catch (InvalidKeySpecException e) {
                                e.printStackTrace();
                            } catch (NoSuchPaddingException e) {
                                e.printStackTrace();
                            } catch (InvalidAlgorithmParameterException e) {
                                e.printStackTrace();
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            } catch (IllegalBlockSizeException e) {
                                e.printStackTrace();
                            } catch (BadPaddingException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The decrypted payload is positional, separated by "|": result code,
                            // gateway message, error message, our transaction id, gateway
                            // transaction id, auth status and refund key. At least seven fields
                            // are required, and the loop body runs only once because of the break.
                            String[] pStrSeprtParam = pStrDecryptData.split("\\|");
                            String pStrResCode = null;
                            String pStrGtwytxnMsg = null;
                            String pStrGtwayErrMsg = null;
                            String pStrOurTxnId = null;
                            String pStrGtwayTxnId = null;
                            String pStrTxnAuthStatus = null;
                            String pStrOurRefunlKey = null;
                            for (int i = 0; i < pStrSeprtParam.length; i++) {
                                pStrResCode = pStrSeprtParam[0];
                                pStrGtwytxnMsg = pStrSeprtParam[1];
                                pStrGtwayErrMsg = pStrSeprtParam[2];
                                pStrOurTxnId = pStrSeprtParam[3];
                                pStrGtwayTxnId = pStrSeprtParam[4];
                                pStrTxnAuthStatus = pStrSeprtParam[5];
                                pStrOurRefunlKey = pStrSeprtParam[6];
                                break;
                            }

                            // A code of "0" means paid. The gateway ID is stored before the call
                            // so onCustomDiaLeft can retry with the same value.
                            if (pStrResCode.equalsIgnoreCase("0")) {
                                CustomisedProgressDialog.SHOW_CUST_DIA(BIWalletScreen.this, "Please wait..\n\nWhile fetching your PNR(s)");
                                gatewayTransactionID = pStrGtwayTxnId;
                                mCallConfirmBooking(gatewayTransactionID);      //calling of ConfirBookig web service
                            } else {
                                // Otherwise the payment layout is replaced by the error panel. The
                                // text depends on whether the gateway message equals "Canceled By
                                // User", ignoring case.
                                mWvWallet.stopLoading();
                                mLinPymt.setVisibility(View.GONE);
                                mLinLayError.setVisibility(View.VISIBLE);
                                if (pStrGtwytxnMsg.equalsIgnoreCase("Canceled By User"))
                                    mTvError.setText(ErrorMessages.TRNS_USER_CANCELLED);
                                else
                                    mTvError.setText(ErrorMessages.TRNS_NOT_COMPLETED);

                            }

                        }
                    });
                }
            }
        }
    }

    /**
     * This method is used to call confirmBooking from API
     * @param aStrGatewayTransactionId String value teansection id
     */
    private void mCallConfirmBooking(String aStrGatewayTransactionId) {
        // For a round trip (more than one booking), the return fields come from index 1 and
        // tripNo/tripType are "2"/"R". For one-way, the return fields are empty strings and
        // tripNo/tripType are "1"/"O".
        BusServerApi api = BusServerApi.GET_OBJ_BUS_SERVER_API(this);
        SoapObject pObjCnfrmBkng = new SoapObject();
        pObjCnfrmBkng.addProperty("biReturnWSClientRefNo", mTentBook.size() > 1 ? mTentBook.get(1).getBiWSClientRefNo() : "");
        pObjCnfrmBkng.addProperty("biReturnWSOBNo", mTentBook.size() > 1 ? mTentBook.get(1).getBiWSOBNo() : "");
        pObjCnfrmBkng.addProperty("biWSClientRefNo", mTentBook.get(0).getBiWSClientRefNo());
        pObjCnfrmBkng.addProperty("biWSOBNo", mTentBook.get(0).getBiWSOBNo());
        pObjCnfrmBkng.addProperty("oumID", mTentBook.get(0).getOumID());
        pObjCnfrmBkng.addProperty("returnStuID", mTentBook.size() > 1 ? mTentBook.get(1).getStuId() : "");
        pObjCnfrmBkng.addProperty("stuID", mTentBook.get(0).getStuId());
        pObjCnfrmBkng.addProperty("tripNo", mTentBook.size() > 1 ? "2" : "1");
        pObjCnfrmBkng.addProperty("tripType", mTentBook.size() > 1 ? "R" : "O");
        // The nested pgInfo object carries fixed success values, plus the paid amount from
        // "keyAmtToBePaid", the gateway transaction ID and the current local time.
        SoapObject pSoapePgInfo = new SoapObject();
        pSoapePgInfo.addProperty("authStatus", "success");
        pSoapePgInfo.addProperty("bankId", "0");
        pSoapePgInfo.addProperty("bankMerchantId", "0");
        pSoapePgInfo.addProperty("bankRefNo", "0");
        pSoapePgInfo.addProperty("gatewayAmount", mBun.getString("keyAmtToBePaid"));
        pSoapePgInfo.addProperty("gatewayMoreInfo", "");
        pSoapePgInfo.addProperty("gatewayRemarks", "success");
        pSoapePgInfo.addProperty("gatewayStatus", "success");
        pSoapePgInfo.addProperty("gatewayTransactionID", aStrGatewayTransactionId);
        pSoapePgInfo.addProperty("tranDateTime", mGetTrnsTime());
        pObjCnfrmBkng.addProperty("pgInfo", pSoapePgInfo);
        // The result arrives asynchronously through ServerApiResponseRecieved_BSApi or
        // ServerApiResponseRecievedWithException_BSApi. An exception thrown while starting the
        // call is only printed.
        try {
            api.ConfirmBookingAsync(pObjCnfrmBkng);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used for get date
     * @return current time as yyyy-MM-dd HH:mm:ss
     */
    private String mGetTrnsTime() {
        // Uses the device's default time zone and locale, giving a 19-character "yyyy-MM-dd
        // HH:mm:ss" string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return sdf.format(date);
    }

}
