package com.mobile.tdalisdk;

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

    public static class DataBean implements Serializable {
        private int result;

        public int getResult() {
            return result;
        }
    }
}
