package com.ixmedex.smartalarm.view;

public class AMPermeter {
}
