/*
 * Holds the settings of one ad request, filled only through the nested Builder. Each Builder
 * setter writes straight into one private instance and returns the Builder for chaining, and build
 * hands that instance out. The outer class offers getters and no setters, so a built request is
 * changed only through the Builder that made it.
 */
package com.obvadex.b.main.info;

import android.view.ViewGroup;

/**
 * One ad request as the app describes it: the position, how many ads, the app id, extra data
 * echoed back in reports, the wanted orientation, an annotation for direct ads and, for a splash,
 * the container it shows in.
 */
public class ObvaDexAD {

    /**
     * The string fields start empty rather than null, so getPositionid, getAppid and
     * getExtendExtra return null only if a setter was given null.
     */
    private String positionid = "";
    /**
     * Defaults to one ad when setAdCount is never called.
     */
    private int count = 1;
    private String appid = "";
    private String extendExtra = "";
    /**
     * Defaults to 1 when setOrientation is never called.
     */
    private int orientation = 1;
    /**
     * annotation and view have no default and stay null unless they are set.
     */
    private String annotation;
    private ViewGroup view;

    public String getPositionid() {
        return positionid;
    }

    public int getCount() {
        return count;
    }

    public String getAppid() {
        return appid;
    }

    public String getExtendExtra() {
        return extendExtra;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getAnnotation() {
        return annotation;
    }

    public ViewGroup getView() {
        return view;
    }

    /**
     * build returns the same instance the setters write into, so a setter called after build still
     * changes that ad. Use a fresh Builder for each request.
     */
    public static class Builder {
        private final ObvaDexAD ad = new ObvaDexAD();

        public Builder setPositionid(String positionid) {
            ad.positionid = positionid;
            return this;
        }

        public Builder setAdCount(int count) {
            ad.count = count;
            return this;
        }

        public Builder setAppid(String appid) {
            ad.appid = appid;
            return this;
        }

        public Builder setExtendExtra(String extendExtra) {
            ad.extendExtra = extendExtra;
            return this;
        }

        public Builder setOrientation(int orientation) {
            ad.orientation = orientation;
            return this;
        }

        public Builder setAnnotation(String annotation) {
            ad.annotation = annotation;
            return this;
        }

        public Builder setView(ViewGroup view) {
            ad.view = view;
            return this;
        }

        public ObvaDexAD build() {
            return ad;
        }
    }
}
