/*
 * Fetches the user's bus transactions with a JSON POST and replaces the local BUS_TRANSACTION
 * table with them, reporting progress to a CommonHttpPostHandler. The factory builds a new
 * instance that keeps the context and handler, and sGetTransactions runs one AsyncTask per call.
 * onPreExecute signals the start; doInBackground posts the request, clears the table, turns each
 * trip under every OB number into an Itinerary and inserts the list; onPostExecute maps the
 * "success" or "error" result to the finished or error callback. Every callback uses the source
 * tag "overview".
 */
package com.dratalor.common_json_post.srvapi;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dratalor.common.models.Itinerary;
import com.dratalor.database.BusIndiaDatabase;
import com.dratalor.utils.StaticUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonHttpPostSrvApi {


    private CommonHttpPostHandler mHandler;
    private CommonHttpPost mCmnHttpPost;
    private Context mContext;


    /**
     * Holds the instance most recently built by GET_OBJ_CMN_HTTP_POST; each call replaces it, so
     * callers do not share one object.
     */
    private static CommonHttpPostSrvApi OBJ_CMN_HTTP_POST = null;


    private CommonHttpPostSrvApi(Context context, CommonHttpPostHandler handler)
    {
        mHandler = handler;
        mContext = context;

        mCmnHttpPost = new CommonHttpPost();
    }


    /**
     * Both branches build a new instance, so every call returns a fresh object bound to the given
     * context and handler.
     */
    public static CommonHttpPostSrvApi GET_OBJ_CMN_HTTP_POST(Context context, CommonHttpPostHandler handler) {
        if(OBJ_CMN_HTTP_POST == null)
        {
            OBJ_CMN_HTTP_POST = new CommonHttpPostSrvApi(context, handler);
        }
        else
        {
            OBJ_CMN_HTTP_POST = null;
            OBJ_CMN_HTTP_POST = new CommonHttpPostSrvApi(context, handler);
        }

        return OBJ_CMN_HTTP_POST;
    }


    /**
     * Returns at once; the outcome arrives only through the handler. As an AsyncTask it must be
     * created and executed on the UI thread, and jsonTransaction is sent as the request body
     * unchanged.
     */
    public void sGetTransactions(final JSONObject jsonTransaction)
    {
        AsyncTask<String,Void,String> asyncGetTransactions = new AsyncTask<String,Void,String>()
        {
            @Override
            protected String doInBackground(String... params)
            {
                // Runs on the background thread; if the response is null or not valid JSON, the
                // JSONObject constructor throws and the result becomes "error".
                String httpResponse = mCmnHttpPost.sEstablishCommonHttpPostConn(StaticUtils.BUS_TRANSACTION_URL, jsonTransaction);
                Log.e("Transaction", ""+httpResponse);

                String strStatus = "success";
                try
                {
                    final JSONObject jsonTransactionRes = new JSONObject(httpResponse);

                    ArrayList<Itinerary> arrTransactionList = new ArrayList<>();

                    // Expected shape: Bus → "OB Number" → an object whose keys are OB numbers,
                    // each mapping to an array of trip objects. A missing level throws before the
                    // table is touched.
                    JSONObject jObjOb4Providers = jsonTransactionRes.getJSONObject("Bus").getJSONObject("OB Number");


                    BusIndiaDatabase busIndiaDbase;
                    // The table is cleared before any trip is read. An empty "OB Number" object
                    // leaves it empty, and an exception later in the loop leaves it empty with an
                    // "error" result, because the insert never runs.
                    busIndiaDbase = BusIndiaDatabase.GET_DB_Instance(mContext);

                    //Delete the table
                    busIndiaDbase.mDeleteTable("BUS_TRANSACTION");

                    //Insert the transaction into DB
                    if(jObjOb4Providers.length() > 0)
                    {
                        // Parses journey dates in day/month/year order with slashes;
                        // SimpleDateFormat is lenient by default, so an out-of-range day rolls
                        // into the next month instead of failing.
                        DateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy");
                        Date date;

                        for (int i = 0; i < jObjOb4Providers.length(); i++) {
                            // names() is safe to use here because the length check above ensures
                            // the object has at least one key; the key also becomes the trip's
                            // obNo.
                            JSONArray trips = jObjOb4Providers.getJSONArray(jObjOb4Providers.names().get(i).toString());

                            for (int j = 0; j < trips.length(); j++)
                            {

                                // Only ParseException is caught per trip, so an unparsable date
                                // skips just that trip, while a missing JSON field throws
                                // JSONException to the outer catch and aborts the whole batch.
                                try
                                {
                                    date = originalFormat.parse(trips.getJSONObject(j).getString("dateOfjourney"));

                                    // Logo path is the images base URL, the travel name passed
                                    // through FORMAT_BUS_IMAGE_NAME, and the image extension,
                                    // joined with no separator.
                                    String imageUrl = StaticUtils.IMAGES_BASE_URL + StaticUtils.FORMAT_BUS_IMAGE_NAME(trips.getJSONObject(j).getString("travelName")) + StaticUtils.IMAGES_BUS_EXTENSION;

                                    SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy");
                                    String Year = yearSdf.format(date);
                                    SimpleDateFormat monthSdf = new SimpleDateFormat("MM");
                                    String Month = monthSdf.format(date);
                                    SimpleDateFormat daySdf = new SimpleDateFormat("dd");
                                    String Day = daySdf.format(date);
                                    // Reorders the parsed date into zero-padded year/month/day
                                    // joined by slashes, so comparing these strings as text
                                    // matches date order.
                                    String dateForDb = Year+"/"+Month+"/"+Day;


                                    // JSON keys do not all match the field names: "viaPlaces"
                                    // fills viaPlace and "departureTime" fills departTime, while
                                    // obNo comes from the enclosing key, not from the trip.
                                    Itinerary item = new Itinerary(trips.getJSONObject(j).getString("fromPlace"),
                                            trips.getJSONObject(j).getString("toPlace"),
                                            trips.getJSONObject(j).getString("dateOfjourney"),
                                            trips.getJSONObject(j).getString("pnrNo"),
                                            trips.getJSONObject(j).getString("itineraryNo"),
                                            imageUrl,
                                            trips.getJSONObject(j).getString("ticketStatus"),
                                            jObjOb4Providers.names().get(i).toString(),
                                            trips.getJSONObject(j).getString("travelName"),
                                            trips.getJSONObject(j).getString("viaPlaces"),
                                            trips.getJSONObject(j).getString("passengerName"),
                                            trips.getJSONObject(j).getString("seatNo"),
                                            trips.getJSONObject(j).getString("departureTime"),
                                            trips.getJSONObject(j).getString("arrivalTime"),
                                            trips.getJSONObject(j).getString("fare"),
                                            dateForDb, trips.getJSONObject(j).getString("stuId"), "Bus");
                                    // Trips from every OB number collect in this one list, which
                                    // is inserted in a single call after both loops finish.
                                    arrTransactionList.add(item);
                                }
                                catch (ParseException e)
                                {
                                    e.printStackTrace();
                                }

                            }
                        }

                        //Insert into DB
                        busIndiaDbase.sInsertTransaction(arrTransactionList);
                    }

                }
                catch(Exception e)
                {
                    // Any failure, including a database call, collapses to the bare status
                    // "error", and the exception detail is dropped.
                    strStatus = "error";
                }
                return strStatus;
            }

            @Override
            protected void onPostExecute(String result) {
                // The result is only ever "success" or "error" as set in doInBackground.
                if(result.equalsIgnoreCase("success"))
                {
                    // No data is passed on success; the caller reloads what it needs from the
                    // database.
                    mHandler.CommonHttpPostApiFinished("overview",StaticUtils.REST_API_RESP_OK,null);
                }
                else
                {
                    // The status passed here is the literal "error".
                    mHandler.CommonHttpPostApiError("overview",result);
                }
            }

            @Override
            protected void onPreExecute() {
                // Runs on the UI thread before doInBackground, so the start callback always comes
                // before finished or error.
                mHandler.CommonHttpPostApiStarted("overview");
            }
        };


        // No parameters are passed; everything the task needs is captured from the enclosing
        // method and instance.
        asyncGetTransactions.execute();
    }
}
