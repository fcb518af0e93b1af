/*
 * A parsed list of packages. Each ContentBean holds raw fields from the JSON plus a transient
 * ExtBean built from the ext string. ContentBean is Comparable, so a list can be sorted by
 * specification and then by total months. That ordering needs extObject to be set first; without
 * it, a package counts as 0 months.
 */
package com.braleria.sharecapacity.bean;

import java.util.List;

/**
 * The pay server's list of share capacity packages (parsed with Gson); ext is a JSON string
 * parsed into ExtBean by the model.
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

    public static class ContentBean implements Comparable<ContentBean> {
        private String id;
        private String specification;
        private int price;
        private int priceSale;
        private int copys;
        private String endTime;
        private String ext;
        /**
         * Gson skips transient fields, so this stays null after parsing until setExtObject is
         * called.
         */
        private transient ExtBean extObject;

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

        public String getEndTime() {
            return endTime;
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

        /**
         * Orders by specification, then by the months bought (months times copies).
         */
        @Override
        public int compareTo(ContentBean other) {
            // A null specification is compared as the empty string, so packages without one sort
            // before any package that has a specification.
            String a = specification == null ? "" : specification;
            String b = other.specification == null ? "" : other.specification;
            int bySpec = a.compareTo(b);
            if (bySpec != 0) {
                return bySpec;
            }
            return Integer.compare(months(), other.months());
        }

        private int months() {
            // The total is the ext months times the copies: ext months 3 and copys 4 give 12. A
            // package with no ExtBean counts as 0.
            return extObject == null ? 0 : extObject.getMonths() * copys;
        }

        public static class ExtBean {
            private int months;
            private int maxUser;
            private int quota;

            public int getMonths() {
                return months;
            }

            public int getMaxUser() {
                return maxUser;
            }

            public int getQuota() {
                return quota;
            }
        }
    }
}
