package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

public class ChatBean extends BaseResponseBean<ChatBean.ResultBean> {

    public static class ResultBean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {

            private String projectId;
            private String jobName;
            private String enterpriseName;
            private String orgCode;
            private String abbreviation;
            private String enterpriseAddress;
            private String education;
            private String workexperience;
            private String teamIntroducelable;
            private String ifJoinZzz;
            private String ifJoinAssemble;
            private String highReturnFee;
            private String recommendFee;
            private String longitudeandlatitude;
            private String logo;
            private int salary;
            private int maxsalary;
            private String entryNum;
            private String needPeopleNumber;
            private String name;
            private String sex;
            private String age;
            private String address;
            private String phone;

            public String getProjectId() {
                return projectId;
            }

            public String getJobName() {
                return jobName;
            }

            public String getEnterpriseName() {
                return enterpriseName;
            }

            public String getOrgCode() {
                return orgCode;
            }

            public String getAbbreviation() {
                return abbreviation;
            }

            public String getEnterpriseAddress() {
                return enterpriseAddress;
            }

            public String getEducation() {
                return education;
            }

            public String getWorkexperience() {
                return workexperience;
            }

            public String getTeamIntroducelable() {
                return teamIntroducelable;
            }

            public String getIfJoinZzz() {
                return ifJoinZzz;
            }

            public String getIfJoinAssemble() {
                return ifJoinAssemble;
            }

            public String getHighReturnFee() {
                return highReturnFee;
            }

            public String getRecommendFee() {
                return recommendFee;
            }

            public String getLongitudeandlatitude() {
                return longitudeandlatitude;
            }

            public String getLogo() {
                return logo;
            }

            public int getSalary() {
                return salary;
            }

            public int getMaxsalary() {
                return maxsalary;
            }

            public String getEntryNum() {
                return entryNum;
            }

            public String getNeedPeopleNumber() {
                return needPeopleNumber;
            }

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
