/*
 * Response whose payload is a list of entries, each pairing a string id with a report text.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

public class ReportBean extends BaseResponseBean<List<ReportBean.ResultBean>> {

    public static class ResultBean {

        private String id;
        private String report;

        public String getId() {
            return id;
        }

        public String getReport() {
            return report;
        }
    }
}
