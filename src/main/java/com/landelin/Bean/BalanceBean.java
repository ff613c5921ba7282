package com.landelin.Bean;

// Not a BaseResponseBean: its code is read as a String.
public class BalanceBean {

    private String code;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String balance;

        public String getBalance() {
            return balance;
        }
    }
}
