/*
 * Response that lists job records. Each record holds a position, city, industry, status and an int
 * salary range. The list comes with no paging fields.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class ManageJobBean extends BaseResponseBean<ManageJobBean.ResultBean> {

    public static class ResultBean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * Rows implement Serializable while the enclosing ResultBean does not, so single rows can
         * be serialized on their own.
         */
        public static class RecordsBean implements Serializable {

            private String id;
            private String position;
            private String city;
            private String industry;
            private String jobStatus;
            /**
             * Both bounds are ints, so a missing value reads 0; nothing here keeps salaryMin at or
             * below salaryMax.
             */
            private int salaryMin;
            private int salaryMax;

            public String getId() {
                return id;
            }

            public String getPosition() {
                return position;
            }

            public String getCity() {
                return city;
            }

            public String getIndustry() {
                return industry;
            }

            public String getJobStatus() {
                return jobStatus;
            }

            public int getSalaryMin() {
                return salaryMin;
            }

            public int getSalaryMax() {
                return salaryMax;
            }
        }
    }
}
