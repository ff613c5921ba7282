/*
 * Response that lists notices, each with titile, createTime and msgContent strings. The list comes
 * with no paging fields.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

public class NoticeList extends BaseResponseBean<NoticeList.ResultBean> {

    public static class ResultBean {

        /**
         * A plain records list without current or pages, unlike the replies built on PageBean.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {

            private String titile;
            private String createTime;
            private String msgContent;

            public String getTitile() {
                return titile;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getMsgContent() {
                return msgContent;
            }
        }
    }
}
