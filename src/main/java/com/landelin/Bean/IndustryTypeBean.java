/*
 * Two-level industry list response: each top-level entry has a name and a list of child entries,
 * and both levels carry a UI flag.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

public class IndustryTypeBean extends BaseResponseBean<List<IndustryTypeBean.ResultBean>> {

    public static class ResultBean {

        private String name;
        private List<ChildListBean> childList;
        /**
         * Expanded state of this entry, false unless set; it has a setter while the name does not,
         * so only the flag can be changed after parsing.
         */
        private boolean open;

        public String getName() {
            return name;
        }

        public List<ChildListBean> getChildList() {
            return childList;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public static class ChildListBean {

            private String name;
            /**
             * Selection flag, false unless set; it can be toggled per child while the child's name
             * has no setter.
             */
            private boolean select;

            public String getName() {
                return name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
