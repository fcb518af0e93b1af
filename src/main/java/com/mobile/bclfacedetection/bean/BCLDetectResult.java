/*
 * Holds a face detection reply: a list of BCLFaceInfo entries, a message and an int ret. Only
 * contents can be read back through this class, and its getter returns the stored list itself, or
 * null if it was never set.
 */
package com.mobile.bclfacedetection.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BCLDetectResult implements Serializable {
    private ArrayList<BCLFaceInfo> contents;
    private String message;
    private int ret;

    public ArrayList<BCLFaceInfo> getContents() {
        return contents;
    }

    public void setContents(ArrayList<BCLFaceInfo> contents) {
        this.contents = contents;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
