/*
 * Response bean whose result carries a credit score and its explanation, both held as strings with
 * getters only.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

public class ScoresBean extends BaseResponseBean<ScoresBean.ResultBean> {

    public static class ResultBean {

        private String creditScore;
        private String creditExplain;

        public String getCreditScore() {
            return creditScore;
        }

        public String getCreditExplain() {
            return creditExplain;
        }
    }
}
