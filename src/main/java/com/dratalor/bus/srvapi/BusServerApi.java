/*
 * Calls a SOAP web service for bus travel operations such as seat layout, booking and
 * cancellation, using a blocking method and an AsyncTask wrapper for each operation. Each blocking
 * method builds a SOAP 1.1 envelope, posts it over HTTP with a Basic Authorization header, and
 * turns the reply body into a typed response object. It returns null when the reply is a fault,
 * when an exception is thrown, or when the body is empty. Most wrappers first add the shared user
 * object to the caller's SoapObject as "wsUser". Every wrapper then runs the blocking call on a
 * background thread and reports to an EventHandler_BSApi with started, stopped, and either
 * response or exception callbacks. All operations on one instance share the header list, the user
 * object and mExc, which is how a failed blocking call passes its cause to the wrapper's
 * onPostExecute. The nested envelope subclass controls the namespace prefixes of the outgoing XML.
 */
package com.dratalor.bus.srvapi;

import android.os.AsyncTask;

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

public class BusServerApi {

    /**
     * The single Authorization header built by the constructor; every blocking call passes this
     * same list to HttpTransportSE.call, so each request carries the Basic credentials.
     */
    private List<HeaderProperty> headerList;
    /**
     * Built once in the constructor and shared by reference: most Async wrappers attach it to the
     * caller's parameter object as "wsUser", and GetPlaceList wraps it in a wsUser as its only
     * argument.
     */
    private SoapObject serverApiUser;
    /**
     * Receives every callback; the wrappers call it only from onPreExecute and onPostExecute,
     * which AsyncTask runs on the main thread, so handlers may update the UI.
     */
    private EventHandler_BSApi eventHandlers;
    /**
     * Holds the instance most recently returned by GET_OBJ_BUS_SERVER_API; no other code here
     * reads it.
     */
    private static BusServerApi BUSSERVERAPI;

    /**
     * Copied into the dotNet flag of every envelope built here, so changing it alters
     * serialization for all operations at once.
     */
    private boolean dotNet = true;
    /**
     * Shared by every operation. A blocking call writes it on a fault or exception (and, where its
     * Async wrapper prints it, on an empty body), and the Async wrappers read it in onPostExecute.
     * A call that returns null without either leaves the previous value in place.
     */
    private Exception mExc;
    /**
     * Passed to each HttpTransportSE as its timeout in milliseconds, so 90000 gives a request 90
     * seconds before the transport fails and the failure is stored in mExc.
     */
    private int timeOut = 90000;
    /**
     * Endpoint for every operation; each blocking call creates a new transport on it.
     */
    private String serverBaseUrl = StaticUtils.SOAP_API_URL;
    /**
     * Namespace under which each request class is registered for the "arg0" element; the custom
     * envelope binds the "com" prefix to the same string through its own literal, so changing this
     * field leaves that binding as it was.
     */
    private String nameSpace = "com.busindia.webservices";

    /**
     * These values are copied into serverApiUser when the constructor runs; reassigning the fields
     * later does not change requests, because the strings were added as property values only once.
     */
    private String STATIC_USER_ID = "17";
    private String STATIC_USER_NAME = "app.user@busapi.example";
    private String STATIC_USER_PASS = "YOUR_API_PASSWORD";

    private String STATIC_USER_TYPE = "101";

    /**
     * Builds a fresh instance on every call: the else branch drops the stored one and constructs
     * again, so both branches end the same way and the result always carries the handler just
     * passed, while objects returned earlier keep their own handler and mExc.
     */
    public static BusServerApi GET_OBJ_BUS_SERVER_API(EventHandler_BSApi EH) {
        if (BUSSERVERAPI == null) {
            BUSSERVERAPI = new BusServerApi(EH);
        } else {
            BUSSERVERAPI = null;
            BUSSERVERAPI = new BusServerApi(EH);
        }
        return BUSSERVERAPI;
    }

