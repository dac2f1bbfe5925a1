/*
 * Serializable type and value string pair for a business category.
 */
package com.miritra.base.app.bean;

import java.io.Serializable;

public class BusinessTypeBean implements Serializable {
    public String type;
    public String value;
}
