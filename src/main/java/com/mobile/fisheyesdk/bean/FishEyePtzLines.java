package com.mobile.fisheyesdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The outlines of one PTZ panel's area on the fish-eye picture.
 */
public class FishEyePtzLines implements Serializable {
    private ArrayList<FishEyeLine> lines = new ArrayList<>();

    public ArrayList<FishEyeLine> getLines() {
        return lines;
    }

    public void setLines(ArrayList<FishEyeLine> lines) {
        this.lines = lines;
    }
}
