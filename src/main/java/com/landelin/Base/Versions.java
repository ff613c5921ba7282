/*
 * Version reply; Gson fills the field only when its name matches the JSON key.
 */
package com.landelin.Base;

public class Versions extends BaseResponseBean<Versions.ResultBean> {

    public static class ResultBean {

        private int andriodVersion;

        public int getAndriodVersion() {
            return andriodVersion;
        }
    }
}
