/*
 * Collects the current, new and confirm passwords and checks them in a fixed order. When the
 * network is available, it posts them with the stored user id to the change-password endpoint on a
 * background task. The progress dialog is shown before the task starts and dismissed in its
 * onPostExecute. On success, the server's statusMessage appears in a non-cancelable dialog whose
 * OK button closes the screen; any other outcome shows a generic connection-error popup. The theme
 * background and the top bar colour are reapplied on each resume.
 */
package com.dratalor;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratalor.appconstant.AppPrefrences;
import com.dratalor.appconstant.NetworkStatus;
import com.dratalor.utils.BusIndiaHttp;
import com.dratalor.utils.ChangeTheame;
import com.dratalor.utils.ErrorMessages;
import com.dratalor.utils.StaticUtils;

import org.json.JSONObject;

public class ChangePasswordScreen extends Activity implements View.OnClickListener {

    private LinearLayout mLinLayBack;
    private EditText mEtCurrentPaswd, mEtNewPassword, mEtConfirmPaswd;
    private Button mBtnChangePaswd;
    /**
     * Shared between onClick, which shows it, and CallChangePaswdWs.onPostExecute, which dismisses
     * it. It is non-cancelable, so the user cannot act on the screen while a request is running.
     */
    private ProgressDialog mDialog;
    private NetworkStatus mNetworkStatus;
    private RelativeLayout mLinLayHome, mRellayTop;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mLinLayHome = (RelativeLayout) findViewById(R.id.xLinLayHome);
        mRellayTop = (RelativeLayout) findViewById(R.id.xRellayTop);

        mLinLayBack = (LinearLayout) findViewById(R.id.xLinLayBack);
        mLinLayBack.setOnClickListener(this);

        mEtCurrentPaswd = (EditText) findViewById(R.id.xEtCurrentPaswd);
        mEtNewPassword = (EditText) findViewById(R.id.xEtNewPassword);
        mEtConfirmPaswd = (EditText) findViewById(R.id.xEtConfirmPaswd);

        mBtnChangePaswd = (Button) findViewById(R.id.xBtnChangePaswd);
        mBtnChangePaswd.setOnClickListener(this);

        mDialog = new ProgressDialog(this);
        mDialog.setMessage("Please wait...");
        mDialog.setCancelable(false);

