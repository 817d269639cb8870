/*
 * A Runnable that hands a successful CallbackTask result and its HTTP status to the task's
 * callback, together with the request's own params and its tag.
 */
package com.obvadex.ad.net;

/**
 * CallbackTask's "result":1 with params: onSuccess(body, status, params, tag).
 */
final class CallbackSuccessTask implements Runnable {

    private final CallbackTask task;
    private final String result;
    private final int resultCode;

    CallbackSuccessTask(CallbackTask task, String result, int resultCode) {
        this.task = task;
        this.result = result;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        task.callback.onSuccess(result, resultCode, task.params, task.tag);
    }
}