    /**
     * Encodes "user:password" in Base64 and prefixes it with "Basic ", as the HTTP Basic
     * authentication scheme requires; getBytes uses the platform default charset.
     */
    private BusServerApi(EventHandler_BSApi EH) {
        eventHandlers = EH;
        byte[] data = ("YOUR_WS_USER" + ":" + "YOUR_WS_PASSWORD").getBytes();
        String base64 = Base64.encode(data);
        headerList = new ArrayList<HeaderProperty>();
        headerList.add(new HeaderProperty("Authorization", "Basic " + base64));

        // Properties given "" are still added, so every request carries all eight user fields; the
        // element name comes from the "wsUser" property the object is later stored under.
        serverApiUser = new SoapObject();
        serverApiUser.addProperty("franchUserID", "");
        serverApiUser.addProperty("password", STATIC_USER_PASS);
        serverApiUser.addProperty("userID", STATIC_USER_ID);
        serverApiUser.addProperty("userKey", "");
        serverApiUser.addProperty("userName", STATIC_USER_NAME);
        serverApiUser.addProperty("userRole", "");
        serverApiUser.addProperty("userStatus", "");
        serverApiUser.addProperty("userType", STATIC_USER_TYPE);
    }

    /**
     * Returns at once after starting the task. The caller's param is changed: doInBackground
     * appends a "wsUser" property to it, so reusing the same param for a second call adds a second
     * "wsUser".
     */
    public void GetAvailableServicesForAndroidAsync(SoapObject param) {
        AsyncTask<Void, Void, availableServiceResponse> task = new AsyncTask<Void, Void, availableServiceResponse>() {
            // Runs on the main thread before the background work starts, so the started callback
            // always comes before the stopped one.
            @Override
            protected void onPreExecute() {
                eventHandlers.ServerApiCallStarted_BSApi();
            }

            // Runs on a worker thread, where the blocking call's network I/O is allowed; any
            // failure comes back as a null result with the cause in mExc.
            @Override
            protected availableServiceResponse doInBackground(Void... params) {
                param.addProperty("wsUser", serverApiUser);
                availableServiceRequest requestObj = new availableServiceRequest(param);
                return GetAvailableServicesForAndroid(requestObj);
            }

            @Override
            protected void onPostExecute(availableServiceResponse bServResp) {
                // The stopped callback fires first in both outcomes, so a handler can hide a
                // progress indicator before it deals with the result or the error.
                eventHandlers.ServerApiCallStopped_BSApi();
                if (bServResp != null) {
                    // The first argument is the remote operation name, which lets one handler tell
                    // the response types apart; the second is the typed object built from the
                    // reply.
                    eventHandlers.ServerApiResponseRecieved_BSApi("GetAvailableServicesForAndroid", bServResp);
                } else {
                    // GetAvailableServicesForAndroid sets mExc on a fault or exception but not on
                    // an empty body; in that case the handler receives an earlier operation's
                    // exception or null.
                    eventHandlers.ServerApiResponseRecievedWithException_BSApi(mExc);
                }
            }

        };
        task.execute();
    }

    /**
     * Blocking: it builds, sends and parses on the calling thread. Called on the Android main
     * thread, the network access throws, and that exception is caught below like any other, so the
     * method returns null.
     */
    public availableServiceResponse GetAvailableServicesForAndroid(availableServiceRequest param) {
        CustomSoapSerializationEnvelope envelope = new CustomSoapSerializationEnvelope(SoapEnvelope.VER11);
        // implicitTypes leaves out xsi:type attributes and setAddAdornments(false) leaves out id
        // and root attributes, which keeps the XML to plain elements.
        envelope.implicitTypes = true;
        envelope.setAddAdornments(false);
        envelope.dotNet = dotNet;
        // The element name carries the "com:" prefix as literal text with an empty namespace; it
        // resolves only because CustomSoapSerializationEnvelope.write declares "com" on the
        // Envelope element.
        SoapObject request = new SoapObject("", "com:GetAvailableServicesForAndroid");
        // Maps the request class to the service namespace so the serializer knows how to write the
        // "arg0" property; the new instance exists only to obtain its Class.
        envelope.addMapping(nameSpace, "arg0", new availableServiceRequest().getClass());
        request.addProperty("arg0", param);
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(serverBaseUrl, timeOut);
        // With debug set, the transport keeps the request and response XML; the transport is local
        // to this call, so those dumps are discarded when the method returns.
        httpTransport.debug = true;
        try {
            // Sends an empty SOAPAction, so the remote operation is identified only by the body
            // element name.
            httpTransport.call("", envelope, headerList);
            // A SOAP fault is not thrown here; it arrives as bodyIn, and its faultstring becomes
            // the message of the exception stored in mExc.
            if (envelope.bodyIn instanceof SoapFault) {
                String strFault = ((SoapFault) envelope.bodyIn).faultstring;
                mExc = new Exception(strFault);

                return null;
            } else {
                SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
                if (resultsRequestSOAP.getPropertyCount() > 0) {
                    // Only the first property of the body is used; if it is not a SoapObject, the
                    // cast throws and the catch stores the ClassCastException in mExc.
                    SoapObject soapObj = (SoapObject) resultsRequestSOAP.getProperty(0);
                    return new availableServiceResponse(soapObj);
                }

            }
        } catch (Exception exception) {
            mExc = exception;

        }
        // Reached after an exception or when the body has no properties; only the exception path
        // updates mExc in this method.
        return null;
    }

