/*
 * Chat history reply: each record holds a user id, a card flag, a creation time, the content and
 * an icon. Unlike most beans here, records have setters as well as getters, so code can build or
 * change a record as well as read one parsed from JSON.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

import java.util.List;

// createTime of a record is epoch millis as text; ifCard "1" means content is an image URL.
public class ChatContentBean extends BaseResponseBean<ChatContentBean.ResultBean> {

    public static class ResultBean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {

            private String userId;
            private String ifCard;
            /**
             * Held as text, so it must be parsed to a long before any time formatting or
             * comparison.
             */
            private String createTime;
            private String content;
            private String icon;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getIfCard() {
                return ifCard;
            }

            public void setIfCard(String ifCard) {
                this.ifCard = ifCard;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
