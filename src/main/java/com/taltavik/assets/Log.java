package com.taltavik.assets;

/**
 * The game's log on standard output. The files call its two operations by several names: log,
 * write, print and info print a message; error and logError print a message with its exception.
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

    public static void write(String message) {
        log(message);
    }

    public static void write(String message, short level) {
        log(message, level);
    }

    public static void print(String message) {
        log(message);
    }

    public static void info(String message) {
        log(message);
    }

    public static void info(String message, short level) {
        log(message, level);
    }

    public static void error(String message, Exception ex) {
        System.out.println(message + ": " + ex);
    }

    public static void logError(String message, Exception ex) {
        error(message, ex);
    }
}
