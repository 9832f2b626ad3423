/*
 * Finishes a POST started by PlatformService.requestServer, storing a 200 body in serverResponse
 * and null otherwise. Unlike the GET listener, a non-200 status is also logged and queued as an
 * error report with the code in its title. Every path sets responseReceived.
 */
package com.taltavik.assets;

import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;

final class ServerPostListener implements HttpResponseListener
{
    @Override
    public final void handleHttpResponse(final HttpResponse response) {
        int statusCode = -1;
        try {
            statusCode = response.getStatus().statusCode;
            if (statusCode == 200) {
                PlatformService.serverResponse = response.getResultAsString();
                PlatformService.responseReceived = true;
            }
            else {
                // The new exception only carries a stack trace; a 404, for example, is filed under
                // a title ending in "code:404".
                Log.error("PlatformService->Invalid Status code:" + statusCode, new Exception());
                PlatformService.reportError("PlatformService->Invalid Status code:" + statusCode, new Exception());
                PlatformService.serverResponse = null;
                PlatformService.responseReceived = true;
            }
        }
        catch (Exception ex) {
            Log.error("PlatformService->GetStringFromServerPostIN:" + statusCode, ex);
            PlatformService.reportError("PlatformService->GetStringFromServerPostIN:" + statusCode, ex);
            PlatformService.serverResponse = null;
            PlatformService.responseReceived = true;
        }
    }
    
    @Override
    public final void failed() {
        // Queues no report; serverResponse keeps the null that requestServer set before sending.
        Log.log("failed");
        PlatformService.responseReceived = true;
    }
}
