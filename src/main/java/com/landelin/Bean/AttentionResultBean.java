/*
 * Response bean whose result holds a list of RecodeEntity records; RecodeEntity declares no
 * fields.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

public class AttentionResultBean extends BaseResponseBean<AttentionResultBean.ResultEntity> {

    /**
     * Inner and non-static, so creating one directly needs an enclosing AttentionResultBean
     * instance.
     */
    public class ResultEntity {
        private List<RecodeEntity> records;

        public List<RecodeEntity> getRecords() {
            return records;
        }

        public void setRecords(List<RecodeEntity> records) {
            this.records = records;
        }
    }

    public class RecodeEntity {

    }

}
