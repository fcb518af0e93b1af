package com.renvoro.buy.bean;

import java.util.List;

/**
 * The server's list of cloud storage packages for sale.
 */
public class ResponsePackage {
    private String statusCode;
    private List<ContentBean> content;

    public String getStatusCode() {
        return statusCode;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * One package: its id, specification, list and sale price per copy in fen, the number of
     * copies bought, and its details as an escaped JSON string (ext) that the model parses into
     * extObject.
     */
    public static class ContentBean {
        private String id;
        private String specification;
        private int price;
        private int priceSale;
        private int copys = 1;
        private String ext;
        private transient ExtBean extObject;
        private transient boolean selected;

        public String getId() {
            return id;
        }

        public String getSpecification() {
            return specification;
        }

        public int getPrice() {
            return price;
        }

        public int getPriceSale() {
            return priceSale;
        }

        public int getCopys() {
            return copys;
        }

        public void setCopys(int copys) {
            this.copys = copys;
        }

        public String getExt() {
            return ext;
        }

        public ExtBean getExtObject() {
            return extObject;
        }

        public void setExtObject(ExtBean extObject) {
            this.extObject = extObject;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Package details: months per copy, days each recording is kept, recording type (1 all
         * day, 2 alarm only) and the discount mark ("1" shows the discount label).
         */
        public static class ExtBean {
            private int months;
            private int lifeCycle;
            private int recordType;
            private String trMark;

            public int getMonths() {
                return months;
            }

            public int getLifeCycle() {
                return lifeCycle;
            }

            public int getRecordType() {
                return recordType;
            }

            public String getTrMark() {
                return trMark;
            }
        }
    }
}
