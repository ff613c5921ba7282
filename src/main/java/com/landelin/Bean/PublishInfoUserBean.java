/*
 * Response that lists records of people. Each record has name, phone, idNumber, extend1,
 * expectPlace, expectWork, age and sex, all strings. RecodeEntity is a sibling of ResultEntity and
 * is the element type of its records list, and no paging fields come with it.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

public class PublishInfoUserBean extends BaseResponseBean<PublishInfoUserBean.ResultEntity> {

    public static class ResultEntity {

        private List<RecodeEntity> records;

        public List<RecodeEntity> getRecords() {
            return records;
        }
    }

    public static class RecodeEntity {

        private String name;
        private String phone;
        private String idNumber;
        private String extend1;
        private String expectPlace;
        private String expectWork;
        /**
         * Age is a string, not a number, so it must be parsed before any numeric comparison.
         */
        private String age;
        private String sex;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getExtend1() {
            return extend1;
        }

        public String getExpectPlace() {
            return expectPlace;
        }

        public String getExpectWork() {
            return expectWork;
        }

        public String getAge() {
            return age;
        }

        public String getSex() {
            return sex;
        }
    }
}
