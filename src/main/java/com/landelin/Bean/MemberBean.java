/*
 * Response whose payload is a list of members, each with roles, name and icon; roles is one
 * string, not a list.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

public class MemberBean extends BaseResponseBean<List<MemberBean.ResultEntity>> {

    public static class ResultEntity {

        private String roles;
        private String name;
        private String icon;

        public String getRoles() {
            return roles;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
