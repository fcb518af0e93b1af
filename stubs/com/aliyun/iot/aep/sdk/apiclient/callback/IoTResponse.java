// Stand-in for the Aliyun IoT SDK (API client), which no registry serves: only the members the app calls.
package com.aliyun.iot.aep.sdk.apiclient.callback;

public class IoTResponse {
    private final int code;
    private final Object data;
    private final String message;
    private final String id;

    public IoTResponse(String id, int code, Object data, String message) {
        this.id = id;
        this.code = code;
        this.data = data;
        this.message = message;
    }

    public int getCode() { return code; }
    public Object getData() { return data; }
    public String getMessage() { return message; }
    public String getLocalizedMsg() { return message; }
    public String getId() { return id; }
}
