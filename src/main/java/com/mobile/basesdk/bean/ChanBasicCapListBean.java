/*
 * Maps a ChanBasicCapList XML element through XStream into one capability entry. That entry holds
 * a capType name, a support flag and two repeated lists. XStreamImplicit lets repeated subCap and
 * SmartTypeCap siblings fill the lists directly with no wrapper element. Each SubCap holds
 * repeated supportType strings, and each SmartTypeCap wraps a MainType giving a Type name and an
 * IsSupport flag.
 */
package com.mobile.basesdk.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias(value = "ChanBasicCapList")
public class ChanBasicCapListBean {

    /**
     * A single object, not a list, so only one capTypeList element maps here.
     */
    @XStreamAlias(value = "capTypeList")
    private CapTypeLayout capTypeList;

    public class CapTypeLayout{
        private String capType;
        private boolean support;
        /**
         * Each sibling subCap element becomes one SubCap. The list stays null when no subCap
         * appears, so callers must check for null.
         */
        @XStreamImplicit(itemFieldName = "subCap")
        private ArrayList<SubCap> subCaps;
        /**
         * Likewise, each SmartTypeCap sibling adds one entry; none leaves the list null.
         */
        @XStreamImplicit(itemFieldName = "SmartTypeCap")
        private ArrayList<SmartTypeCap> smartTypeCaps;

        public String getCapType() {
            return capType;
        }

        public void setCapType(String capType) {
            this.capType = capType;
        }

        /**
         * The accessor is named getSupport, not isSupport, unlike MainType.
         */
        public boolean getSupport() {
            return support;
        }

        public void setSupport(boolean support) {
            this.support = support;
        }

        public ArrayList<SubCap> getSubCaps() {
            return subCaps;
        }

        public void setSubCaps(ArrayList<SubCap> subCaps) {
            this.subCaps = subCaps;
        }

        public ArrayList<SmartTypeCap> getSmartTypeCaps() {
            return smartTypeCaps;
        }

        public void setSmartTypeCaps(ArrayList<SmartTypeCap> smartTypeCaps) {
            this.smartTypeCaps = smartTypeCaps;
        }
    }

    public class SubCap {
        /**
         * Each repeated supportType element adds one string, in document order.
         */
        @XStreamImplicit(itemFieldName = "supportType")
        private ArrayList<String> supportType;

        public ArrayList<String> getSupportType() {
            return supportType;
        }

        public void setSupportType(ArrayList<String> supportType) {
            this.supportType = supportType;
        }
    }

    @XStreamAlias(value = "SmartTypeCap")
    public class SmartTypeCap {

        @XStreamAlias(value = "MainType")
        private MainType mainType;

        public MainType getMainType() {
            return mainType;
        }

        public void setMainType(MainType mainType) {
            this.mainType = mainType;
        }
    }

    public class MainType {
        @XStreamAlias(value = "Type")
        private String type;
        /**
         * Maps the capitalized IsSupport element; the setter is named setSupport.
         */
        @XStreamAlias(value = "IsSupport")
        private boolean isSupport;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isSupport() {
            return isSupport;
        }

        public void setSupport(boolean support) {
            isSupport = support;
        }
    }


    public CapTypeLayout getCapTypeList() {
        return capTypeList;
    }

    public void setCapTypeList(CapTypeLayout capTypeList) {
        this.capTypeList = capTypeList;
    }
}
