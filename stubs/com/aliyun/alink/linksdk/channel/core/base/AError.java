// Stand-in for the Aliyun IoT SDK (channel), which no registry serves: only the members the app calls.
package com.aliyun.alink.linksdk.channel.core.base;

public class AError {
    private int code;
    private String msg;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
}
