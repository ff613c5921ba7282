/*
 * Bind reply whose result has a single register string.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

public class BindMsgBean extends BaseResponseBean<BindMsgBean.ResultBean> {

    public static class ResultBean {

        private String register;

        public String getRegister() {
            return register;
        }
    }
}