    /**
     * Same flow as GetAvailableServicesForAndroidAsync, including the change to the caller's
     * param; the result is reported under the name "GetBoardingPoints".
     */
    public void GetBoardingPointsAsync(SoapObject param) {
        AsyncTask<Void, Void, boardingPointsResponse> task = new AsyncTask<Void, Void, boardingPointsResponse>() {
            @Override
            protected void onPreExecute() {
                eventHandlers.ServerApiCallStarted_BSApi();
            }

            @Override
            protected boardingPointsResponse doInBackground(Void... params) {
                param.addProperty("wsUser", serverApiUser);
                boardingPointRequest requestObj = new boardingPointRequest(param);
                return GetBoardingPoints(requestObj);
            }

            @Override
            protected void onPostExecute(boardingPointsResponse bServResp) {
                eventHandlers.ServerApiCallStopped_BSApi();
                if (bServResp != null) {
                    eventHandlers.ServerApiResponseRecieved_BSApi("GetBoardingPoints", bServResp);
                } else {
                    // GetBoardingPoints has stored a fault, an exception or an empty body in mExc.
                    mExc.printStackTrace();
                    eventHandlers.ServerApiResponseRecievedWithException_BSApi(mExc);
                }
            }

        };
        task.execute();
    }

    /**
     * Unlike GetAvailableServicesForAndroid, this method sets mExc on every path that returns
     * null, and the wrapper's printStackTrace relies on that.
     */
    public boardingPointsResponse GetBoardingPoints(boardingPointRequest param) {
        CustomSoapSerializationEnvelope envelope = new CustomSoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.setAddAdornments(false);
        envelope.dotNet = dotNet;
        SoapObject request = new SoapObject("", "com:GetBoardingPoints");
        envelope.addMapping(nameSpace, "arg0", new boardingPointRequest().getClass());
        request.addProperty("arg0", param);
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(serverBaseUrl, timeOut);
        httpTransport.debug = true;
        try {
            httpTransport.call("", envelope, headerList);
            if (envelope.bodyIn instanceof SoapFault) {
                String strFault = ((SoapFault) envelope.bodyIn).faultstring;
                mExc = new Exception(strFault);

                return null;
            } else {
                SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
                if (resultsRequestSOAP.getPropertyCount() > 0) {
                    SoapObject soapObj = (SoapObject) resultsRequestSOAP.getProperty(0);
                    return new boardingPointsResponse(soapObj);
                }
                // A body with no properties counts as a failure, as in BusServerAPI_TentativeConfirmBooking.
                mExc = new Exception("Empty response");

            }
        } catch (Exception exception) {
            mExc = exception;

        }
        return null;
    }

