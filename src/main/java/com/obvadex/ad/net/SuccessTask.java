/*
 * Delivers a RequestTask's successful body to its callback, with 0 as the status, the request's
 * params, and refs as its tag.
 */
package com.obvadex.ad.net;

/**
 * RequestTask's success with params: onSuccess(body, 0, params, refs) on the main thread.
 */
final class SuccessTask implements Runnable {

    private final RequestTask task;
    private final String result;
    private final String refs;

    SuccessTask(RequestTask task, String result, String refs) {
        this.task = task;
        this.result = result;
        this.refs = refs;
    }

    @Override
    public void run() {
        task.callback.onSuccess(result, 0, task.params, refs);
    }
}
