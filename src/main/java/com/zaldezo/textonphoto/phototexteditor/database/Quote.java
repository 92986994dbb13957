/*
 * Holds one quote's text with its category, source and upload strings; the content is the only one
 * with a getter, while the other three have setters alone.
 */
package com.zaldezo.textonphoto.phototexteditor.database;

public class Quote {
    private String content;
    private String category;
    private String source;
    private String upload;

    public String getContent() {
        return content;
    }
    public void setCategory(String category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }
}
