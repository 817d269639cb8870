// Stand-in for the JD ad SDK's JadPlacementParams: what a splash placement asks for.
package com.jd.ad.sdk.work;

public class JadPlacementParams {
    private String placementId;
    private float width;
    private float height;
    private int skipTime;

    public String getPlacementId() {
        return placementId;
    }

    /** Width in dp. */
    public float getWidth() {
        return width;
    }

    /** Height in dp. */
    public float getHeight() {
        return height;
    }

    /** Countdown length in seconds. */
    public int getSkipTime() {
        return skipTime;
    }

    public static class Builder {
        private final JadPlacementParams params = new JadPlacementParams();

        public Builder setPlacementId(String placementId) {
            params.placementId = placementId;
            return this;
        }

        /** Size in dp. */
        public Builder setSize(float width, float height) {
            params.width = width;
            params.height = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setSkipTime(int seconds) {
            params.skipTime = seconds;
            return this;
        }

        /** Seconds the load may take. */
        public Builder setTolerateTime(float seconds) {
            return this;
        }

        public JadPlacementParams build() {
            return params;
        }
    }
}
