// Stand-in for the Aliyun IoT SDK (tools), which no registry serves: only the members the app calls.
package com.aliyun.alink.linksdk.tools;

public class AError {
    private int code;
    private String domain;
    private String msg;
    private String subMsg;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getSubMsg() { return subMsg; }
    public void setSubMsg(String subMsg) { this.subMsg = subMsg; }
}
