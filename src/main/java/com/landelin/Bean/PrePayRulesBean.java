/*
 * Response type whose result is a list of rule records, each pairing a check-in rule text with an
 * advance rule text. Both classes are non-static inner classes tied to an enclosing
 * PrePayRulesBean instance.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

public class PrePayRulesBean extends BaseResponseBean<PrePayRulesBean.ResultEntity> {

        public class ResultEntity {


        /**
         * Null until setRecords runs; the getter returns this same list.
         */
        private List<RecordsEntity> records;

        public List<RecordsEntity> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsEntity> records) {
            this.records = records;
        }
    }

        public class RecordsEntity {

            private String clockRule;
            private String advanceRule;

            public String getClockRule() {
                return clockRule;
            }

            public void setClockRule(String clockRule) {
                this.clockRule = clockRule;
            }

            public String getAdvanceRule() {
                return advanceRule;
            }

            public void setAdvanceRule(String advanceRule) {
                this.advanceRule = advanceRule;
            }
        }

}
