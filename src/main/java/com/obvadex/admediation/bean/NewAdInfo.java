/*
 * Gson-mapped model of the aggregation answer: a list of DataBean entries in the order they are
 * tried. Each entry names its ad source, ids, price, extra data and the union app and position
 * ids. There are only getters, and Gson fills the private fields by name, so renaming a field
 * stops that JSON field from being read.
 */
package com.obvadex.admediation.bean;

import java.util.List;

/**
 * The aggregation server's answer for one position: the ordered ad sources to try. Field names
 * are the JSON names.
 */
public class NewAdInfo {

    /**
     * Null when the JSON has no data field.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** 0 direct ads, 5 Tencent, 15 JD, 16 Kuaishou. */
        private int ad_from;
        private String aid;
        private String price;
        private String extra_info;
        /**
         * An int that Gson sets to 0 when the field is absent.
         */
        private int download_tip;
        /**
         * Null for entries without union data, which is why AdReportHandler checks it before
         * reading the ids.
         */
        private UnionInfoBean unionInfo;

        public int getAd_from() {
            return ad_from;
        }

        public String getAid() {
            return aid;
        }

        public String getPrice() {
            return price;
        }

        public String getExtra_info() {
            return extra_info;
        }

        public int getDownload_tip() {
            return download_tip;
        }

        public UnionInfoBean getUnionInfo() {
            return unionInfo;
        }

        public static class UnionInfoBean {
            private String appId;
            private String positionId;

            public String getAppId() {
                return appId;
            }

            public String getPositionId() {
                return positionId;
            }
        }
    }
}
