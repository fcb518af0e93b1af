package com.mobile.tdalisdk;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The reply of a cloud device call: {"code":200,"message":...,"data":...}. Code 200 is success.
 */
public class BaseAliResponse<T> implements Serializable {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }

    @Override
    public String toString() {
        return "BaseAliResponse{code=" + code + ", message=" + message + ", data=" + data + "}";
    }

    /**
     * The "data" of a device service reply; each service fills the fields it answers with.
     */
    public static class DataBean implements Serializable {
        // The device replies with capitalised "Param", "ParamArray", "Value" and "AudioName" (as the org.json
        // readers of the same services read them, and as the set calls send them) and with "result" or "Result".
        @SerializedName(value = "result", alternate = {"Result"})
        private int result;
        @SerializedName(value = "Value", alternate = {"value"})
        private int value;
        private int stats;
        @SerializedName(value = "Param", alternate = {"param"})
        private int[] param;
        @SerializedName(value = "ParamArray", alternate = {"paramArray"})
        private String[] paramArray;
        private int video_style;
        private int video_dayId;
        private int video_nightId;
        private int select_type_count;
        private int[] select_type_list;
        private int[] x;
        private int[] y;
        private String[] audio_name;
        private String[] audio_fixed_name;
        @SerializedName(value = "AudioName", alternate = {"audioName"})
        private String audioName;

        public int getResult() { return result; }
        public int getValue() { return value; }
        public int getStats() { return stats; }
        public int[] getParam() { return param; }
        public String[] getParamArray() { return paramArray; }
        public int getVideo_style() { return video_style; }
        public int getVideo_dayId() { return video_dayId; }
        public int getVideo_nightId() { return video_nightId; }
        public int getSelect_type_count() { return select_type_count; }
        public int[] getSelect_type_list() { return select_type_list; }
        public int[] getX() { return x; }
        public int[] getY() { return y; }
        public String[] getAudio_name() { return audio_name; }
        public String[] getAudio_fixed_name() { return audio_fixed_name; }
        public String getAudioName() { return audioName; }
    }
}
