/*
 * Holds an array of FacePicData entries, returned as the stored array itself.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class FacePicInfo implements Serializable {
    private FacePicData[] facePicDatas;

    public FacePicData[] getFacePicDatas() {
        return facePicDatas;
    }
}
