package com.torreZa.activestrategy.bean;

/**
 * A colour offered as a strategy condition and whether it is chosen.
 */
public class ColorBean {
    private String colorName;
    private boolean select;

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
