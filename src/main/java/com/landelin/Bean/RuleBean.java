/*
 * Response type whose result is a list of records, each holding an assemble rule and a share rule
 * as text. RecordEntity is declared before ResultEntity, which Java allows because member classes
 * can be referenced anywhere in the enclosing class.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

public class RuleBean extends BaseResponseBean<RuleBean.ResultEntity> {


            public class RecordEntity {

                private String assembleRule;
                private String shareRule;

                public String getAssembleRule() {
                    return assembleRule;
                }

                public void setAssembleRule(String assembleRule) {
                    this.assembleRule = assembleRule;
                }

                public String getShareRule() {
                    return shareRule;
                }

                public void setShareRule(String shareRule) {
                    this.shareRule = shareRule;
                }
            }
    public class ResultEntity {

            /**
             * Null until setRecords is called; the getter returns the same list.
             */
            private List<RecordEntity> records;

            public List<RecordEntity> getRecords() {
                return records;
            }

            public void setRecords(List<RecordEntity> records) {
                this.records = records;
            }
    }

}
