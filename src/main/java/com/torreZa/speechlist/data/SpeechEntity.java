package com.torreZa.speechlist.data;

import java.io.Serializable;

/**
 * One default speech file of the cloud list (soundFileManage/getSoundInfoListByFilter), read with
 * Gson from the reply's "content" array.
 */
public class SpeechEntity implements Serializable {
    private String id;
    private String name;
    private String downLoadUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDownLoadUrl() {
        return downLoadUrl == null ? "" : downLoadUrl;
    }
}
