/*
 * Constants for choosing a detector and reading result codes, plus array capacities used to size
 * the bean arrays.
 */
package com.mobile.bclfacedetection.bean;

/**
 * FACE_MAX_NUM sizes the per-face arrays in BCLFaceOutBean and FACE_LANDMARK_MAX_LEN the landmark
 * array in BCLFaceInfo.
 */
public class BCLFaceDetectionMacro {
    public static final int DETECT_TYPE_SYSTEM = 1;     //系统类型
    public static final int DETECT_TYPE_DRANONIX = 2;     //算法类型
    public static final int FACE_DETECT_SUCCESS = 0;
    public static final int FACE_DETECT_DEFAULT_ERROR = -1;

    protected static final int FACE_MAX_NUM = 64;
    protected static final int FACE_LANDMARK_MAX_LEN = 48;
    protected static final int FACE_RESERVED_LEN = 4;
}
