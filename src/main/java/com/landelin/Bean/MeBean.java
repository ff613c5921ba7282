/*
 * Response that carries an int level, which reads 0 when never set, and an id number string.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

public class MeBean extends BaseResponseBean<MeBean.ResultBean> {

    public static class ResultBean {

        private int level;
        private String idNumber;

        public int getLevel() {
            return level;
        }

        public String getIdNumber() {
            return idNumber;
        }
    }
}
