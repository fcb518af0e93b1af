package com.mobile.fisheyesdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One outline drawn over the fish-eye picture, as a list of points.
 */
public class FishEyeLine implements Serializable {
    private ArrayList<FishEyePoint> points = new ArrayList<>();

    public ArrayList<FishEyePoint> getPoints() {
        return points;
    }

    public void setPoints(ArrayList<FishEyePoint> points) {
        this.points = points;
    }
}
