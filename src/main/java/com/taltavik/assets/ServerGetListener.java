/*
 * Finishes a GET started by PlatformService.getFromServer. A 200 response's body becomes
 * serverResponse, any other status or exception leaves null, and every path, failed() included,
 * sets responseReceived so the caller's poll ends.
 */
package com.taltavik.assets;

import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;

final class ServerGetListener implements HttpResponseListener
{
    @Override
    public final void handleHttpResponse(final HttpResponse response) {
        // Starts at -1, so a failure inside getStatus shows up as ":-1" in the logged and reported
        // title.
        int statusCode = -1;
        try {
            statusCode = response.getStatus().statusCode;
            if (statusCode == 200) {
                PlatformService.serverResponse = response.getResultAsString();
            }
            else {
                PlatformService.serverResponse = null;
            }
            PlatformService.responseReceived = true;
        }
        catch (Exception ex) {
            Log.error("PlatformService->GetStringFromServerIN:" + statusCode, ex);
            PlatformService.reportError("PlatformService->GetStringFromServerIN:" + statusCode, ex);
            PlatformService.serverResponse = null;
            PlatformService.responseReceived = true;
        }
    }
    
    @Override
    public final void failed() {
        PlatformService.responseReceived = true;
    }
}
