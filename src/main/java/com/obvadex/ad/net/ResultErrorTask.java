/*
 * Passes a CallbackTask answer that came with an accepted HTTP status but a failing body result to
 * onError. The whole body is the message, so the caller can inspect it, followed by the status and
 * that result.
 */
package com.obvadex.ad.net;

/**
 * CallbackTask's 200/201 answer whose "result" is not 1: onError(body, status, result, ...).
 */
final class ResultErrorTask implements Runnable {

    private final CallbackTask task;
    private final String resultContent;
    private final int result;
    private final int resultCode;

    ResultErrorTask(CallbackTask task, String resultContent, int result, int resultCode) {
        this.task = task;
        this.resultContent = resultContent;
        this.result = result;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        task.callback.onError(resultContent, resultCode, result, task.params, task.tag);
    }
}
