/*
 * Response type whose result holds check-in day counts, a list of check-in records and a list of
 * advance-amount options. Everything is stored as text except two boolean flags. The three classes
 * are non-static inner classes, so each instance keeps a reference to an enclosing
 * PrePayDetailBean, and code outside it must create them through an outer instance.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

public class PrePayDetailBean extends BaseResponseBean<PrePayDetailBean.ResultEntity> {


        /**
         * One check-in entry; its only value is the creation time, kept as an unparsed string.
         */
        public class ClockInfoEntity {

            private String createTime;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }

    /**
     * One advance option: cycleDay and money stay strings with no numeric checking, while
     * isChecked and isUsed start false until a setter changes them.
     */
    public class AdvanceAmountEntity {
        private boolean isChecked;

        /**
         * The accessor pairs are isUsed/setUsed and isChecked/setChecked, so the bean property
         * names are "used" and "checked" even though the fields keep the "is" prefix.
         */
        public boolean isUsed() {
            return isUsed;
        }

        public void setUsed(boolean used) {
            isUsed = used;
        }

        private boolean isUsed;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        private String cycleDay;
        private String money;

        public String getCycleDay() {
            return cycleDay;
        }

        public void setCycleDay(String cycleDay) {
            this.cycleDay = cycleDay;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }


    /**
     * Both lists are null until set, and the getters hand back the stored list itself, so callers
     * that edit it change this object.
     */
    public class ResultEntity {

        private String continuityDays;
        private String accumulateDays;
        private String availableDaye;
        private List<ClockInfoEntity> clockInfo;
        private List<AdvanceAmountEntity> advanceAmount;

        public String getContinuityDays() {
            return continuityDays;
        }

        public void setContinuityDays(String continuityDays) {
            this.continuityDays = continuityDays;
        }

        public String getAccumulateDays() {
            return accumulateDays;
        }

        public void setAccumulateDays(String accumulateDays) {
            this.accumulateDays = accumulateDays;
        }

        public String getAvailableDaye() {
            return availableDaye;
        }

        public void setAvailableDaye(String availableDaye) {
            this.availableDaye = availableDaye;
        }

        public List<ClockInfoEntity> getClockInfo() {
            return clockInfo;
        }

        public void setClockInfo(List<ClockInfoEntity> clockInfo) {
            this.clockInfo = clockInfo;
        }

        public List<AdvanceAmountEntity> getAdvanceAmount() {
            return advanceAmount;
        }

        public void setAdvanceAmount(List<AdvanceAmountEntity> advanceAmount) {
            this.advanceAmount = advanceAmount;
        }


    }
}
