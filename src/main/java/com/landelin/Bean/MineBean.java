/*
 * Response with three counts, communicateNum, attentionNum and collectionNum. All three are held
 * as strings, so they need parsing before any arithmetic.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

public class MineBean extends BaseResponseBean<MineBean.ResultBean> {

    public static class ResultBean {

        private String communicateNum;
        private String attentionNum;
        private String collectionNum;

        public String getCommunicateNum() {
            return communicateNum;
        }

        public String getAttentionNum() {
            return attentionNum;
        }

        public String getCollectionNum() {
            return collectionNum;
        }
    }
}
