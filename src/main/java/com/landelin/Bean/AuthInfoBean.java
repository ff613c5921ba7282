/*
 * Identity-verification reply holding ID number, real name, bank card and bank details, phone, and
 * the ID card front, back and face image fields. ResultBean is Serializable, so it can be put
 * whole into an Intent or Bundle as one extra. Every field is a string, and one that is missing
 * from the reply stays null.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.io.Serializable;

public class AuthInfoBean extends BaseResponseBean<AuthInfoBean.ResultBean> {

    public static class ResultBean implements Serializable {

        private String idNumber;
        private String bankCardNumber;
        private String realName;
        private String idCardFrontImageUrl;
        private String idCardBackImageUrl;
        private String faceImageUrl;
        private String phone;
        private String openingBank;
        private String openingAddress;

        public String getIdNumber() {
            return idNumber;
        }

        public String getBankCardNumber() {
            return bankCardNumber;
        }

        public String getRealName() {
            return realName;
        }

        public String getIdCardFrontImageUrl() {
            return idCardFrontImageUrl;
        }

        public String getIdCardBackImageUrl() {
            return idCardBackImageUrl;
        }

        public String getFaceImageUrl() {
            return faceImageUrl;
        }

        public String getPhone() {
            return phone;
        }

        public String getOpeningBank() {
            return openingBank;
        }

        public String getOpeningAddress() {
            return openingAddress;
        }
    }
}
