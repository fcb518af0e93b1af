package com.ixmedex.common.bean;

public class AliEventDetailBean {
    public static class EventListBean {
    }
}
