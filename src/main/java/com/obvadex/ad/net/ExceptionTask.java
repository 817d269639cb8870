/*
 * Reports a CallbackTask whose request threw to its callback. It passes a fixed message together
 * with the HTTP status and body result that had been read before the failure.
 */
package com.obvadex.ad.net;

/**
 * CallbackTask's request that threw: onError with the result and status it had reached.
 */
final class ExceptionTask implements Runnable {

    private final CallbackTask task;
    private final int result;
    private final int resultCode;

    ExceptionTask(CallbackTask task, int result, int resultCode) {
        this.task = task;
        this.result = result;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        task.callback.onError("Request Exception", resultCode, result, task.params, task.tag);
    }
}
