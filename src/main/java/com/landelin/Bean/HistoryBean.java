/*
 * Response that holds a list of history records. Each record carries an enterprise name, a weekly
 * salary, a clock start/end value and a creation time, all as strings.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

public class HistoryBean extends BaseResponseBean<HistoryBean.ResultBean> {

    public static class ResultBean {

        /**
         * Unlike the replies built on PageBean, this result carries no page number or page count,
         * only the rows.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {

            private String clockStartEndtime;
            private String enterpriseName;
            private String weeklySalary;
            private String createTime;

            public String getClockStartEndtime() {
                return clockStartEndtime;
            }

            public String getEnterpriseName() {
                return enterpriseName;
            }

            public String getWeeklySalary() {
                return weeklySalary;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
