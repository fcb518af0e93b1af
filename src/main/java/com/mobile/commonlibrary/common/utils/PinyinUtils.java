/*
 * Converts Chinese text to Hanyu Pinyin with pinyin4j, lowercase and without tone marks, either as
 * initials or as full syllables. Characters at or below code 128 are copied unchanged, and
 * characters above it that have no pinyin reading are dropped.
 */
package com.mobile.commonlibrary.common.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /***
     *
     * @Description 获取汉语拼音的首字母简拼(e.g. 北京->bj)
     * @param chinese
     * @return java.lang.String
     */
    public static String getFirstSpell(String chinese) {
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            // Characters above 128 include full-width punctuation, for which pinyin4j returns
            // null, so such a character is skipped rather than copied.
            if (arr[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[i],
                            defaultFormat);
                    if (temp != null) {
                        // For a character with several readings, only the first one listed is
                        // used, and only its first letter.
                        pybf.append(temp[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(arr[i]);
            }
        }
        // \W strips everything but letters, digits and underscore, e.g. "北京 A-1" becomes "bjA1".
        return pybf.toString().replaceAll("\\W", "").trim();
    }


    /***
     *
     * @Description 获取汉语拼音全拼(e.g. 北京->beijing)
     * @param chinese
     * @return java.lang.String
     */
    public static String getFullSpell(String chinese) {
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[i],
                            defaultFormat);
                    if (temp != null) {
                        pybf.append(temp[0]);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(arr[i]);
            }
        }
        // Unlike getFirstSpell, nothing is stripped and syllables run together, so "北京 A-1"
        // becomes "beijing A-1".
        return pybf.toString();
    }
}
