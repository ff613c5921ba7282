/*
 * Response bean whose result holds one user profile. Its seven fields are all kept as strings and
 * have getters only.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

public class UserBean extends BaseResponseBean<UserBean.ResultBean> {

    public static class ResultBean {

        private String name;
        private String sex;
        /**
         * A string, not a Date, so it must be parsed before any date arithmetic.
         */
        private String birthday;
        private String wechatNumber;
        private String timeToWork;
        private String personalAdvantage;
        private String icon;

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getWechatNumber() {
            return wechatNumber;
        }

        public String getTimeToWork() {
            return timeToWork;
        }

        public String getPersonalAdvantage() {
            return personalAdvantage;
        }

        public String getIcon() {
            return icon;
        }
    }
}
