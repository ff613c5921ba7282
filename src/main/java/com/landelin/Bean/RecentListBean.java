/*
 * Paged response whose result extends PageBean, so it gains current, pages and a records list of
 * RecordsBean rows.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

public class RecentListBean extends BaseResponseBean<RecentListBean.ResultBean> {

    public static class ResultBean extends PageBean<ResultBean.RecordsBean> {

        public static class RecordsBean {

            private String id;
            private String icon;
            private String create_time;
            private String conmany;
            private String name;
            /**
             * The only int in the row, so it reads 0 when never set; this class gives no meaning
             * to any of its values.
             */
            private int ifHasNew;

            public String getId() {
                return id;
            }

            public String getIcon() {
                return icon;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getConmany() {
                return conmany;
            }

            public String getName() {
                return name;
            }

            public int getIfHasNew() {
                return ifHasNew;
            }
        }
    }
}
