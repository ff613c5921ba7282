/*
 * Response bean whose result wraps a list of score records, each holding a creation time, a remark
 * and a score, all kept as strings.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

public class ScoresListBean extends BaseResponseBean<ScoresListBean.ResultBean> {

    public static class ResultBean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            // The field is never initialized here, so this is null unless a list was filled in.
            return records;
        }

        public static class RecordsBean {

            private String createTime;
            private String remark;
            private String score;

            public String getCreateTime() {
                return createTime;
            }

            public String getRemark() {
                return remark;
            }

            public String getScore() {
                return score;
            }
        }
    }
}
