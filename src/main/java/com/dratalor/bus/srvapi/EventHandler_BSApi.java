/*
 * Callbacks a server API call uses to report start, stop, a response tagged with its method name,
 * or a failure.
 */
package com.dratalor.bus.srvapi;

public interface EventHandler_BSApi {
	public void ServerApiCallStopped_BSApi();
	public void ServerApiCallStarted_BSApi();
	public void ServerApiResponseRecieved_BSApi(String method, Object response);
	public void ServerApiResponseRecievedWithException_BSApi(Exception Exc);
	
}