    /**
     * Wrapper for the cancellation-details lookup; on failure its onPostExecute prints mExc before
     * the handler receives it.
     */
    public void GetDetailsForCancellationAsync(SoapObject param) {
        AsyncTask<Void, Void, detailsForCancellationResponse> task = new AsyncTask<Void, Void, detailsForCancellationResponse>() {
            @Override
            protected void onPreExecute() {
                eventHandlers.ServerApiCallStarted_BSApi();
            }

            @Override
            protected detailsForCancellationResponse doInBackground(Void... params) {
                param.addProperty("wsUser", serverApiUser);
                detailsForCancellationRequest requestObj = new detailsForCancellationRequest(param);
                return GetDetailsForCancellation(requestObj);
            }

            @Override
            protected void onPostExecute(detailsForCancellationResponse bServResp) {
                eventHandlers.ServerApiCallStopped_BSApi();
                if (bServResp != null) {
                    eventHandlers.ServerApiResponseRecieved_BSApi("GetDetailsForCancellation", bServResp);
                } else {
                    // GetDetailsForCancellation sets mExc on every path that returns null, so mExc
                    // is non-null when this line runs.
                    mExc.printStackTrace();
                    eventHandlers.ServerApiResponseRecievedWithException_BSApi(mExc);
                }
            }

        };
        task.execute();
    }

    /**
     * Builds the result from the first body property; an empty body leaves an "Empty response"
     * exception in mExc.
     */
    public detailsForCancellationResponse GetDetailsForCancellation(detailsForCancellationRequest param) {
        CustomSoapSerializationEnvelope envelope = new CustomSoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.setAddAdornments(false);
        envelope.dotNet = dotNet;
        SoapObject request = new SoapObject("", "com:GetDetailsForCancellation");
        envelope.addMapping(nameSpace, "arg0", new detailsForCancellationRequest().getClass());
        request.addProperty("arg0", param);
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(serverBaseUrl, timeOut);
        httpTransport.debug = true;
        try {
            httpTransport.call("", envelope, headerList);
            if (envelope.bodyIn instanceof SoapFault) {
                String strFault = ((SoapFault) envelope.bodyIn).faultstring;
                mExc = new Exception(strFault);

                return null;
            } else {
                SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
                if (resultsRequestSOAP.getPropertyCount() > 0) {
                    SoapObject soapObj = (SoapObject) resultsRequestSOAP.getProperty(0);
                    return new detailsForCancellationResponse(soapObj);
                }
                mExc = new Exception("Empty response");

            }
        } catch (Exception exception) {
            mExc = exception;

        }
        return null;
    }

    // getPlaceListDRATALOR

    public void GetPlaceListAsync() {
        // Takes no parameter, so nothing is added to a caller's object. The result is reported
        // under "getPlaceListDRATALOR", the remote operation name rather than this method's name.
        AsyncTask<Void, Void, Vectorplace> GetPlaceList = new AsyncTask<Void, Void, Vectorplace>() {
            @Override
            protected Vectorplace doInBackground(Void... voids) {
                return GetPlaceList();
            }

            @Override
            protected void onPreExecute() {
                eventHandlers.ServerApiCallStarted_BSApi();
            }

            @Override
            protected void onPostExecute(Vectorplace vectorplace) {
                eventHandlers.ServerApiCallStopped_BSApi();
                if (vectorplace != null) {
                    eventHandlers.ServerApiResponseRecieved_BSApi("getPlaceListDRATALOR", vectorplace);
                } else {
                    // GetPlaceList leaves mExc unchanged on an empty body, and this branch does
                    // not print it before passing it on.
                    eventHandlers.ServerApiResponseRecievedWithException_BSApi(mExc);
                }
            }
        };
        GetPlaceList.execute();
    }

