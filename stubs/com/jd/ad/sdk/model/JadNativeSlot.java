// Stand-in for the JD ad SDK's JadNativeSlot: one feed ad request; only the placement id
// is kept (the image size and deep-link switch are taken, not read).
package com.jd.ad.sdk.model;

/**
 * What a feed ad load asks for.
 */
public class JadNativeSlot {

    private String placementId;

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
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public JadNativeSlot build() {
            return slot;
        }
    }
}
