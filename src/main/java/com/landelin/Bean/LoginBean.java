/*
 * Login response whose result pairs a token string with a user profile. The profile's identity and
 * contact fields all come back as strings. Only id, phone, wechatNumber and jobStatus have
 * setters, so those four can be changed on the parsed profile while the rest stay as parsed.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

public class LoginBean extends BaseResponseBean<LoginBean.ResultBean> {

    public static class ResultBean {

        /**
         * Token returned alongside the profile; this class only stores it and returns it
         * unchanged.
         */
        private String token;
        private UserInfoBean userInfo;

        public String getToken() {
            return token;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean {

            private String id;
            /**
             * Separate from id; both are strings, and nothing here ties one to the other.
             */
            private String userId;
            private String type;
            private String phone;
            private String name;
            private String icon;
            private String wechatNumber;
            private String jobStatus;
            private String netUserType;
            private String idNumber;

            public String getId() {
                return id;
            }

            /**
             * id is one of the four profile fields that can be overwritten after parsing.
             */
            public void setId(String id) {
                this.id = id;
            }

            public String getUserId() {
                return userId;
            }

            public String getType() {
                return type;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getWechatNumber() {
                return wechatNumber;
            }

            public void setWechatNumber(String wechatNumber) {
                this.wechatNumber = wechatNumber;
            }

            public String getJobStatus() {
                return jobStatus;
            }

            public void setJobStatus(String jobStatus) {
                this.jobStatus = jobStatus;
            }

            public String getNetUserType() {
                return netUserType;
            }

            public String getIdNumber() {
                return idNumber;
            }
        }
    }
}
