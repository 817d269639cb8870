/*
 * Reports an unexpected HTTP status to the CallbackTask's callback as an error. The message quotes
 * the status, and the result is 0 because no body result was read.
 */
package com.obvadex.ad.net;

/**
 * CallbackTask's answer with a status other than 200/201: onError with that status.
 */
final class CodeErrorTask implements Runnable {

    private final CallbackTask task;
    private final int resultCode;

    CodeErrorTask(CallbackTask task, int resultCode) {
        this.task = task;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        task.callback.onError("请求服务器返回的Code为：" + resultCode, resultCode, 0, task.params, task.tag);
    }
}
