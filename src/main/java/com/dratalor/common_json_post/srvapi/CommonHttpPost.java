package com.dratalor.common_json_post.srvapi;

import org.json.JSONObject;

import com.dratalor.utils.BusIndiaHttp;

public class CommonHttpPost {

	// POSTs the JSON and returns the body, or null on failure (no exception leaves here)
	public String sEstablishCommonHttpPostConn(String url, JSONObject json) {
		return new BusIndiaHttp().establishHttpConnection(url, json);
	}
}
