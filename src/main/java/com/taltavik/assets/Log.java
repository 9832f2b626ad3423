package com.taltavik.assets;

/**
 * The game's log on standard output: log prints a message, error a message with its exception.
 * A message given a level prints only when the level is at most logLevel.
 */
public final class Log {
    public static int logLevel;

    public static void log(String message) {
        System.out.println(message);
    }

    public static void log(String message, short level) {
        if (level <= logLevel) {
            log(message);
        }
    }

    public static void error(String message, Exception ex) {
        System.out.println(message + ": " + ex);
    }
}
