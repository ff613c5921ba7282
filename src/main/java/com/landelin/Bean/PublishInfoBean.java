/*
 * Response type whose result wraps a list of records, each describing one posting by city,
 * position, expected work, expected place and hoped-for salary, all kept as plain strings. Both
 * classes are non-static inner classes, so creating one needs an enclosing PublishInfoBean
 * instance.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

public class PublishInfoBean extends BaseResponseBean<PublishInfoBean.ResultEntity> {


        public class ResultEntity {

        /**
         * Null until set; getRecords returns the stored field, so edits through it reach this
         * object.
         */
        private List<RecodeEntity> records;

        public List<RecodeEntity> getRecords() {
            return records;
        }

        public void setRecords(List<RecodeEntity> records) {
            this.records = records;
        }
    }

        public class RecodeEntity {
            private String city;
            private String position;
            private String expectWork;
            private String expectPlace;
            /**
             * The salary stays text, so any range or formatting is whatever value was set.
             */
            private String hopeSalary;

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getExpectWork() {
                return expectWork;
            }

            public void setExpectWork(String expectWork) {
                this.expectWork = expectWork;
            }

            public String getExpectPlace() {
                return expectPlace;
            }

            public void setExpectPlace(String expectPlace) {
                this.expectPlace = expectPlace;
            }

            public String getHopeSalary() {
                return hopeSalary;
            }

            public void setHopeSalary(String hopeSalary) {
                this.hopeSalary = hopeSalary;
            }
        }
}
