// Stand-in for libGDX's com.badlogic.gdx.net.HttpStatus.
package com.badlogic.gdx.net;

public class HttpStatus {
    /** statusCode */
    public int a;

    public HttpStatus(int statusCode) {
        this.a = statusCode;
    }
}
