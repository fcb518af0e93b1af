/*
 * Computes MD5 digests of strings as 32-character lowercase hex, and derives a default Wi-Fi
 * password from one. Both digest helpers encode the text with the platform default charset through
 * getBytes(), and they produce the same text for the same input.
 */
package com.mobile.commonlibrary.common.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MD5Utils {

    public static String stringToMD5(String plainText) {
        byte[] secretBytes = null;
        try {
            secretBytes = MessageDigest.getInstance("md5").digest(
                    plainText.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Without this md5 algorithm！");
        }
        // BigInteger drops leading zero digits, so a digest whose first byte is 0x0a prints as 31
        // characters, and the loop below pads it back to 32.
        String md5code = new BigInteger(1, secretBytes).toString(16);
        // 左侧补0到32位
        while (md5code.length() < 32) {
            md5code = "0" + md5code;
        }
        return md5code;
    }


    /***
     *
     * @Description 根据sn获取wifi版本的默认密码
     * @param param
     * @return 倒序后md5的后8位大写字符
     */
    public static String getWifiPwd(String param) {
        // The input is reversed before hashing, e.g. "SN123" becomes "321NS", and the last 8 hex
        // characters of that digest, upper-cased, form the result; a null param throws.
        List<Character> paramList = new ArrayList<Character>();
        for (int i = 0; i < param.length(); i++)
            paramList.add(param.charAt(i));
        Collections.reverse(paramList);
        String paramStr = "";
        for (int i = 0; i < paramList.size(); i++)
            paramStr += paramList.get(i);

        String md5Str = stringToMD5(paramStr);
        String result = "";
        if (md5Str.length() >= 8)
            result = md5Str.substring(md5Str.length() - 8).toUpperCase();
        else
            result = md5Str;

        return result;
    }


    //将字符串进行MD5加密生成32位字符
    public static String parseStrToMd5L32(String str) throws NoSuchAlgorithmException {
        String reStr = null;
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] bytes = md5.digest(str.getBytes());
        StringBuffer stringBuffer = new StringBuffer();
        for (byte b : bytes) {
            // Masking turns a signed byte such as -1 into 255. Values under 16 get a leading 0 so
            // each byte fills two characters, e.g. 15 becomes "0f".
            int bt = b & 0xff;
            if (bt < 16) {
                stringBuffer.append(0);
            }
            stringBuffer.append(Integer.toHexString(bt));
        }
        reStr = stringBuffer.toString();
        return reStr;
    }
}
