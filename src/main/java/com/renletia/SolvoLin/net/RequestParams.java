/*
 * Base for request parameter objects: setters store the base URL, app name, OS and version, and
 * buildUrl joins them with the subclass's getPath into one GET URL.
 */
package com.renletia.SolvoLin.net;

public abstract class RequestParams {

    public abstract String getPath();

    private String baseUrl;
    private String appName;
    private String os;
    private String version;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getAppName() {
        return appName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOs() {
        return os;
    }

    public String getVersion() {
        return version;
    }

    /**
     * With base b, app a, os android, version 1.0 and path id=5, the result is
     * b?appname=a&os=android&version=1.0&id=5. getPath should not start with '&', since one is
     * already added, and any unset field appears as the text null.
     */
    public String buildUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(getBaseUrl());
        urlBuilder.append("?appname=").append(getAppName()).append("&os=").append(getOs());
        urlBuilder.append("&version=").append(getVersion()).append("&");
        urlBuilder.append(getPath());
        return urlBuilder.toString();
    }
}
