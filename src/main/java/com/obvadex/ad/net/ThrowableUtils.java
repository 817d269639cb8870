/*
 * Captures a Throwable's printed stack trace, including its cause chain, as a string by printing
 * into an in-memory writer instead of stderr.
 */
package com.obvadex.ad.net;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns a Throwable into text for logs and error callbacks.
 */
public class ThrowableUtils {

    /**
     * The full stack trace, causes included.
     */
    public static String stackTraceOf(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
