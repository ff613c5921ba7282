/*
 * Response whose payload is a flat list of entries, each holding only a name.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

public class JobListOneBean extends BaseResponseBean<List<JobListOneBean.ChildEntity>> {

    public static class ChildEntity {

        private String name;

        public String getName() {
            return name;
        }
    }
}
