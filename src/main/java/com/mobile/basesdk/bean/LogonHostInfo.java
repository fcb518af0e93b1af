/*
 * Host login settings held in public fields with no accessors; callers assign them directly, with
 * ints defaulting to 0 and strings to null.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class LogonHostInfo implements Serializable {
    public String account_name;
    public String account_passwd;
    public String dns_name;
    public int dns_server_port;
    public int hasSecret;
    public String nvs_ip;
    public String password;
    public int port;
    public int relay_enable;
    public int tcp_enable;
    public int type;
    public String username;
}
