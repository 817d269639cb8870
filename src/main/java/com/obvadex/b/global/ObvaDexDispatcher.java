/*
 * Runs a handler by class: each dispatch builds a fresh instance by reflection and calls handle
 * with the arguments. Handlers therefore keep no state between jobs and run on the caller's
 * thread.
 */
package com.obvadex.b.global;

import com.obvadex.ad.net.AdLogger;
import com.obvadex.ad.net.ThrowableUtils;

/**
 * Hands a job's arguments to a handler class: a new instance of the class handles them.
 */
public class ObvaDexDispatcher {

    /**
     * A class that the dispatcher can run; it needs a public no-argument constructor.
     */
    public interface Handler {
        void handle(Object... args);
    }

    /**
     * Creates handlerClass and passes it args. A failing handler is logged, never thrown to the
     * caller.
     */
    public static void dispatcher(Class<? extends Handler> handlerClass, Object... args) {
        try {
            // newInstance needs an accessible no-argument constructor; its failures and any
            // exception thrown by handle are caught together.
            handlerClass.newInstance().handle(args);
        } catch (Throwable e) {
            // The full stack trace is logged, and the caller carries on.
            AdLogger.logError("dispatcher " + handlerClass.getSimpleName() + " failed: " + ThrowableUtils.stackTraceOf(e));
        }
    }
}
