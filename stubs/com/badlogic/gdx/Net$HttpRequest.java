// Stand-in for libGDX's Net.HttpRequest (a top-level name with '$', as the game spells it).
package com.badlogic.gdx;

public class Net$HttpRequest {
    /** httpMethod */
    public String a;
    /** url */
    public String b;
    /** content (the POST body) */
    public String e;

    public Net$HttpRequest(String httpMethod) {
        this.a = httpMethod;
    }
}
