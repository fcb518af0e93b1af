package com.ixmedex.widget.util;

/**
 * Bit helpers for values that pack several on/off states: position 0 is the lowest bit for
 * getPositionNum, while do1/do0 count positions from 1.
 */
public class DataConversionUtil {

    // 取第 position 位 (从0开始) 的值, 0 或 1
    public static int getPositionNum(int num, int position) {
        return (num >> position) & 1;
    }

    // 把第 position 位 (从1开始) 置为1
    public static int do1(int num, int position) {
        return num | (1 << (position - 1));
    }

    // 把第 position 位 (从1开始) 置为0
    public static int do0(int num, int position) {
        return num & ~(1 << (position - 1));
    }
}
