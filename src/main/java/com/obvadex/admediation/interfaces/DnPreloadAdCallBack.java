/*
 * Two-way outcome of a preload; onError's position indexes the failed entry, so the caller can
 * resume from it.
 */
package com.obvadex.admediation.interfaces;

/**
 * Outcome of one preload (reward, full-screen or feed-template ad) for the entry the loader was
 * given: success with the platform's code, or an error with the entry's position so the caller can
 * move on to the next entry.
 */
public interface DnPreloadAdCallBack {
    void onSuccess(int code);

    void onError(int position, int code, String msg);
}
