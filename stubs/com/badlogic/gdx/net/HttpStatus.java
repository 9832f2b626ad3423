// Stand-in for libGDX's com.badlogic.gdx.net.HttpStatus.
package com.badlogic.gdx.net;

public class HttpStatus {
    public int statusCode;

    public HttpStatus(int statusCode) {
        this.statusCode = statusCode;
    }
}
