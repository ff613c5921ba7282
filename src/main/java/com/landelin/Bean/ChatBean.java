/*
 * Chat list reply holding a list of records. Each record is a saved-jobs record extended with a
 * person's details. Gson also fills the inherited fields from the same JSON object, so one row
 * carries both the job data and the person data.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

public class ChatBean extends BaseResponseBean<ChatBean.ResultBean> {

    public static class ResultBean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * A saved-jobs row with, on the recruiter's side, the seeker's details.
         */
        public static class RecordsBean extends SaveListBean.ResultBean.RecordsBean {

            private String name;
            private String sex;
            private String age;
            private String address;
            private String phone;

            public String getName() {
                return name;
            }

            public String getSex() {
                return sex;
            }

            public String getAge() {
                return age;
            }

            public String getAddress() {
                return address;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