        mNetworkStatus = new NetworkStatus(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every return to the foreground, not only at creation, so the current theme
        // drawable and bar colour are picked up each time.
        mLinLayHome.setBackgroundResource(ChangeTheame.GET_BG_DRAWABLE(getWindow()));
        mRellayTop.setBackgroundColor(Color.parseColor(ChangeTheame.GET_TOP_BAR_BG(this)));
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
     * One listener serves both the back layout and the change button, telling them apart by
     * reference.
     */
    @Override
    public void onClick(View v) {

        if (v == mLinLayBack) {
            finish();
        } else if (v == mBtnChangePaswd) {

            // The nested checks run in order: current, new and confirm must each be non-empty
            // after trimming, then new must equal confirm, then the network must be up. The first
            // check that fails sets the message. For example, a filled current field with a blank
            // new field gives "Please enter New password." whatever the confirm field holds.
            String errorMessage = "";

            if (mEtCurrentPaswd.getText().toString().trim().length() > 0) {

                if (mEtNewPassword.getText().toString().trim().length() > 0) {

                    if (mEtConfirmPaswd.getText().toString().trim().length() > 0) {

                        if (mEtNewPassword.getText().toString().equals(mEtConfirmPaswd.getText().toString())) {

                            if (mNetworkStatus.isNetworkAvailable()) {
                                mDialog.show();
                                String xCurrentPaswd = mEtCurrentPaswd.getText().toString().trim();
                                String xNewPaswd = mEtNewPassword.getText().toString().trim();
                                new CallChangePaswdWs(xCurrentPaswd, xNewPaswd).execute();
                                // Only the request path leaves here. Every failing branch falls
                                // through to the popup below with errorMessage set.
                                return;
                            } else {
                                errorMessage = ErrorMessages.NO_NW;
                            }


                        } else {
                            errorMessage = "New Password and Confirm Password should be same.";
                        }


                    } else {
                        errorMessage = "Please enter Confirm Password.";
                    }


                } else {
                    errorMessage = "Please enter New password.";
                }

            } else {
                errorMessage = "Please enter Current Password.";

            }

            showMessageDialog(errorMessage);

        }
    }

    /**
     * Builds a title-less dialog from error_pop_up with a transparent window background. The views
     * are looked up only after setContentView and show(). The dialog stays cancelable, and OK only
     * dismisses it.
     */
    private void showMessageDialog(String err) {

        final Dialog xDialog = new Dialog(this);
        xDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable mColorDrawable = new ColorDrawable(Color.TRANSPARENT);
        xDialog.getWindow().setBackgroundDrawable(mColorDrawable);
        xDialog.setContentView(R.layout.error_pop_up);
        xDialog.show();

        Window xWindow = xDialog.getWindow();
        Button xBtnOk = (Button) xWindow.findViewById(R.id.xBtnOk);
        xBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xDialog.dismiss();
            }
        });

        TextView xTvAlertMessage = (TextView) xWindow.findViewById(R.id.xTvAlertMessage);
        xTvAlertMessage.setText(err);

    }

    /**
     * Same popup, but it cannot be cancelled and OK also finishes the activity, so the button is
     * the only way off the screen once it appears.
     */
    private void showMessageDialogAndFinish(String err) {

        final Dialog xDialog = new Dialog(this);
        xDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable mColorDrawable = new ColorDrawable(Color.TRANSPARENT);
        xDialog.getWindow().setBackgroundDrawable(mColorDrawable);
        xDialog.setContentView(R.layout.error_pop_up);
        xDialog.setCancelable(false);
        xDialog.show();

        Window xWindow = xDialog.getWindow();
        Button xBtnOk = (Button) xWindow.findViewById(R.id.xBtnOk);
        xBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xDialog.dismiss();
                finish();
            }
        });

        TextView xTvAlertMessage = (TextView) xWindow.findViewById(R.id.xTvAlertMessage);
        xTvAlertMessage.setText(err);

    }

    /*Change password webservice*/
    class CallChangePaswdWs extends AsyncTask<String, Void, String> {

        /**
         * statusMessage is written in doInBackground and read in onPostExecute, which AsyncTask
         * runs afterwards on the UI thread.
         */
        String currentPassword, newPassword, statusMessage = "";

        public CallChangePaswdWs(String xCurrentPaswd, String xNewPaswd) {
            this.currentPassword = xCurrentPaswd;
            this.newPassword = xNewPaswd;
        }

        /**
         * Sends {userId, currentPassword, newPassword} and returns "success", "unsuccess" or
         * "error". A null response or a literal "error" body skips parsing and falls through to
         * xMessage, which is "error". Any exception, including a missing "status" key, also
         * returns "error".
         */
        protected String doInBackground(String... params) {
            String xMessage = "error";
            try {
                AppPrefrences xAppPrefrences = new AppPrefrences(ChangePasswordScreen.this);
                JSONObject json = new JSONObject();
                json.put("userId", xAppPrefrences.getUserId());
                json.put("currentPassword", currentPassword);
                json.put("newPassword", newPassword);
                BusIndiaHttp xHttp = new BusIndiaHttp();
                String xRsponseStr = xHttp.establishHttpConnection(StaticUtils.CHANGE_PASSWORD_URL, json);
                if (xRsponseStr != null && !xRsponseStr.equalsIgnoreCase("error")) {
                    JSONObject xJB = new JSONObject(xRsponseStr);
                    String responseCode = xJB.getString("status");
                    // Case-insensitive, so "True" also counts. For example,
                    // {"status":"true","statusMessage":"Done"} gives success with message "Done",
                    // while {"status":"false"} gives unsuccess without reading statusMessage.
                    if (responseCode.equalsIgnoreCase("true")) {
                        statusMessage = xJB.getString("statusMessage");
                        return "success";
                    } else {
                        return "unsuccess";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "error";
            }
            return xMessage;
        }

        protected void onPostExecute(String result) {

            // The progress dialog is dismissed first so the result popup is not hidden behind it.
            // Both "unsuccess" and "error" lead to the same "Connection error." text.
            mDialog.dismiss();

            if (result.equalsIgnoreCase("success")) {
                showMessageDialogAndFinish(statusMessage);
            } else {
                showMessageDialog("Connection error.");
            }

        }
    }

}
