package com.ixmedex.widget.bean;

public class AlarmType {
}
