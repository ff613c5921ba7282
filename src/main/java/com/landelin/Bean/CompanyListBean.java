package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

// Paging sits beside result here, not inside it.
public class CompanyListBean extends BaseResponseBean<List<CompanyListBean.ResultBean>> {

    private int current;
    private int pages;

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }

    public static class ResultBean {

        private int number;
        private String abbreviation;
        private String address;
        private String position;
        private String logo;
        private String numberOfEnterprise;
        private String industryClassification;
        private String id;
        private String enterpriseId;
        private String ifJoinZzz;
        private String classify;

        public int getNumber() {
            return number;
        }

        public String getAbbreviation() {
            return abbreviation;
        }

        public String getAddress() {
            return address;
        }

        public String getPosition() {
            return position;
        }

        public String getLogo() {
            return logo;
        }

        public String getNumberOfEnterprise() {
            return numberOfEnterprise;
        }

        public String getIndustryClassification() {
            return industryClassification;
        }

        public String getId() {
            return id;
        }

        public String getEnterpriseId() {
            return enterpriseId;
        }

        public String getIfJoinZzz() {
            return ifJoinZzz;
        }

        public String getClassify() {
            return classify;
        }
    }
}
