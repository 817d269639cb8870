/*
 * Delivers a successful CallbackTask result to its callback, passing a caller-chosen array in
 * place of the task's own params. It is a Runnable, so it can be posted as one unit.
 */
package com.obvadex.ad.net;

/**
 * CallbackTask's "result":1 without params: onSuccess with the given array in their place.
 */
final class ArrayTask implements Runnable {

    private final CallbackTask task;
    private final String result;
    private final int resultCode;
    private final Object[] arrs;

    ArrayTask(CallbackTask task, String result, int resultCode, Object[] arrs) {
        this.task = task;
        this.result = result;
        this.resultCode = resultCode;
        this.arrs = arrs;
    }

    @Override
    public void run() {
        task.callback.onSuccess(result, resultCode, arrs, task.tag);
    }
}
