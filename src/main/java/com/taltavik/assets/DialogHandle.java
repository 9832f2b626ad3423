package com.taltavik.assets;

/**
 * The answer of a text dialog (PlatformBridge.createDialog): the text typed, null when none came.
 */
public final class DialogHandle {
    public String text;
}
