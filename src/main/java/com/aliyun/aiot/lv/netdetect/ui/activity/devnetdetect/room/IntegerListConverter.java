/*
 * Converts a list of integers to JSON array text and back with fastjson; for example, [1, 2]
 * becomes "[1,2]".
 */
package com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class IntegerListConverter {

    public static List<Integer> parseIntegerList(String value) {
        return JSON.parseArray(value, Integer.class);
    }

    public static String toJsonString(List<Integer> value) {
        return JSON.toJSONString(value);
    }
}
