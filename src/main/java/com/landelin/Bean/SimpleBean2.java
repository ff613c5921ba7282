/*
 * Response bean whose result holds a single recruitId string, which is null unless set.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

public class SimpleBean2 extends BaseResponseBean<SimpleBean2.ResultBean> {

    public static class ResultBean {

        private String recruitId;

        public String getRecruitId() {
            return recruitId;
        }
    }
}
