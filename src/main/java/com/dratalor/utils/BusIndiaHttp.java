/*
 * Sends a JSON body by HTTP POST and returns the reply body as UTF-8 text. Any failure, whether
 * from the network, the server status or an exception, comes back as null.
 */
package com.dratalor.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class BusIndiaHttp extends HTTPGet {

	// POSTs the JSON to url and returns the response body, or null on failure
	public String establishHttpConnection(String url, JSONObject json) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Allows 90 seconds to connect and 90 to read; a slower server ends in a timeout
			// exception, which gives null below.
			conn.setConnectTimeout(90000);
			conn.setReadTimeout(90000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(json.toString().getBytes("UTF-8"));
			out.close();
			// Any status but 200, such as 201 or 500, gives null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at the end of the stream; with a 4096-byte buffer it never returns 0
			// here.
			for (int n; (n = in.read(buf)) > 0;)
				body.write(buf, 0, n);
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, including the early returns, so the connection is always
			// released.
			if (conn != null)
				conn.disconnect();
		}
	}
}
