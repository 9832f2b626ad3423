// Stand-in for libGDX's Net.HttpResponse (a top-level name with '$', as the game spells it).
package com.badlogic.gdx;

import com.badlogic.gdx.net.HttpStatus;

public class Net$HttpResponse {
    private final HttpStatus status;
    private final String result;

    public Net$HttpResponse(int statusCode, String result) {
        this.status = new HttpStatus(statusCode);
        this.result = result;
    }

    /** getResultAsString() */
    public String a() {
        return result;
    }

    /** getStatus() */
    public HttpStatus b() {
        return status;
    }
}
