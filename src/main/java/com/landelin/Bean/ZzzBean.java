/*
 * Standalone response holder that does not extend BaseResponseBean: it keeps success, message, a
 * numeric code, a timestamp and a nested result record. Unlike the inner classes of the other
 * beans here, ResultBean is static, so it can be created without an outer ZzzBean instance.
 */
package com.landelin.Bean;

public class ZzzBean {

    /**
     * Primitive fields default when never set, so an unset success reads as false and an unset
     * code or timestamp as 0.
     */
    private boolean success;
    private String message;
    private int code;
    /**
     * Null until setResult runs, so reading a value through getResult() needs a null check first.
     */
    private ResultBean result;
    private long timestamp;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Job and record details: most values are strings, while weekType and clockDay are ints that
     * read 0 until set, indistinguishable from a real zero.
     */
    public static class ResultBean {

        private String type;
        private int weekType;
        private int clockDay;
        /**
         * recordCount, weeklySalary and creditScore are kept as strings; nothing here converts
         * them to numbers.
         */
        private String recordCount;
        private String enterprise;
        private String employmentPeriod;
        private String weeklySalary;
        private String creditScore;
        private String entryTime;
        private String jobName;

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public String getEntryTime() {
            return entryTime;
        }

        public void setEntryTime(String entryTime) {
            this.entryTime = entryTime;
        }

        public String getCreditScore() {
            return creditScore;
        }

        public void setCreditScore(String creditScore) {
            this.creditScore = creditScore;
        }

        public String getWeeklySalary() {
            return weeklySalary;
        }

        public void setWeeklySalary(String weeklySalary) {
            this.weeklySalary = weeklySalary;
        }

        public String getEmploymentPeriod() {
            return employmentPeriod;
        }

        public void setEmploymentPeriod(String employmentPeriod) {
            this.employmentPeriod = employmentPeriod;
        }

        public String getEnterprise() {
            return enterprise;
        }

        public void setEnterprise(String enterprise) {
            this.enterprise = enterprise;
        }

        public String getRecordCount() {
            return recordCount;
        }

        public void setRecordCount(String recordCount) {
            this.recordCount = recordCount;
        }

        public int getWeekType() {
            return weekType;
        }

        public void setWeekType(int weekType) {
            this.weekType = weekType;
        }

        public int getClockDay() {
            return clockDay;
        }

        public void setClockDay(int clockDay) {
            this.clockDay = clockDay;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
