/*
 * Pairs a chapter's title with its page URL. html is private and has no setter, so it keeps the
 * placeholder that ArticleFragment checks for.
 */
package com.lanvonex.onlineviewer.models;

/**
 * One chapter of a tutorial. Its html starts as the placeholder "Loading...", which makes
 * ArticleFragment fetch the chapter itself.
 */
public class Article {
    public String title;
    public String url;
    private String html = "Loading...";

    public Article(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getHtml() {
        return html;
    }
}
