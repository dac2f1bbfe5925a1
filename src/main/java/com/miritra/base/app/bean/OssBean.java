/*
 * Public-field holder for one upload item: temporary access credentials with expiration, a target
 * dir, a local image path, a status, index counters and a string map that starts empty.
 */
package com.miritra.base.app.bean;

import java.util.HashMap;

public class OssBean {

    public int index;
    public String status;
    public String imageLocal;
    public String Expiration;
    public String AccessKeyId;
    public String SecurityToken;
    public String AccessKeySecret;
    public String dir;
    public int position;
    public int indexList;
    public int indexListSize;
    public int indexContSize;
    public HashMap<String, String> stringHashMap = new HashMap<>();
}
