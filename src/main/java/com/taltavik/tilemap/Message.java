/*
 * Data for one timed on-screen text. The constructor multiplies the caller's start Vector3 in
 * place, and MessageQueue divides by 1000 when drawing.
 */
package com.taltavik.tilemap;

import com.taltavik.assets.PlatformService;

public final class Message {

    public String text;
    public int duration;
    public Vector3 startPosition;
    public Vector3 endPosition;
    public boolean finished;
    public long startTime;

    public Message(final String text_, final int duration_, Vector3 startPos_, final Vector3 endPos_) {
        this.text = text_;

        this.duration = duration_;

        // Scale the start position up by 1000
        this.startPosition = startPos_;
        this.startPosition.x *= 1000;
        this.startPosition.y *= 1000;
        this.endPosition = endPos_;

        this.finished = false;

        // startTime anchors the message age used for scaling in MessageQueue.draw and for expiry
        // in ObjectManager.updateAll.
        this.startTime = PlatformService.getTimeMillis();    //set start time

    }
}
