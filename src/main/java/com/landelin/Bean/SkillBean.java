/*
 * Response bean whose result is a list of entries, each with a name and a select flag. Unlike the
 * other beans here, both fields have setters as well as getters.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

public class SkillBean extends BaseResponseBean<List<SkillBean.ResultBean>> {

    public static class ResultBean {

        private String name;
        /**
         * Defaults to false until setSelect changes it on the same object.
         */
        private boolean select;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
