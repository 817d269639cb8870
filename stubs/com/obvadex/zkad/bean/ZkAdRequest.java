// Stand-in for the direct-ad SDK's ZkAdRequest: the position id (and optional annotation) of a request.
package com.obvadex.zkad.bean;

public class ZkAdRequest {
    private final String positionId;
    private final String annotation;

    private ZkAdRequest(Builder b) {
        positionId = b.positionId;
        annotation = b.annotation;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getAnnotation() {
        return annotation;
    }

    public static class Builder {
        private String positionId;
        private String annotation;

        public Builder setPositionId(String positionId) {
            this.positionId = positionId;
            return this;
        }

        public Builder setAnnotation(String annotation) {
            this.annotation = annotation;
            return this;
        }

        public ZkAdRequest build() {
            return new ZkAdRequest(this);
        }
    }
}
