package com.miritra.track.param;

import java.io.Serializable;

/**
 * Base of the custom event parameters; the three common fields go with every param event.
 */
public class Param implements Serializable {

    private String commonFirst;
    private String commonSecond;
    private String commonThird;

    public String getCommonFirst() {
        return commonFirst;
    }

    public void setCommonFirst(String commonFirst) {
        this.commonFirst = commonFirst;
    }

    public String getCommonSecond() {
        return commonSecond;
    }

    public void setCommonSecond(String commonSecond) {
        this.commonSecond = commonSecond;
    }

    public String getCommonThird() {
        return commonThird;
    }

    public void setCommonThird(String commonThird) {
        this.commonThird = commonThird;
    }

}
