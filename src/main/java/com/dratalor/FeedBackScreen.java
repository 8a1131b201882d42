/*
 * Collects app feedback: a product choice, three star ratings and a free-text message, plus name,
 * email and mobile number when no profile name is stored in preferences. onCreate wires the views
 * and listeners. The rating listeners keep three rating strings current and retint each bar. A
 * submit tap checks the contact fields, then UserInfoValidation checks product, ratings and
 * network before starting SendFeedBack. SendFeedBack builds a JSON body, posts it off the main
 * thread and ends in either a closing success dialog or an error dialog; the product is picked
 * through a radio dialog or an inline list, both writing into productText.
 */
package com.dratalor;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratalor.appconstant.AppPrefrences;
import com.dratalor.appconstant.NetworkStatus;
import com.dratalor.utils.BusIndiaHttp;
import com.dratalor.utils.ChangeTheame;
import com.dratalor.utils.ErrorMessages;
import com.dratalor.utils.StaticUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class FeedBackScreen extends Activity implements OnClickListener {
    RelativeLayout productRow, topBar, homeLayout;
    TextView shareText, productText;
    LinearLayout backLayout, productList;
    ProductAdapter productAdapter;
    ArrayList<String> products;
    AppPrefrences prefs;
    private LinearLayout mLinLayUserInfo;
    private EditText mEtName;
    private EditText mEtEmail;
    private EditText mEtMobileNo;
    /**
     * Ratings are held as the text of a float, as String.valueOf gives it, e.g. "4.0" or "3.5".
     * They start at "1.0", so a bar that is never touched still passes validation, which rejects
     * only "0.0".
     */
    private String UseFull_val = "1.0", EaseOfUse_val = "1.0", Design_val = "1.0";
    private RatingBar ratingBarUseFull, ratingBarEaseOfUse, ratingBarDesign;

    private EditText mEtShareYourThought;
    private Button mBtnSubmit;
    /**
     * Shown by UserInfoValidation just before the request starts and dismissed in onPostExecute.
     * It is not cancelable, so the screen is blocked while the request runs.
     */
    private ProgressDialog mDialog;
    private NetworkStatus mNetworkStatus;

    /***************************************************************
     * Function : showMessageDialog Arguments : String Description: display
     * alert dialog, for display error message Return : void Affected Objects :
     * none
     ****************************************************************/
    private void showMessageDialog(String msg) {
        // Builds a borderless dialog from the error_pop_up layout whose OK button only dismisses
        // it, leaving this screen open for the user to correct input.
        final Dialog alertDialog = new Dialog(FeedBackScreen.this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(R.layout.error_pop_up);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        Button btn = (Button) window.findViewById(R.id.xBtnOk);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // The message view is found through the dialog's window, because it belongs to the
        // dialog's content and not to the activity's layout.
        TextView alertMessage = (TextView) window
                .findViewById(R.id.xTvAlertMessage);
        alertMessage.setText(msg);
    }

    /***************************************************************
     * Function : showProductDialog Arguments : none Description: display
     * product dialog Return : void Affected Objects : none
     ****************************************************************/
    private void showProductDialog() {
        final Dialog alertDialog = new Dialog(FeedBackScreen.this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(R.layout.product_popup);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        RadioButton none = (RadioButton) window.findViewById(R.id.radioNone);
        RadioButton bus = (RadioButton) window.findViewById(R.id.radioBus);
        RadioButton hotels = (RadioButton) window.findViewById(R.id.radioHotels);
        RadioButton cabs = (RadioButton) window.findViewById(R.id.radioCabs);
        RadioGroup radioGroup = (RadioGroup) window.findViewById(R.id.rgOpinion);

        // Preselects the radio button matching the current product text, compared trimmed and
        // case-insensitively; any other text leaves every button unchecked.
        if (productText.getText().toString().trim().equalsIgnoreCase("None")) {
            none.setChecked(true);
        } else if (productText.getText().toString().trim().equalsIgnoreCase("Bus")) {
            bus.setChecked(true);
        }
        else if (productText.getText().toString().trim().equalsIgnoreCase("Hotels")) {
            hotels.setChecked(true);
        }
        else if (productText.getText().toString().trim().equalsIgnoreCase("Cabs")) {
            cabs.setChecked(true);
        }


        // The listener is attached after the preselection, so the setChecked call above does not
        // fire it and close the dialog at once. Each choice writes its label into productText and
        // dismisses. Tapping the button that is already checked is no change, so the dialog stays
        // open.
        radioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        switch (checkedId) {
                            case R.id.radioNone:
                                productText.setText("None");
                                alertDialog.dismiss();
                                break;
                            case R.id.radioBus:
                                productText.setText("Bus");
                                alertDialog.dismiss();
                                break;
                            case R.id.radioHotels:
                                productText.setText("Hotels");
                                alertDialog.dismiss();
                                break;
                            case R.id.radioCabs:
                                productText.setText("Cabs");
                                alertDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /***********************************************************
     * Function : showSuccessDialog Arguments : String Description: display
     * alert dialog, for display success message Return : void Affected Objects
     * : none
     ************************************************************/

    private void showSuccessDialog(String msg) {
        final Dialog alertDialog = new Dialog(FeedBackScreen.this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(R.layout.error_pop_up);
        // Neither an outside touch nor back can close this dialog, so OK is its only exit, and OK
        // also finishes the activity.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        Button btn = (Button) window.findViewById(R.id.xBtnOk);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                FeedBackScreen.this.finish();
            }
        });
        TextView alertMessage = (TextView) window
                .findViewById(R.id.xTvAlertMessage);
        alertMessage.setText(msg);
    }

    /****************************************************************************************************************
     * Function : UserInfoValidation Arguments : null Description: for User Profile Validation
     * Return : void Affected Objects : none
     ******************************************************************************************************************/
    public void UserInfoValidation() {
        // Exactly one branch below runs, so err ends up holding a single message.
        String err = "";
        // Checks run in this order, and the first failure shows its message: product not "None",
        // then usefulness, ease of use and design each not "0.0", then network. Example: product
        // "Bus", usefulness "4.0", ease "0.0" shows "Please rate Ease of use", and design is never
        // checked.
        if (!productText.getText().toString().equalsIgnoreCase("None")) {
            if (!UseFull_val.equalsIgnoreCase("0.0")) {
                if (!EaseOfUse_val.equalsIgnoreCase("0.0")) {
                    if (!Design_val.equalsIgnoreCase("0.0")) {
                        if (mNetworkStatus.isNetworkAvailable()) {
                            // The progress dialog goes up before execute so it is visible before
                            // the task can finish; onPostExecute is what dismisses it.
                            mDialog.show();
                            String name = mEtName.getText().toString();
                            String email = mEtEmail.getText().toString();
                            String mobileNo = mEtMobileNo.getText().toString();
                            String applicationType = productText.getText().toString();
                            String feedbackDescription = mEtShareYourThought.getText().toString();
                            // Form values are copied here on the main thread. The ratings are not
                            // passed; doInBackground reads them from the fields when it runs.
                            new SendFeedBack(name, email, mobileNo, applicationType, feedbackDescription).execute();
                        } else {
                            err = "" + ErrorMessages.NO_NW;
                            showMessageDialog(err);
                        }
                    } else {
                        err += "Please rate Design";
                        showMessageDialog(err);
                    }
                } else {
                    err += "Please rate Ease of use";
                    showMessageDialog(err);
                }
            } else {
                err += "Please rate Usefullness";
                showMessageDialog(err);
            }
        } else {
            err += "Please Select your product";
            showMessageDialog(err);
        }
    }

    /**
     * Tints the layer at index 2 of the bar's progress drawable by rating: "1.0" and "2.0" red,
     * "3.0" amber, "4.0" and "5.0" green. Any other string, such as "0.0" or a half value like
     * "3.5", matches no branch and keeps the previous tint.
     */
    public void mGetColourForRatinBar(String value, RatingBar ratingBar) {

        if (value.equalsIgnoreCase("3.0")) {
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(Color.parseColor("#EFBE2E"), PorterDuff.Mode.SRC_ATOP);
        } else if (value.equalsIgnoreCase("5.0") || value.equalsIgnoreCase("4.0")) {
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP);
        } else if (value.equalsIgnoreCase("2.0") || value.equalsIgnoreCase("1.0")) {
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Fills the labels for the inline product list, "None" then "Bus". onClick and ProductAdapter
     * index into this list, and onCreate calls this at its end, before any tap can reach the
     * product row.
     */
    public void mProductVal() {
        products = new ArrayList<String>();
        products.removeAll(products);
        products.add("None");
        products.add("Bus");
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with the same slide-out animation as the on-screen back button.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        // A tap on the product row toggles the inline list. When it is hidden, it is shown and
        // rebuilt from products with a fresh adapter; when it is shown, it is hidden. The radio
        // dialog opens in both cases.
        if (v == productRow) {
            if (productList.getVisibility() == View.GONE) {
                productList.setVisibility(View.VISIBLE);
                productAdapter = null;
                productAdapter = new ProductAdapter(getLayoutInflater(), productText, productList, products);
                // Clearing first keeps rows from piling up across openings; each opening adds one
                // row per product, e.g. two rows for "None" and "Bus".
                productList.removeAllViews();
                for (int i = 0; i < products.size(); i++) {
                    productList.addView(productAdapter.getView(i, null, null));
                }
            } else {
                productList.setVisibility(View.GONE);
            }
            showProductDialog();
        } else if (v == backLayout) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else if (v == mBtnSubmit) {
            // Contact fields are required only while the user-info panel is visible, that is, when
            // no name is stored in preferences. Because of trim, input that is only spaces counts
            // as empty, and the first empty field stops the submit with its message.
            if (mLinLayUserInfo.getVisibility() == View.VISIBLE) {
                if (mEtName.getText().toString().trim().length() <= 0) {
                    showMessageDialog("Please enter Name.");
                    return;
                } else if (mEtEmail.getText().toString().trim().length() <= 0) {
                    showMessageDialog("Please enter emailId.");
                    return;
                } else if (mEtMobileNo.getText().toString().trim().length() <= 0) {
                    showMessageDialog("Please enter Mobile No.");
                    return;
                }
            }
            // Runs once the contact checks pass or are skipped.
            UserInfoValidation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        shareText = (TextView) findViewById(R.id.xWvShareText);
        shareText.setText(Html
                .fromHtml("<p>Share your experience with us and help us " +
                        "improve <b>Busindia</b></p>"));
        productList = (LinearLayout) findViewById(R.id.xProductList);
        productRow = (RelativeLayout) findViewById(R.id.xRellayProduct);
        productRow.setOnClickListener(this);
        backLayout = (LinearLayout) findViewById(R.id.xLinLayBack);
        backLayout.setOnClickListener(this);

        mLinLayUserInfo = (LinearLayout) findViewById(R.id.xLinLayUserInfo);
        mEtName = (EditText) findViewById(R.id.xEtName);
        mEtEmail = (EditText) findViewById(R.id.xEtEmail);
        mEtMobileNo = (EditText) findViewById(R.id.xEtMobileNo);

        productText = (TextView) findViewById(R.id.xTvProduct);
        ratingBarUseFull = (RatingBar) findViewById(R.id.ratingBarUseFull);
        ratingBarEaseOfUse = (RatingBar) findViewById(R.id.ratingBarEaseOfUse);
        ratingBarDesign = (RatingBar) findViewById(R.id.ratingBarDesign);

        topBar = (RelativeLayout) findViewById(R.id.xRellayTop);
        mEtShareYourThought = (EditText) findViewById(R.id.xEtShareYourThought);

        mBtnSubmit = (Button) findViewById(R.id.xBtnSubmit);
        mBtnSubmit.setOnClickListener(this);

        homeLayout = (RelativeLayout) findViewById(R.id.xLinLayHome);
        mNetworkStatus = new NetworkStatus(FeedBackScreen.this);
        mDialog = new ProgressDialog(FeedBackScreen.this);
        mDialog.setMessage("Please wait...");
        mDialog.setCancelable(false);
        // All three bars start red, matching the "1.0" starting values, which
        // mGetColourForRatinBar also maps to red.
        LayerDrawable stars = (LayerDrawable) ratingBarUseFull.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);

        LayerDrawable stars1 = (LayerDrawable) ratingBarEaseOfUse.getProgressDrawable();
        stars1.getDrawable(2).setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);

        LayerDrawable stars2 = (LayerDrawable) ratingBarDesign.getProgressDrawable();
        stars2.getDrawable(2).setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);

        // Each listener stores its new rating as text and retints its own bar. SendFeedBack reads
        // these fields, so the last rating set before the task runs is the one sent.
        ratingBarUseFull.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromTouch) {
                UseFull_val = String.valueOf(rating);
                mGetColourForRatinBar(UseFull_val,ratingBarUseFull);
            }
        });

        ratingBarEaseOfUse.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromTouch) {
                EaseOfUse_val = String.valueOf(rating);
                mGetColourForRatinBar(EaseOfUse_val,ratingBarEaseOfUse);
            }
        });

        ratingBarDesign.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromTouch) {
                Design_val = String.valueOf(rating);
                mGetColourForRatinBar(Design_val,ratingBarDesign);
            }
        });


        prefs = new AppPrefrences(FeedBackScreen.this);

        // The name, email and mobile panel is shown only when no profile name is stored;
        // SendFeedBack makes the same check to decide which contact values to send.
        if (prefs.getName().equalsIgnoreCase("")) {
            mLinLayUserInfo.setVisibility(View.VISIBLE);
        } else {
            mLinLayUserInfo.setVisibility(View.GONE);
        }

        mProductVal();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Theme background and top-bar colour are reapplied on every resume, so a theme changed on
        // another screen shows on return.
        homeLayout.setBackgroundResource(ChangeTheame.GET_BG_DRAWABLE(this.getWindow()));
        topBar.setBackgroundColor(Color.parseColor(ChangeTheame.GET_TOP_BAR_BG(this)));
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
     * Sends the feedback on a background thread and yields "success", "unsuccess" or "error".
     * onPostExecute treats only "success" as success.
     */
    class SendFeedBack extends AsyncTask<String, Void, String> {
        String name, email, mobileNo, applicationType, feedbackDescription;

        public SendFeedBack(String name, String email, String mobileNo, String applicationType, String feedbackDescription) {
            this.name = name;
            this.email = email;
            this.mobileNo = mobileNo;
            this.applicationType = applicationType;
            this.feedbackDescription = feedbackDescription;
        }

        @Override
        protected String doInBackground(String... params) {
            String responseStr = "error";
            try {
                JSONObject object = new JSONObject();
                // Preferences are read again at send time to choose between stored and entered
                // contact details.
                AppPrefrences prefs = new AppPrefrences(FeedBackScreen.this);
                // Stored profile details take precedence over the entered ones
                if (prefs.getName().equalsIgnoreCase("")) {
                    object.put("name", this.name);
                    object.put("emailId", this.email);
                    object.put("mobileNo", this.mobileNo);
                } else {
                    object.put("name", prefs.getName());
                    object.put("emailId", prefs.getEmail());
                    object.put("mobileNo", prefs.getPhoneNo());
                }

                object.put("applicationType", applicationType);
                // The ratings are read from the activity's fields at this point, on the background
                // thread, in their text form such as "4.0".
                object.put("usefullness_rating", UseFull_val);
                object.put("easyOfUse_rating", EaseOfUse_val);
                object.put("design_rating", Design_val);
                object.put("feedbackDescription", this.feedbackDescription);

                JSONObject json = null;
                BusIndiaHttp busIndiaHttp = new BusIndiaHttp();
                // A null response gives "error". Otherwise the body must be JSON with a "status"
                // string, and only "1" counts as success. A body that is not JSON or lacks
                // "status" throws and reaches the catch, which also gives "error".
                String response = busIndiaHttp.establishHttpConnection(
                        StaticUtils.FEEDBACK_URL, object);
                if (response != null) {
                    json = new JSONObject(response);
                    String status = json.getString("status");
                    if (status.equalsIgnoreCase("1")) {
                        responseStr = "success";
                    } else {
                        responseStr = "unsuccess";
                    }

                } else {
                    responseStr = "error";
                }

            } catch (Exception e) {
                e.printStackTrace();
                responseStr = "error";
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress dialog is dismissed in every case before the result dialog opens.
            // "unsuccess" and "error" both show the same connection message.
            mDialog.dismiss();
            if (result.equalsIgnoreCase("success")) {
                showSuccessDialog("Feedback sent successfully.");
            } else {
                showMessageDialog("Connection error.");
            }
        }
    }

    /***********************************************************
     * // Adapter class for product ..
     ************************************************************/
    class ProductAdapter extends BaseAdapter implements OnClickListener {
        /**
         * Rows are added to a LinearLayout by hand rather than through an AdapterView: onClick
         * calls getView once per position and adds each row. Tapping a row writes its label into
         * selectedText and hides the container.
         */
        ArrayList<String> items;
        TextView selectedText;
        LayoutInflater inflater;
        LinearLayout container;
        /**
         * A single field overwritten on each getView call; each row keeps its own holder as its
         * view tag.
         */
        ViewHolder holder;

        public ProductAdapter(LayoutInflater inflater, TextView selectedText,
                              LinearLayout container, ArrayList<String> items) {
            this.inflater = inflater;
            this.selectedText = selectedText;
            this.container = container;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // When convertView is null, as onClick always passes, a new row is inflated and its
            // holder is stored as the row's tag. A non-null view reuses the holder from its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.gender_row, null);
                holder = new ViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.xTvText);
                holder.text.setOnClickListener(this);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.text.setText(items.get(position));
            // The position is stored on the text view so onClick can find the label; e.g. tapping
            // the second row gives pos 1, which is "Bus".
            holder.text.setTag(position);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            int pos = (Integer) v.getTag();
            selectedText.setText(items.get(pos));
            // Hiding the container closes the inline list once a choice is made.
            container.setVisibility(View.GONE);
        }

        class ViewHolder {
            TextView text;
        }
    }
}
