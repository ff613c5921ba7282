/*
 * Title and content pair that is set once through the constructor and has no setters afterwards.
 */
package com.landelin.Bean;

public class JobContentBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public JobContentBean(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
