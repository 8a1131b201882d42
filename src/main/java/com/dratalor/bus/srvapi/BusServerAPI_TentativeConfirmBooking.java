/*
 * Sends a TentativeBookings SOAP 1.1 request to StaticUtils.SOAP_API_URL and reports the outcome
 * through an EventHandler_BSApi. A caller gets an instance from GET_OBJ_BUS_SERVER_API and passes
 * a SoapObject to TentativeBookingsAsync. That method adds the wsUser object built in the
 * constructor, wraps the result in a tentativeBookingRequest and runs TentativeBookings on a
 * background thread. TentativeBookings returns either a parsed tentativeBookingResponse or null
 * after storing the cause in mExc, which onPostExecute then passes to the handler.
 */
package com.dratalor.bus.srvapi;

import android.os.AsyncTask;
import android.util.Log;

import com.dratalor.utils.StaticUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlSerializer;

public class BusServerAPI_TentativeConfirmBooking {
    /**
     * Writes the envelope's outer elements itself so that the com prefix is declared on Envelope.
     * The request element is named com:TentativeBookings with an empty namespace and depends on
     * that declaration to resolve. The Envelope, Header, Body nesting of the start and end tags
     * must be kept.
     */
    public class CustomSoapSerializationEnvelope extends SoapSerializationEnvelope {
        public CustomSoapSerializationEnvelope(int soapVersion) {
            super(soapVersion);

        }

        @Override
        public void write(XmlSerializer writer) throws IOException {
            writer.setPrefix("com", "com.busindia.webservices");
            writer.setPrefix("soapenv", env);
            writer.startTag(env, "Envelope");
            writer.startTag(env, "Header");
            writeHeader(writer);
            writer.endTag(env, "Header");
            writer.startTag(env, "Body");
            writeBody(writer);
            writer.endTag(env, "Body");
            writer.endTag(env, "Envelope");
        }
    }

    private static BusServerAPI_TentativeConfirmBooking BUSSERVERAPI = null;
    /**
     * Timeout of 90000 ms, handed to HttpTransportSE for each call.
     */
    private int timeOut = 90 * 1000;
    private String serverBaseUrl = StaticUtils.SOAP_API_URL;
    private String nameSpace = "com.busindia.webservices";
    private SoapObject serverApiUser;
    private List<HeaderProperty> headerList;
    private EventHandler_BSApi eventHandlers;
    /**
     * Last failure cause. Each null return from TentativeBookings sets it first, so onPostExecute
     * can rely on it when the response is null.
     */
    private Exception mExc;

    /**
     * Builds two things used on every request: the Basic Authorization header list passed to each
     * transport call, and the wsUser SoapObject that TentativeBookingsAsync attaches to the
     * request.
     */
    private BusServerAPI_TentativeConfirmBooking(EventHandler_BSApi eventHandlers) {
        this.eventHandlers = eventHandlers;
        this.headerList = new ArrayList<HeaderProperty>();
        this.headerList.add(new HeaderProperty("Authorization", "Basic " + Base64.encode("YOUR_API_USER:YOUR_API_PASSWORD".getBytes())));
        this.serverApiUser = new SoapObject();
        this.serverApiUser.addProperty("franchUserID", "");
        this.serverApiUser.addProperty("password", "YOUR_PASSWORD");
        this.serverApiUser.addProperty("userID", "17");
        this.serverApiUser.addProperty("userKey", "");
        this.serverApiUser.addProperty("userName", "apiuser@mail.example");
        this.serverApiUser.addProperty("userRole", "");
        this.serverApiUser.addProperty("userStatus", "");
        this.serverApiUser.addProperty("userType", "101");
    }

    /**
     * Either branch constructs a fresh instance with the given handlers and overwrites the static
     * field. An earlier caller keeps its own instance and handlers.
     */
    public static BusServerAPI_TentativeConfirmBooking GET_OBJ_BUS_SERVER_API(EventHandler_BSApi eventHandlers) {
        BusServerAPI_TentativeConfirmBooking busServerAPI_TentativeBooking;
        if (BUSSERVERAPI == null) {
            busServerAPI_TentativeBooking = new BusServerAPI_TentativeConfirmBooking(eventHandlers);
        } else {
            BUSSERVERAPI = null;
            busServerAPI_TentativeBooking = new BusServerAPI_TentativeConfirmBooking(eventHandlers);
        }
        BUSSERVERAPI = busServerAPI_TentativeBooking;
        return BUSSERVERAPI;
    }

    /**
     * Blocks on network I/O, so it must not run on the main thread. It returns null with mExc set
     * in three cases: a SOAP fault, a body with no properties, or any exception. That includes the
     * NullPointerException raised when bodyIn is null, because the cast to SoapObject passes and
     * getPropertyCount then fails.
     */
    public tentativeBookingResponse TentativeBookings(tentativeBookingRequest requestObj) {
        CustomSoapSerializationEnvelope soapEnvelope = new CustomSoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.implicitTypes = true;
        soapEnvelope.setAddAdornments(false);
        soapEnvelope.dotNet = true;

        SoapObject rpcRequest = new SoapObject("", "com:TentativeBookings");
        // Maps arg0 in the service namespace to tentativeBookingRequest, so ksoap2 serializes
        // requestObj under that type.
        soapEnvelope.addMapping(nameSpace, "arg0", new tentativeBookingRequest().getClass());
        rpcRequest.addProperty("arg0", requestObj);
        soapEnvelope.setOutputSoapObject(rpcRequest);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(serverBaseUrl, timeOut);
        // debug keeps responseDump filled for the log line after the call.
        androidHttpTransport.debug = true;
        try {
            // Sends an empty SOAPAction; headerList supplies the Authorization header.
            androidHttpTransport.call("", soapEnvelope, headerList);
            Log.i("Response", androidHttpTransport.responseDump);

            Object response = soapEnvelope.bodyIn;

            if (response instanceof SoapFault) {
                SoapFault s = (SoapFault) response;
                mExc = new Exception(s.faultstring);
                return null;
            }
            SoapObject responseObj = (SoapObject) response;
            if (responseObj.getPropertyCount() > 0) {
                // Only the body's first child is parsed; with two children, the second is ignored.
                return new tentativeBookingResponse((SoapObject) responseObj.getProperty(0));
            }
            mExc = new Exception("Empty response");
            return null;
        } catch (Exception e) {
            mExc = e;
            return null;
        }
    }

    public void TentativeBookingsAsync(final SoapObject soapObject) {
        new AsyncTask<Void, Void, tentativeBookingResponse>() {
            @Override
            protected void onPreExecute() {
                eventHandlers.ServerApiCallStarted_BSApi();
            }

            @Override
            protected tentativeBookingResponse doInBackground(Void... voids) {
                // Adds to the caller's own SoapObject, so passing the same object to a second call
                // appends wsUser a second time.
                soapObject.addProperty("wsUser", serverApiUser);
                tentativeBookingRequest wsRequestObj = new tentativeBookingRequest(soapObject);
                return TentativeBookings(wsRequestObj);
            }

            @Override
            protected void onPostExecute(tentativeBookingResponse response) {
                // Stopped is always reported before the result callback, pairing with the started
                // callback from onPreExecute; both run on the main thread.
                eventHandlers.ServerApiCallStopped_BSApi();
                if (response == null) {
                    mExc.printStackTrace();
                    eventHandlers.ServerApiResponseRecievedWithException_BSApi(mExc);
                } else {
                    eventHandlers.ServerApiResponseRecieved_BSApi("TentativeBookings", response);
                }
            }
        }.execute();
    }
}
