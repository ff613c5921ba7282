/*
 * Shape of a group reply. The result holds two lists of the same record type, under the keys
 * recrod and recrods. Each record describes one group with its user, enterprise and project text.
 * All fields are strings, and Gson matches each one to a JSON key by its exact name.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

public class AssembleBean extends BaseResponseBean<AssembleBean.ResultEntity> {

    public static class ResultEntity {

        /**
         * A key missing from the reply leaves its getter returning null, not an empty list.
         */
        private List<RecordEntity> recrod;
        private List<RecordEntity> recrods;

        public List<RecordEntity> getRecrod() {
            return recrod;
        }

        public List<RecordEntity> getRecrods() {
            return recrods;
        }
    }

    /**
     * Record type shared by both lists in ResultEntity.
     */
    public static class RecordEntity {

        private String groupNum;
        private String groupId;
        private String userId;
        private String userIcon;
        private String enterprisePictrue;
        private String enterpriseName;
        private String projectName;
        private String jobDetails;
        private String assembleRule;

        public String getGroupNum() {
            return groupNum;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getEnterprisePictrue() {
            return enterprisePictrue;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getJobDetails() {
            return jobDetails;
        }

        public String getAssembleRule() {
            return assembleRule;
        }
    }
}
