package com.ixmedex.common.bean;

public class PortAlarmEnableInfo {
}
