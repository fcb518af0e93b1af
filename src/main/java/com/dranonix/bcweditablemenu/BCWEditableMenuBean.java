/*
 * Holds the data for one menu entry, with a getter and a setter for each field and no other logic.
 * Every field starts at zero, false or null until it is set.
 */
package com.dranonix.bcweditablemenu;

/**
 * An entry of the editable menu: its id, place, texts, icons and state.
 */
public class BCWEditableMenuBean {
    private String strId;
    private int index;
    /**
     * Shown as the row text in the sort list; selectedTitle is a separate text.
     */
    private String title;
    private String selectedTitle;
    /**
     * Drawable resource ids, which stay 0 until set.
     */
    private int normalImgRes;
    private int selectedImgRes;
    private int selectedColor;
    private int selectedIconColor;
    /**
     * The sort list reads this flag and fades disabled entries to 40% opacity.
     */
    private boolean enable;
    /**
     * Kept apart from enable, so an entry can be enabled without being selected.
     */
    private boolean selected;

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSelectedTitle() {
        return selectedTitle;
    }

    public void setSelectedTitle(String selectedTitle) {
        this.selectedTitle = selectedTitle;
    }

    public int getNormalImgRes() {
        return normalImgRes;
    }

    public void setNormalImgRes(int normalImgRes) {
        this.normalImgRes = normalImgRes;
    }

    public int getSelectedImgRes() {
        return selectedImgRes;
    }

    public void setSelectedImgRes(int selectedImgRes) {
        this.selectedImgRes = selectedImgRes;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getSelectedIconColor() {
        return selectedIconColor;
    }

    public void setSelectedIconColor(int selectedIconColor) {
        this.selectedIconColor = selectedIconColor;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
