package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

// Paging sits beside result here, not inside it.
public class CompanyListBean extends BaseResponseBean<List<CompanyListBean.ResultBean>> {

    private int current;
    private int pages;

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }

    /**
     * A company search row, with the company id, its weekly-pay flag and its classify.
     */
    public static class ResultBean extends SearchComBean.RecordBean {

        private String enterpriseId;
        private String ifJoinZzz;
        private String classify;

        public String getEnterpriseId() {
            return enterpriseId;
        }

        public String getIfJoinZzz() {
            return ifJoinZzz;
        }

        public String getClassify() {
            return classify;
        }
    }
}
