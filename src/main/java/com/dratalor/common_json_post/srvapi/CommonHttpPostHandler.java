/*
 * Callbacks through which CommonHttpPostSrvApi reports that a request started, finished with a
 * status and data, or failed.
 */
package com.dratalor.common_json_post.srvapi;

public interface CommonHttpPostHandler {

    void CommonHttpPostApiStarted(String source);
    void CommonHttpPostApiFinished(String source, String status, Object data);
    void CommonHttpPostApiError(String source, String status);
}
