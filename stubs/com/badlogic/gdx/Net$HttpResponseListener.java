// Stand-in for libGDX's Net.HttpResponseListener (a top-level name with '$', as the game spells it).
package com.badlogic.gdx;

public interface Net$HttpResponseListener {
    /** handleHttpResponse(response) */
    void a(Net$HttpResponse response);

    /** failed() */
    void a();
}
