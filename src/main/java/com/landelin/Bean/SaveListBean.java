/*
 * Paged response whose rows extend JobListBean's row, so each saved entry carries every job list
 * field plus the five declared here. The result extends PageBean, which supplies current, pages
 * and records.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

public class SaveListBean extends BaseResponseBean<SaveListBean.ResultBean> {

    public static class ResultBean extends PageBean<ResultBean.RecordsBean> {

        /**
         * A job list row, with the saved job's id, store, short name, saving time and status.
         */
        public static class RecordsBean extends JobListBean.ResultBean.RecordsBean {

            /**
             * projectId is separate from the inherited id, so each row carries both ids.
             */
            private String projectId;
            private String orgCode;
            private String abbreviation;
            private String createTime;
            private String recruitmentStatus;

            public String getProjectId() {
                return projectId;
            }

            public String getOrgCode() {
                return orgCode;
            }

            public String getAbbreviation() {
                return abbreviation;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getRecruitmentStatus() {
                return recruitmentStatus;
            }
        }
    }
}
