/*
 * Three-level job type tree: top entries hold named second-level entries, and those hold named
 * leaf entries.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class JobTypeBean extends BaseResponseBean<List<JobTypeBean.ResultBean>> {

    public static class ResultBean {

        private String name;
        private List<ChildListBeanX> childList;

        public String getName() {
            return name;
        }

        public List<ChildListBeanX> getChildList() {
            return childList;
        }

        /**
         * This level and the leaf level implement Serializable, while the top-level ResultBean
         * does not.
         */
        public static class ChildListBeanX implements Serializable {

            private String name;
            /**
             * Leaf list of this second-level entry; its element type is Serializable as well.
             */
            private List<ChildListBean> childList;

            public String getName() {
                return name;
            }

            public List<ChildListBean> getChildList() {
                return childList;
            }

            public static class ChildListBean implements Serializable {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
