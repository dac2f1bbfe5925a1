/*
 * Holds invoice options: a list of invoice types with their tax points and a list of invoice
 * content types.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class ZYTaxBean {


    public List<InvoiceContentType> invoiceContentTypes;
    public List<InvoiceType> invoiceTypes;

    public class InvoiceType {
        public String isDelete;
        /**
         * taxPoint is the only numeric field; the others, including createTime, are strings.
         */
        public double taxPoint;
        public String contentType;
        public String createTime;
        public String status;
        public String name;
        public String invoicesTypeId;
        public String isDefault;
    }

    public class InvoiceContentType {
        public String isDelete;
        public String createTime;
        public String status;
        public String content;
        public String contentId;
    }
}
