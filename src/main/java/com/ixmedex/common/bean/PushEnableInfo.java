package com.ixmedex.common.bean;

public class PushEnableInfo {
}
