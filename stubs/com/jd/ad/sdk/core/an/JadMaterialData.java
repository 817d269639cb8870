// Stand-in for the JD ad SDK's JadMaterialData: the texts and image of one feed ad.
package com.jd.ad.sdk.core.an;

/**
 * One feed ad's material.
 */
public class JadMaterialData {

    private final String title;
    private final String description;
    private final String imageUrl;

    public JadMaterialData(String title, String description, String imageUrl) {
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
