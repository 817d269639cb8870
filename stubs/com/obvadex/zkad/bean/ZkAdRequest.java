// Stand-in for the direct-ad SDK's ZkAdRequest: the position id of a request (an annotation
// is taken, not kept).
package com.obvadex.zkad.bean;

public class ZkAdRequest {
    private final String positionId;

    private ZkAdRequest(Builder builder) {
        positionId = builder.positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private String positionId;

        public Builder setPositionId(String positionId) {
            this.positionId = positionId;
            return this;
        }

        public Builder setAnnotation(String annotation) {
            return this;
        }

        public ZkAdRequest build() {
            return new ZkAdRequest(this);
        }
    }
}
