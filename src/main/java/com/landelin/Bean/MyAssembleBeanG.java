/*
 * Response for one assemble group: the result holds the members as records and the group's details
 * as assembleInfo. Each record gives a member's icon, name and assemble type. AssembleInfoBean
 * holds the project, enterprise, creator and rule fields. Every field is a string, so counts and
 * times need parsing before use.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

public class MyAssembleBeanG extends BaseResponseBean<MyAssembleBeanG.ResultEntity> {

    public static class ResultEntity {

        private List<RecordEntity> records;
        /**
         * A single object, not a list, so one response describes one group.
         */
        private AssembleInfoBean assembleInfo;

        public List<RecordEntity> getRecords() {
            return records;
        }

        public AssembleInfoBean getAssembleInfo() {
            return assembleInfo;
        }
    }

    public static class RecordEntity {

        private String userIcon;
        private String userName;
        private String assembleType;

        public String getUserIcon() {
            return userIcon;
        }

        public String getUserName() {
            return userName;
        }

        public String getAssembleType() {
            return assembleType;
        }
    }

    // assembleHour is the end time in epoch seconds.
    public static class AssembleInfoBean {

        private String enterprisePictrue;
        private String projectName;
        private String jobDetails;
        private String userName;
        private String enterpriseName;
        private String userId;
        /**
         * Kept as a raw string; nothing here converts it to a number or a time, so that parsing is
         * left to the caller.
         */
        private String assembleHour;
        private String userIcon;
        private String assembleRule;
        private String projectId;
        private String groupId;
        /**
         * Like the other counts here, a string that must be parsed before it can be used as a
         * number.
         */
        private String groupNum;

        public String getEnterprisePictrue() {
            return enterprisePictrue;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getJobDetails() {
            return jobDetails;
        }

        public String getUserName() {
            return userName;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public String getUserId() {
            return userId;
        }

        public String getAssembleHour() {
            return assembleHour;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getAssembleRule() {
            return assembleRule;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupNum() {
            return groupNum;
        }
    }
}
