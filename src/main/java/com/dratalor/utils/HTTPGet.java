/*
 * Fetches a URI with HTTP GET using the Apache HttpClient. It returns the response body as a
 * string, or null on any failure.
 */
package com.dratalor.utils;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;

public class HTTPGet {

	// HTTP GET Requests are made from this class

	public String establishHttpConnection(String uri) {
		BasicHttpContext httpContext = new BasicHttpContext();

		HttpParams httpParameters = new BasicHttpParams();

		// 90000 ms is 90 seconds to open the connection; the socket timeout below uses the same
		// value.
		int timeoutConnection = 90000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);

		int timeoutSocket = 90000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		// A new client is made for each call, and its connection manager is shut down in finally.
		HttpClient httpclient = new DefaultHttpClient(httpParameters);

		try {
			HttpResponse response = httpclient.execute(new HttpGet(uri),
					httpContext);
			// Decodes the body with the entity's declared charset, or ISO-8859-1 when none is
			// given.
			return EntityUtils.toString(response.getEntity());
		} catch (Exception e) {
			e.printStackTrace();
			// Every exception, timeouts included, ends here, so callers must check for null.
			return null;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}
}
