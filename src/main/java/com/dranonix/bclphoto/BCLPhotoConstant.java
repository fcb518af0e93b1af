package com.dranonix.bclphoto;

/**
 * Values shared by the photo screens.
 */
public class BCLPhotoConstant {

    /** How a picture or video was taken; the ordinal travels in intents. */
    public enum TakePhotoType {
        TakePhoto, TakeVideo, CustomCamera
    }

    /** Folder for taken pictures; empty for the app's external cache. */
    public static String cacheDir = "";
}