    /**
     * Sends the shared user object, wrapped in a wsUser, as "arg0" instead of a request built from
     * caller data.
     */
    public Vectorplace GetPlaceList() {
        CustomSoapSerializationEnvelope envelope = new CustomSoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.setAddAdornments(false);
        envelope.dotNet = dotNet;
        SoapObject request = new SoapObject("", "com:getPlaceListDRATALOR");
        // The mapping here is for wsUser, the class of the argument actually sent.
        envelope.addMapping(nameSpace, "arg0", new wsUser().getClass());
        request.addProperty("arg0", new wsUser(serverApiUser));
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(serverBaseUrl, timeOut);
        httpTransport.debug = true;
        try {
            httpTransport.call("", envelope, headerList);

            if (envelope.bodyIn instanceof SoapFault) {
                String strFault = ((SoapFault) envelope.bodyIn).faultstring;
                mExc = new Exception(strFault);
                return null;
            } else {
                SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
                if (resultsRequestSOAP.getPropertyCount() > 0) {
                    // Unlike the other operations, the whole body object is passed to Vectorplace
                    // rather than its first property, so every property of the body reaches
                    // Vectorplace.
                    return new Vectorplace(resultsRequestSOAP);
                }

            }
        } catch (Exception exception) {
            mExc = exception;
            // This is the only operation that prints the exception where it is caught; the others
            // print it, if at all, in their wrapper's onPostExecute.
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Seat-layout wrapper; it follows the common flow and does not print mExc on failure.
     */
    public void GetSeatlayoutAsync(SoapObject param) {
        AsyncTask<Void, Void, seatLayout> task = new AsyncTask<Void, Void, seatLayout>() {
            @Override
            protected void onPreExecute() {
                eventHandlers.ServerApiCallStarted_BSApi();
            }

            @Override
            protected seatLayout doInBackground(Void... params) {
                param.addProperty("wsUser", serverApiUser);
                seatLayoutRequest requestObj = new seatLayoutRequest(param);
                return GetSeatlayout(requestObj);
            }

            @Override
            protected void onPostExecute(seatLayout bServResp) {
                eventHandlers.ServerApiCallStopped_BSApi();
                if (bServResp != null) {
                    eventHandlers.ServerApiResponseRecieved_BSApi("GetSeatlayout", bServResp);
                } else {
                    eventHandlers.ServerApiResponseRecievedWithException_BSApi(mExc);
                }
            }

        };
        task.execute();
    }

    /**
     * Passes the first body property straight to the seatLayout constructor; an empty body returns
     * null without touching mExc.
     */
    public seatLayout GetSeatlayout(seatLayoutRequest param) {
        CustomSoapSerializationEnvelope envelope = new CustomSoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.setAddAdornments(false);
        envelope.dotNet = dotNet;
        SoapObject request = new SoapObject("", "com:GetSeatlayout");
        envelope.addMapping(nameSpace, "arg0", new seatLayoutRequest().getClass());
        request.addProperty("arg0", param);
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(serverBaseUrl, timeOut);
        httpTransport.debug = true;
        try {
            httpTransport.call("", envelope, headerList);
            if (envelope.bodyIn instanceof SoapFault) {
                String strFault = ((SoapFault) envelope.bodyIn).faultstring;
                mExc = new Exception(strFault);

                return null;
            } else {
                SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
                if (resultsRequestSOAP.getPropertyCount() > 0) {
                    return new seatLayout((SoapObject) resultsRequestSOAP.getProperty(0));
                }

            }
        } catch (Exception exception) {
            mExc = exception;

        }
        return null;
    }

    /**
     * Ticket-details wrapper; it prints the stack trace before calling the exception handler.
     */
    public void GetTicketDetailsAsync(SoapObject param) {
        AsyncTask<Void, Void, ticketDetailsResponse> task = new AsyncTask<Void, Void, ticketDetailsResponse>() {
            @Override
            protected void onPreExecute() {
                eventHandlers.ServerApiCallStarted_BSApi();
            }

            @Override
            protected ticketDetailsResponse doInBackground(Void... params) {
                param.addProperty("wsUser", serverApiUser);
                ticketDetailsRequest requestObj = new ticketDetailsRequest(param);
                return GetTicketDetails(requestObj);
            }

            @Override
            protected void onPostExecute(ticketDetailsResponse bServResp) {
                eventHandlers.ServerApiCallStopped_BSApi();
                if (bServResp != null) {
                    eventHandlers.ServerApiResponseRecieved_BSApi("GetTicketDetails", bServResp);
                } else {
                    mExc.printStackTrace();
                    eventHandlers.ServerApiResponseRecievedWithException_BSApi(mExc);
                }
            }

        };
        task.execute();
    }

    /**
     * Sets mExc on every null return, including an empty body, so its wrapper can print mExc
     * safely.
     */
    public ticketDetailsResponse GetTicketDetails(ticketDetailsRequest param) {
        CustomSoapSerializationEnvelope envelope = new CustomSoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.setAddAdornments(false);
        envelope.dotNet = dotNet;
        SoapObject request = new SoapObject("", "com:GetTicketDetails");
        envelope.addMapping(nameSpace, "arg0", new ticketDetailsRequest().getClass());
        request.addProperty("arg0", param);
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(serverBaseUrl, timeOut);
        httpTransport.debug = true;
        try {
            httpTransport.call("", envelope, headerList);
            if (envelope.bodyIn instanceof SoapFault) {
                String strFault = ((SoapFault) envelope.bodyIn).faultstring;
                mExc = new Exception(strFault);

                return null;
            } else {
                SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
                if (resultsRequestSOAP.getPropertyCount() > 0) {
                    SoapObject soapObj = (SoapObject) resultsRequestSOAP.getProperty(0);
                    return new ticketDetailsResponse(soapObj);
                }
                mExc = new Exception("Empty response");

            }
        } catch (Exception exception) {
            mExc = exception;

        }
        return null;
    }

    /**
     * The task is held as a raw AsyncTask, but the anonymous class still fixes its result type to
     * tentativeBookingResponse1, so onPostExecute receives that type.
     */
    public void TentativeBookingsAsync(SoapObject param) {
        AsyncTask task = new AsyncTask<Void, Void, tentativeBookingResponse1>() {
            @Override
            protected void onPreExecute() {
                eventHandlers.ServerApiCallStarted_BSApi();
            }

            @Override
            protected tentativeBookingResponse1 doInBackground(Void... params) {
                param.addProperty("wsUser", serverApiUser);
                tentativeBookingRequest1 requestObj = new tentativeBookingRequest1(param);
                return TentativeBookings(requestObj);
            }

            @Override
            protected void onPostExecute(tentativeBookingResponse1 bServResp) {
                eventHandlers.ServerApiCallStopped_BSApi();
                if (bServResp != null) {
                    eventHandlers.ServerApiResponseRecieved_BSApi("TentativeBookings", bServResp);
                } else {
                    mExc.printStackTrace();
                    eventHandlers.ServerApiResponseRecievedWithException_BSApi(mExc);
                }
            }

        };
        task.execute();
    }

    /**
     * A tentative-booking reply with no properties counts as a failure and stores "Empty response"
     * in mExc.
     */
    public tentativeBookingResponse1 TentativeBookings(tentativeBookingRequest1 param) {
        CustomSoapSerializationEnvelope envelope = new CustomSoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.setAddAdornments(false);
        envelope.dotNet = dotNet;
        SoapObject request = new SoapObject("", "com:TentativeBookings");
        envelope.addMapping(nameSpace, "arg0", new tentativeBookingRequest1().getClass());
        request.addProperty("arg0", param);
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(serverBaseUrl, timeOut);
        httpTransport.debug = true;
        try {
            httpTransport.call("", envelope, headerList);
            if (envelope.bodyIn instanceof SoapFault) {
                String strFault = ((SoapFault) envelope.bodyIn).faultstring;
                mExc = new Exception(strFault);

                return null;
            } else {
                SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
                if (resultsRequestSOAP.getPropertyCount() > 0) {
                    SoapObject soapObj = (SoapObject) resultsRequestSOAP.getProperty(0);
                    return new tentativeBookingResponse1(soapObj);
                }
                mExc = new Exception("Empty response");

            }
        } catch (Exception exception) {
            mExc = exception;

        }
        return null;
    }

    /**
     * No state in this class links a ConfirmBooking call to an earlier TentativeBookings call; any
     * link has to travel inside the caller's param.
     */
    public void ConfirmBookingAsync(SoapObject param) {
        AsyncTask<Void, Void, confirmBkgResponse> task = new AsyncTask<Void, Void, confirmBkgResponse>() {
            @Override
            protected void onPreExecute() {
                eventHandlers.ServerApiCallStarted_BSApi();
            }

            @Override
            protected confirmBkgResponse doInBackground(Void... params) {
                param.addProperty("wsUser", serverApiUser);
                confirmBkgRequest requestObj = new confirmBkgRequest(param);
                return ConfirmBooking(requestObj);
            }

            @Override
            protected void onPostExecute(confirmBkgResponse bServResp) {
                eventHandlers.ServerApiCallStopped_BSApi();
                if (bServResp != null) {
                    eventHandlers.ServerApiResponseRecieved_BSApi("ConfirmBooking", bServResp);
                } else {
                    // Here the handler is called before the stack trace is printed.
                    eventHandlers.ServerApiResponseRecievedWithException_BSApi(mExc);
                    mExc.printStackTrace();
                }
            }

        };
        task.execute();
    }

    /**
     * Sets mExc on every path that returns null, so the wrapper's printStackTrace after the
     * handler call always has an exception to print.
     */
    public confirmBkgResponse ConfirmBooking(confirmBkgRequest param) {
        CustomSoapSerializationEnvelope envelope = new CustomSoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.setAddAdornments(false);
        envelope.dotNet = dotNet;
        SoapObject request = new SoapObject("", "com:ConfirmBooking");
        envelope.addMapping(nameSpace, "arg0", new confirmBkgRequest().getClass());
        request.addProperty("arg0", param);
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(serverBaseUrl, timeOut);
        httpTransport.debug = true;
        try {
            httpTransport.call("", envelope, headerList);

            if (envelope.bodyIn instanceof SoapFault) {
                String strFault = ((SoapFault) envelope.bodyIn).faultstring;
                mExc = new Exception(strFault);

                return null;
            } else {
                SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
                if (resultsRequestSOAP.getPropertyCount() > 0) {
                    SoapObject soapObj = (SoapObject) resultsRequestSOAP.getProperty(0);
                    return new confirmBkgResponse(soapObj);

                }
                mExc = new Exception("Empty response");

            }
        } catch (Exception exception) {
            mExc = exception;

        }
        return null;
    }

    /**
     * Full-cancellation wrapper; it follows the common flow and prints mExc before the exception
     * callback.
     */
    public void ConfirmFullCancellationAsync(SoapObject param) {
        AsyncTask<Void, Void, fullCancellationResponse> task = new AsyncTask<Void, Void, fullCancellationResponse>() {
            @Override
            protected void onPreExecute() {
                eventHandlers.ServerApiCallStarted_BSApi();
            }

            @Override
            protected fullCancellationResponse doInBackground(Void... params) {
                param.addProperty("wsUser", serverApiUser);
                fullCancellationRequest requestObj = new fullCancellationRequest(param);
                return ConfirmFullCancellation(requestObj);
            }

            @Override
            protected void onPostExecute(fullCancellationResponse bServResp) {
                eventHandlers.ServerApiCallStopped_BSApi();
                if (bServResp != null) {
                    eventHandlers.ServerApiResponseRecieved_BSApi("ConfirmFullCancellation", bServResp);
                } else {
                    mExc.printStackTrace();
                    eventHandlers.ServerApiResponseRecievedWithException_BSApi(mExc);
                }
            }

        };
        task.execute();
    }

    /**
     * As with ConfirmBooking, an empty body, a fault or an exception each leave a non-null mExc
     * behind the null return.
     */
    public fullCancellationResponse ConfirmFullCancellation(fullCancellationRequest param) {
        CustomSoapSerializationEnvelope envelope = new CustomSoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.setAddAdornments(false);
        envelope.dotNet = dotNet;
        SoapObject request = new SoapObject("", "com:ConfirmFullCancellation");
        envelope.addMapping(nameSpace, "arg0", new fullCancellationRequest().getClass());
        request.addProperty("arg0", param);
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(serverBaseUrl, timeOut);
        httpTransport.debug = true;
        try {
            httpTransport.call("", envelope, headerList);
            if (envelope.bodyIn instanceof SoapFault) {
                String strFault = ((SoapFault) envelope.bodyIn).faultstring;
                mExc = new Exception(strFault);

                return null;
            } else {
                SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
                if (resultsRequestSOAP.getPropertyCount() > 0) {
                    SoapObject soapObj = (SoapObject) resultsRequestSOAP.getProperty(0);
                    return new fullCancellationResponse(soapObj);

                }
                mExc = new Exception("Empty response");

            }
        } catch (Exception exception) {
            mExc = exception;

        }
        return null;
    }

    /**
     * ID-proof wrapper; it is the only wrapper that guards the stack-trace print.
     */
    public void GetIDProofsAsync(SoapObject param) {
        AsyncTask<Void, Void, idProofResponse> task = new AsyncTask<Void, Void, idProofResponse>() {
            @Override
            protected void onPreExecute() {
                eventHandlers.ServerApiCallStarted_BSApi();
            }

            @Override
            protected idProofResponse doInBackground(Void... params) {
                param.addProperty("wsUser", serverApiUser);
                idProofRequest requestObj = new idProofRequest(param);
                return GetIDProofs(requestObj);
            }

            @Override
            protected void onPostExecute(idProofResponse bServResp) {
                eventHandlers.ServerApiCallStopped_BSApi();
                if (bServResp != null) {
                    eventHandlers.ServerApiResponseRecieved_BSApi("GetIDProofs", bServResp);
                } else {
                    // The try block lets onPostExecute reach the handler even if printing throws,
                    // as it does when mExc is still null because GetIDProofs left it unset on an
                    // empty body.
                    try {
                        mExc.printStackTrace();
                    } catch (Exception e) {

                    }
                    eventHandlers.ServerApiResponseRecievedWithException_BSApi(mExc);
                }
            }

        };
        task.execute();
    }

    /**
     * An empty body returns null without setting mExc, unlike the booking and cancellation calls.
     */
    public idProofResponse GetIDProofs(idProofRequest param) {
        CustomSoapSerializationEnvelope envelope = new CustomSoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.setAddAdornments(false);
        envelope.dotNet = dotNet;
        SoapObject request = new SoapObject("", "com:GetIDProofs");
        envelope.addMapping(nameSpace, "arg0", new idProofRequest().getClass());
        request.addProperty("arg0", param);
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(serverBaseUrl, timeOut);
        httpTransport.debug = true;
        try {
            httpTransport.call("", envelope, headerList);
            if (envelope.bodyIn instanceof SoapFault) {
                String strFault = ((SoapFault) envelope.bodyIn).faultstring;
                mExc = new Exception(strFault);

                return null;
            } else {
                SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
                if (resultsRequestSOAP.getPropertyCount() > 0) {
                    SoapObject soapObj = (SoapObject) resultsRequestSOAP.getProperty(0);
                    return new idProofResponse(soapObj);

                }

            }
        } catch (Exception exception) {
            mExc = exception;

        }
        return null;
    }

    /**
     * Envelope subclass that changes only how the outer envelope is written. It is an inner,
     * non-static class, so it is created from BusServerApi instance methods.
     */
    public class CustomSoapSerializationEnvelope extends SoapSerializationEnvelope {

        public CustomSoapSerializationEnvelope(int version) {
            super(version);
        }

        // Writes the envelope with "soapenv" and "com" prefixes
        @Override
        public void write(XmlSerializer writer) throws IOException {
            // The prefixes are set before the Envelope start tag so that their namespace
            // declarations land on Envelope and cover both the "com:" body elements and every
            // soapenv element written below.
            writer.setPrefix("com", "com.busindia.webservices");
            // env is the SOAP envelope namespace for the version given to the constructor, which
            // is VER11 for every envelope built here.
            writer.setPrefix("soapenv", env);
            writer.startTag(env, "Envelope");

            {
                // A Header element is always written, and it is empty when the envelope has no
                // header elements to add.
                writer.startTag(env, "Header");
                writeHeader(writer);
                writer.endTag(env, "Header");

                writer.startTag(env, "Body");
                // writeBody serializes bodyOut, which setOutputSoapObject set to the request,
                // together with its mapped "arg0" object.
                writeBody(writer);
                writer.endTag(env, "Body");
            }

            writer.endTag(env, "Envelope");
        }
    }

}
