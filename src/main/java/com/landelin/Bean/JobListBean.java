/*
 * Response for a paged job list. Its result extends PageBean, so it carries the current page, the
 * page count and a list of RecordsBean rows. Each row describes one job with its enterprise, fees,
 * location, recruiter and salary range. SaveListBean's rows extend this RecordsBean, so any field
 * added or removed here also changes every saved-job row.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

public class JobListBean extends BaseResponseBean<JobListBean.ResultBean> {

    public static class ResultBean extends PageBean<ResultBean.RecordsBean> {

        public static class RecordsBean {

            private String id;
            private String jobName;
            private String enterpriseName;
            private String orgCodeName;
            private String teamIntroducelable;
            /**
             * Kept as a string flag, exactly as received; this class does not convert it to a
             * boolean.
             */
            private String ifJoinZzz;
            private String ifJoinAssemble;
            private String highReturnFee;
            private String recommendFee;
            /**
             * Longitude and latitude are held together in one string; this class does not split or
             * parse them.
             */
            private String longitudeandlatitude;
            /**
             * The only field in this row with a setter, so the logo can be replaced after the row
             * is built.
             */
            private String logo;
            /**
             * Counts here are strings, not numbers, so callers must parse them before doing any
             * arithmetic.
             */
            private String entryNum;
            private String needPeopleNumber;
            private String classify;
            private String enterpriseAddress;
            private String education;
            private String workexperience;
            private String recruitpersonIcon;
            private String recruitpersonId;
            /**
             * Salary bounds are ints, so a value that is never set reads as 0, not null; nothing
             * here checks that salary is not above maxsalary.
             */
            private int salary;
            private int maxsalary;

            public String getId() {
                return id;
            }

            public String getJobName() {
                return jobName;
            }

            public String getEnterpriseName() {
                return enterpriseName;
            }

            public String getOrgCodeName() {
                return orgCodeName;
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

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getEntryNum() {
                return entryNum;
            }

            public String getNeedPeopleNumber() {
                return needPeopleNumber;
            }

            public String getClassify() {
                return classify;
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

            public String getRecruitpersonIcon() {
                return recruitpersonIcon;
            }

            public String getRecruitpersonId() {
                return recruitpersonId;
            }

            public int getSalary() {
                return salary;
            }

            public int getMaxsalary() {
                return maxsalary;
            }
        }
    }
}
