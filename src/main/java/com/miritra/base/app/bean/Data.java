/*
 * Eagerly created singleton of customer and user identifiers; the private constructor forces all
 * access through getData.
 */
package com.miritra.base.app.bean;

public class Data {

    private static Data data = new Data();

    public String customer_id;
    public String customer_name;
    public String userId;
    public String userType;


    private Data() {
    }

    public static Data getData() {
        return data;
    }

}
