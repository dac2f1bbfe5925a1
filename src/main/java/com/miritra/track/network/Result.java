package com.miritra.track.network;


/**
 * The server's answer to an upload; 200 means the records were taken.
 */
public class Result {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
