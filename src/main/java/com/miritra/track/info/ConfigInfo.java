package com.miritra.track.info;


/**
 * Auto-track settings answered by the server's /app/auto/sdk endpoint. Boxed, so a field the
 * server leaves out stays null.
 */
public class ConfigInfo {

    private Integer isUpload;
    private Integer isCache;
    private Integer cacheNumber;
    private Integer seconds;

    public Integer getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(Integer isUpload) {
        this.isUpload = isUpload;
    }

    public Integer getIsCache() {
        return isCache;
    }

    public void setIsCache(Integer isCache) {
        this.isCache = isCache;
    }

    public Integer getCacheNumber() {
        return cacheNumber;
    }

    public void setCacheNumber(Integer cacheNumber) {
        this.cacheNumber = cacheNumber;
    }

    public Integer getSeconds() {
        return seconds;
    }

    public void setSeconds(Integer seconds) {
        this.seconds = seconds;
    }

}
