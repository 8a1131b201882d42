/*
 * Sends one coupon and loyalty-points redemption to the server as a JSON POST and reports the
 * outcome to a CouponRedeemApiHandler. Each call to sCall_Cnfm_Rdm_Cpn_Api starts its own
 * AsyncTask. The start callback runs first on the UI thread; the background step builds the JSON
 * from the model, posts it through BusIndiaHttp and reads "status"; the final step calls Finished
 * only for "success" and Error otherwise.
 */
package com.dratalor.coupon.redeempoints;

import android.os.AsyncTask;
import android.util.Log;

import com.dratalor.utils.BusIndiaHttp;
import com.dratalor.utils.StaticUtils;

import org.json.JSONObject;

public class CouponRedeemConfirmApi {


    private CouponRedeemApiHandler              mEventHandler;

    public CouponRedeemConfirmApi(CouponRedeemApiHandler handler) {
        mEventHandler = handler;
    }

    /**
     * The task reads the model on the background thread after this method returns, keeping a
     * reference rather than a copy, so the caller should not change the model until a callback
     * arrives.
     */
    public void sCall_Cnfm_Rdm_Cpn_Api(CouponRedeemPointModel model) {

        AsyncTask<String, Void, String> asyncConfirm = new AsyncTask<String,Void,String>()
        {
            /** The model of this call, so a second call does not change what this task sends. */
            private final CouponRedeemPointModel pointModel = model;

            @Override
            protected String doInBackground(String... params)
            {

                String jsonStatus = "";

                JSONObject json = new JSONObject();
                try {
                    // JSONObject.put with a null value removes the key, so any field left unset on
                    // the model is left out of the request rather than sent as null.
                    json.put("couponCode", pointModel.getcouponCode());
                    json.put("couponDetailsID", pointModel.getcouponDetailsID());
                    json.put("couponDiscountAmount", pointModel.getcouponDiscountAmount());
                    json.put("gainedPoints", pointModel.getgainedPoints());
                    json.put("redeemedPoints", pointModel.getredeemedPoints());

                    json.put("loyaltyDiscountAmount", pointModel.getloyaltyDiscountAmount()); //loyaltyDiscount
                    json.put("redeemedPlanID", pointModel.getredeemedPlanID());         //loyaltyPlan
                    json.put("finalFareAfterAllDiscounts", pointModel.getfinalFareAfterAllDiscounts());
                    json.put("obNo", pointModel.getobNo());
                    json.put("travelType", pointModel.gettravelType());
                }
                catch (Exception ex) {
                    // The returned text becomes the status handed to CouponCpnRdmApiError.
                    return "Error Occured at While making JSON";
                }

                try
                {
                    //Call HTTP Connection
                    BusIndiaHttp busIndiaHttp = new BusIndiaHttp();
                    Log.e("URL", StaticUtils.CONFIRM_REDEEM_AND_COUPON + json);
                    String jsonObjectString = busIndiaHttp.establishHttpConnection(StaticUtils.CONFIRM_REDEEM_AND_COUPON, json);
                    Log.e("CallConfirmAndCouponRes",jsonObjectString);

                    JSONObject cpnObjectConfirmRes = new JSONObject(jsonObjectString);
                    // getString throws if "message" is absent, so a response without it falls to
                    // the catch below even when its status is success.
                    Log.e("",cpnObjectConfirmRes.getString("message"));
                    // Status is trimmed and compared ignoring case, so " Success " counts as
                    // success; any other value gives "failure".
                    if(cpnObjectConfirmRes.getString("status").trim().equalsIgnoreCase("success"))
                    {
                        jsonStatus = "success";
                    }
                    else
                    {
                        jsonStatus = "failure";
                    }

                }
                catch (Exception e) {
                    return "Error Occured at Server End";
                }

                return jsonStatus;
            }


            @Override
            protected void onPostExecute(String result)
            {
                // Only "success" reaches Finished; "failure" and both error messages go to Error
                // with that text as the status.
                if(result.equalsIgnoreCase("success"))
                {
                    mEventHandler.CouponCpnRdmApiFinished(result);
                }
                else
                {
                    mEventHandler.CouponCpnRdmApiError(result);
                }
            }

            @Override
            protected void onPreExecute()
            {
                mEventHandler.CouponCpnRdmApiStarted();
            }
        };

        asyncConfirm.execute();
    }
}
