/*
 * Response whose result wraps a list of records. Each record has an assemble type, group id,
 * picture, project name, enterprise name and creation time, all kept as strings. RecordEntity is a
 * sibling nested class of ResultEntity, not inside it, and the list comes with no paging fields.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

public class MyAssembleBean extends BaseResponseBean<MyAssembleBean.ResultEntity> {

    public static class ResultEntity {

        private List<RecordEntity> records;

        public List<RecordEntity> getRecords() {
            return records;
        }
    }

    public static class RecordEntity {

        private String assembleType;
        /**
         * A string here, the same type as groupId in MyAssembleBeanG's AssembleInfoBean.
         */
        private String groupId;
        private String enterprisePictrue;
        private String projectName;
        private String createTime;
        private String enterpriseName;

        public String getAssembleType() {
            return assembleType;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getEnterprisePictrue() {
            return enterprisePictrue;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }
    }
}
