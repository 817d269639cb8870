/*
 * Reports a RequestTask's unexpected HTTP status to its callback as an error, with 0 as the result
 * and refs, not a task tag, as the request's tag.
 */
package com.obvadex.ad.net;

/**
 * RequestTask's answer with a status other than 200/201: onError with that status.
 */
final class FailureTask implements Runnable {

    private final RequestTask task;
    private final int resultCode;
    private final String refs;

    FailureTask(RequestTask task, int resultCode, String refs) {
        this.task = task;
        this.resultCode = resultCode;
        this.refs = refs;
    }

    @Override
    public void run() {
        task.callback.onError("请求服务器返回的Code为：" + resultCode, resultCode, 0, task.params, refs);
    }
}
