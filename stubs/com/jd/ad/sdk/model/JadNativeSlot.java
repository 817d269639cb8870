// Stand-in for the JD ad SDK's JadNativeSlot: one feed ad request (placement, image size, deep link).
package com.jd.ad.sdk.model;

/**
 * What a feed ad load asks for.
 */
public class JadNativeSlot {

    private String placementId;
    private int imageWidth;
    private int imageHeight;
    private boolean supportDeepLink;

    public String getPlacementId() {
        return placementId;
    }

    public static class Builder {
        private final JadNativeSlot slot = new JadNativeSlot();

        public Builder setPlacementId(String placementId) {
            slot.placementId = placementId;
            return this;
        }

        public Builder setImageSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public JadNativeSlot build() {
            return slot;
        }
    }
}
