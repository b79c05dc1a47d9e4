package com.rallaria.crew.temp.activity;

public class ShareInfo {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
}
