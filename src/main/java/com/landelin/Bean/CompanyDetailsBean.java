/*
 * Company detail reply holding the company's id and type, abbreviation, size, industry, logo,
 * profile, picture, video, address and a combined longitude-and-latitude string. Every field is a
 * string. type is the only field with a setter, so it is the one value callers can change after
 * parsing.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

public class CompanyDetailsBean extends BaseResponseBean<CompanyDetailsBean.ResultBean> {

    public static class ResultBean {

        private String id;
        private String type;
        private String ifJoinZzz;
        private String abbreviation;
        private String numberOfEnterprise;
        private String industryClassification;
        private String logo;
        private String companyProfile;
        private String companyPicture;
        /**
         * Both coordinates arrive together in this one string, and this bean does not split them.
         */
        private String longitudeandlatitude;
        private String companyVedio;
        private String address;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIfJoinZzz() {
            return ifJoinZzz;
        }

        public String getAbbreviation() {
            return abbreviation;
        }

        public String getNumberOfEnterprise() {
            return numberOfEnterprise;
        }

        public String getIndustryClassification() {
            return industryClassification;
        }

        public String getLogo() {
            return logo;
        }

        public String getCompanyProfile() {
            return companyProfile;
        }

        public String getCompanyPicture() {
            return companyPicture;
        }

        public String getLongitudeandlatitude() {
            return longitudeandlatitude;
        }

        public String getCompanyVedio() {
            return companyVedio;
        }

        public String getAddress() {
            return address;
        }
    }
}
