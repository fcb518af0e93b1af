package com.renvoro.invoice.bean;

/**
 * The server's reply to an invoice query: the status code and the order's invoice.
 */
public class ResponseInvoice {
    private String statusCode;
    private ContentBean content;

    public String getStatusCode() {
        return statusCode;
    }

    public ContentBean getContent() {
        return content;
    }

    /**
     * One invoice: its order, state (0 pending, 1 issued, 2 refused) with the server's text for it,
     * request time, header, tax number, amount in fen and, once issued, the PDF's address.
     */
    public static class ContentBean {
        private String orderId;
        private int status;
        private String statusText;
        private String creatTime;
        private String header;
        private String taxNo;
        private float price;
        private String pdfUrl;

        public String getOrderId() {
            return orderId;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getCreatTime() {
            return creatTime;
        }

        public String getHeader() {
            return header;
        }

        public String getTaxNo() {
            return taxNo;
        }

        public float getPrice() {
            return price;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }
    }
}
