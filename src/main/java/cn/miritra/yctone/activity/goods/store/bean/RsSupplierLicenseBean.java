/*
 * Carries a store's business-licence fields as strings, read only through getters; the class has
 * no setters or constructor of its own.
 */
package cn.miritra.yctone.activity.goods.store.bean;

/**
 * 营业执照 shown on the store description; establishDate and validPeriod are millis as text.
 */
public class RsSupplierLicenseBean {
    private String companyName;
    private String companyAddress;
    /**
     * Millisecond count held as text, like validPeriod; parse it to a number before formatting it
     * as a date.
     */
    private String establishDate;
    private String licenseNo;
    private String legalName;
    private String companyType;
    private String validPeriod;
    private String business;

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getEstablishDate() {
        return establishDate;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getLegalName() {
        return legalName;
    }

    public String getCompanyType() {
        return companyType;
    }

    public String getValidPeriod() {
        return validPeriod;
    }

    public String getBusiness() {
        return business;
    }
}
