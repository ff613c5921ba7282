/*
 * Response bean whose result wraps a list of RecordBean entries. Each entry holds one int and a
 * set of string fields, all exposed through getters only.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

public class SearchComBean extends BaseResponseBean<SearchComBean.ResultBean> {

    public static class ResultBean {

        private List<RecordBean> records;

        public List<RecordBean> getRecords() {
            return records;
        }
    }

    /**
     * Declared beside ResultBean rather than inside it, so code outside this class refers to it as
     * SearchComBean.RecordBean.
     */
    public static class RecordBean {

        /**
         * This is the only numeric field. It reads 0 when never set, while the string fields stay
         * null.
         */
        private int number;
        private String abbreviation;
        private String address;
        private String position;
        private String logo;
        /**
         * Held as a string, so parse it before doing any arithmetic with it.
         */
        private String numberOfEnterprise;
        private String industryClassification;
        private String id;

        public int getNumber() {
            return number;
        }

        public String getAbbreviation() {
            return abbreviation;
        }

        public String getAddress() {
            return address;
        }

        public String getPosition() {
            return position;
        }

        public String getLogo() {
            return logo;
        }

        public String getNumberOfEnterprise() {
            return numberOfEnterprise;
        }

        public String getIndustryClassification() {
            return industryClassification;
        }

        public String getId() {
            return id;
        }
    }
}
