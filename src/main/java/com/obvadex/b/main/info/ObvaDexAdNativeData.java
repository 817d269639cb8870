/*
 * Read-only accessors for one loaded feed ad's title, description and image URL.
 */
package com.obvadex.b.main.info;

/**
 * One self-rendered feed ad as the app renders it: the texts and the image read from the ad
 * SDK's own ad.
 */
public interface ObvaDexAdNativeData {

    String getTitle();

    String getDescription();

    String getImageUrl();
}
