/*
 * Response that lists records, each with days, amountMoney, createTime and applyStatus, all
 * strings. RecordsEntity sits beside ResultEntity, and the list comes with no paging fields.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

public class PrePayListBean extends BaseResponseBean<PrePayListBean.ResultEntity> {

    public static class ResultEntity {

        private List<RecordsEntity> records;

        public List<RecordsEntity> getRecords() {
            return records;
        }
    }

    public static class RecordsEntity {

        private String days;
        /**
         * Money amount held as a string; this class does no numeric parsing or rounding.
         */
        private String amountMoney;
        private String createTime;
        private String applyStatus;

        public String getDays() {
            return days;
        }

        public String getAmountMoney() {
            return amountMoney;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getApplyStatus() {
            return applyStatus;
        }
    }
}
