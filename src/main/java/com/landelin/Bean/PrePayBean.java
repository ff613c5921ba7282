/*
 * Response bean whose result, ResultEntity, carries a set of String values through plain getters
 * and setters with no logic. Every ResultEntity field is a String and reads null until set,
 * including ones named like counts or coordinates such as clockDayNum and clockLonlat.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

public class PrePayBean extends BaseResponseBean<PrePayBean.ResultEntity> {

    /**
     * Inner and non-static, so direct creation needs an enclosing PrePayBean, as in outer.new
     * ResultEntity(); a plain new PrePayBean.ResultEntity() in a static context does not compile.
     */
    public class ResultEntity {

        /**
         * goWorkTime and offWorkTime are plain Strings; no ordering between them is checked.
         */
        private String goWorkTime;
        private String offWorkTime;
        private String name;
        private String icon;
        /**
         * A String, so counting or comparing needs parsing first; Integer.parseInt throws
         * NumberFormatException on null or on non-digit text.
         */
        private String clockDayNum;
        private String company;
        /**
         * Held as one String; any split into separate numbers happens outside this class.
         */
        private String clockLonlat;
        private String clockAddress;

        /**
         * clockNowDay and clockDayNum are separate fields; neither is computed from the other.
         */
        private String clockNowDay;
        private String jobName;

        /**
         * redSpot and billRead are String flags, not booleans; Boolean.parseBoolean gives true
         * only for "true" in any letter case.
         */
        private String redSpot;

        public String getRedSpot() {
            return redSpot;
        }

        public void setRedSpot(String redSpot) {
            this.redSpot = redSpot;
        }

        public String getBillRead() {
            return billRead;
        }

        public void setBillRead(String billRead) {
            this.billRead = billRead;
        }

        /**
         * Declared after its accessors; field order has no effect on behaviour.
         */
        private String billRead;

        public String getClockNowDay() {
            return clockNowDay;
        }

        public void setClockNowDay(String clockNowDay) {
            this.clockNowDay = clockNowDay;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public String getGoWorkTime() {
            return goWorkTime;
        }

        public void setGoWorkTime(String goWorkTime) {
            this.goWorkTime = goWorkTime;
        }

        public String getOffWorkTime() {
            return offWorkTime;
        }

        public void setOffWorkTime(String offWorkTime) {
            this.offWorkTime = offWorkTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getClockDayNum() {
            return clockDayNum;
        }

        public void setClockDayNum(String clockDayNum) {
            this.clockDayNum = clockDayNum;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getClockLonlat() {
            return clockLonlat;
        }

        public void setClockLonlat(String clockLonlat) {
            this.clockLonlat = clockLonlat;
        }

        public String getClockAddress() {
            return clockAddress;
        }

        public void setClockAddress(String clockAddress) {
            this.clockAddress = clockAddress;
        }
    }
}
