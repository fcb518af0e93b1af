/*
 * Converts dates between Gregorian "yyyy-MM-dd" strings and Persian calendar dates by counting
 * days from one anchor, baseDateString, which is treated as day 1 of month 1 of Persian year
 * baseIRANYear. Gregorian to Persian measures the days since the anchor, then removes whole
 * Persian years and months using getDayInCurrentYear and getDayNumInIRANMonth. Persian to
 * Gregorian sums those same lengths and adds the total to the anchor with addDays. Both directions
 * therefore share the leap test in isLeapYearInIRAN. Parse failures are logged and returned as an
 * empty string or zeros rather than thrown.
 */
package com.mobile.commonlibrary.common.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @Description 波斯历
 */
public class IranDateConvertUtil {

    //每年天数
    public static int[] daysInYear = {365, 366};

    /**
     * Together with baseDateString this fixes the anchor of both conversions; Persian years are
     * counted upward from this value.
     */
    private static int baseIRANYear = 1372;

    private static String baseDateString = "1993-03-21";

    public IranDateConvertUtil() {
    }

    /**
     * @param year
     * @param month
     * @param day
     * @return
     * @Description 波斯历日期转换为新历日期
     */
    public static String iRANDateToDate(int year, int month, int day) {
        // Each part is zero-padded to at least two digits, so 1398, 3, 7 becomes "1398-03-07"; a
        // year of fewer than four digits fails the ten-character check in the string overload and
        // yields "".
        return iRANDateToDate(formatZeroDate(year + "") + "-" + formatZeroDate(month + "") + "-" + formatZeroDate(day + ""));
    }

    /**
     * @param year
     * @param month
     * @param day
     * @return
     * @Description 新历日期转换为波斯历日期
     */
    public static String dateToIRANDate(int year, int month, int day) {
        // Same padding as above, so 2019, 5, 28 becomes "2019-05-28"; SimpleDateFormat is lenient
        // by default, so a day such as 32 rolls into the next month.
        return dateToIRANDate(formatZeroDate(year + "") + "-" + formatZeroDate(month + "") + "-" + formatZeroDate(day + ""));
    }

    /**
     * Applies the Gregorian leap rule to strings of exactly four characters: "2000" is leap,
     * "1900" is not; unparsable input and "0000" both leave value at 0 and give false.
     */
    public boolean isLeapYear(String year) {
        if (!TextUtils.isEmpty(year) && year.length() == 4) {
            int value = 0;
            try {
                value = Integer.parseInt(year);
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }

            if (value == 0) {
                return false;
            }

            if (value % 4 == 0 && value % 100 != 0 || value % 400 == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * @return boolean
     * @params @param year
     * @description 波斯历年是否是闰年
     */
    public static boolean isLeapYearInIRAN(String year) {
        // The fractional part of (year + 38) * 31 / 128 decides: at 0.31 or above the year is not
        // leap, below it the answer is the negation of the previous year's answer. For 1375, 1413
        // * 31 / 128 = 342.21, fraction 0.21, so it negates 1374, whose fraction is 0.97 (false);
        // 1375 is leap. Non-numeric input is logged and gives false.
        try {
            int yearInt = Integer.parseInt(year);
            if ((((yearInt + 38) * 31) / 128.0) % 1 < 0.31) {
                return !isLeapYearInIRAN((yearInt - 1) + "");
            } else {
                return false;
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return false;
        }
    }

    /**
     * @param date
     * @return
     * @Description 新历日期转换为波斯历日期字符串
     */
    public static String dateToIRANDate(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date baseDate = format.parse(baseDateString);
            Date indDate = format.parse(date);

            int remaining = differentDaysByMillisecond(baseDate, indDate);

            if (remaining < 0) {
                return "";
            }
            // Makes the count 1-based, so the anchor itself becomes day 1 and 1993-03-21 gives
            // 1372-01-01.
            remaining = remaining + 1;
            //波斯历起始年
            int year = baseIRANYear;

            //当前累积天数
            int currentTotalDayCount = 0;
            // Whole Persian years are consumed while the running total plus the next year's length
            // stays below the day count.
            while (currentTotalDayCount + getDayInCurrentYear(year) < remaining) {
                currentTotalDayCount += getDayInCurrentYear(year);
                ++year;
            }

            remaining = remaining - currentTotalDayCount;
            //默认正月
            int month = 1;
            // A month is consumed only while days remain after it, so a count equal to a month's
            // length stays on that month's last day. For 32 days in: 32 - 31 = 1 moves to month 2
            // with 1 left, and 1 - 31 stops, giving 1372-02-01.
            while (month <= 12) {
                int residualDays = remaining - getDayNumInIRANMonth(year, month);
                if (residualDays > 0) {
                    remaining = residualDays;
                    ++month;
                } else {
                    break;
                }
            }
            if (month > 12) {
                month = 1;
            }

            return year + "-" + formatZeroDate(month + "") + "-" + formatZeroDate(remaining + "");
        } catch (ParseException e) {
            LogUtils.e(e.getMessage());
            return "";
        }
    }

    /**
     * @param date 波斯历日期（例如 1398-03-07）
     * @return
     * @Description 波斯历日期字符串转换为int类型日期数组，方便UI展示及数据交互
     */
    public static int[] getDateByStringValue(String date) {
        // Null, empty or not exactly three parts give {0, 0, 0}; a part that fails to parse leaves
        // it and later parts at 0. "1398-03-07" gives {1398, 3, 7}.
        int[] result = new int[3];
        if (TextUtils.isEmpty(date)) {
            return result;
        }

        String[] dates = date.split("-");

        if (dates != null && dates.length == 3) {
            try {
                result[0] = Integer.parseInt(dates[0]);
                result[1] = Integer.parseInt(dates[1]);
                result[2] = Integer.parseInt(dates[2]);
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }

        return result;
    }

    private static int getDayInCurrentYear(int currentYear) {
        if (isLeapYearInIRAN(currentYear + "")) {
            return daysInYear[1];
        } else {
            return daysInYear[0];
        }
    }

    /**
     * Months 1 to 6 have 31 days and months 7 to 11 have 30. Month 12 and above get 30 when
     * isLeapYearInIRAN is true and 29 otherwise.
     */
    public static int getDayNumInIRANMonth(int currentYear, int currentMonth) {
        // A month of zero or below also takes the 31-day branch.
        int MonthDayCount;
        if (currentMonth <= 6) {
            MonthDayCount = 31;
        } else {
            if (currentMonth <= 6 || currentMonth >= 12) {
                if (isLeapYearInIRAN(currentYear + "")) {
                    MonthDayCount = 30;
                } else {
                    MonthDayCount = 29;
                }
            } else {
                MonthDayCount = 30;
            }
        }

        return MonthDayCount;
    }


    /**
     * @param date 波斯历日期（例如 1398-03-07）
     * @return
     * @Description 波斯历日期字符串转换为新历日期
     */
    public static String iRANDateToDate(String date) {
        try {
            // Only a four-digit year with two-digit month and day passes this length check;
            // anything else, or any exception, logs and returns "".
            if (!TextUtils.isEmpty(date) && date.length() == 10) {
                String[] dates = date.split("-");
                if (dates != null && dates.length == 3) {
                    int currentDay = Integer.parseInt(dates[2]);
                    int currentMonth = Integer.parseInt(dates[1]);
                    int currentYear = Integer.parseInt(dates[0]);
                    int residualDays = 0 + currentDay;

                    for (int month = 1; month < currentMonth; month++) {
                        residualDays = residualDays + getDayNumInIRANMonth(currentYear, month);
                    }

                    // Counts whole Persian years since the anchor year; the loop adds the lengths
                    // of years currentYear - 1 down to baseIRANYear.
                    int target_year = currentYear - baseIRANYear;
                    int totalDayCount = 0;
                    if (target_year > 0) {
                        for (int year = 1; year <= target_year; year++) {
                            int currentYear1 = currentYear - year;
                            totalDayCount = totalDayCount + getDayInCurrentYear(currentYear1);
                        }
                    }

                    // For "1372-02-01": 1 + 31 = 32 with no whole years, and 31 days added to the
                    // anchor gives 1993-04-21.
                    residualDays = residualDays + totalDayCount;
                    //注意residualDays是从1开始的天数
                    return addDays(new SimpleDateFormat("yyyy-MM-dd").parse(baseDateString), residualDays - 1);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return "";
    }

    /**
     * @param date
     * @return
     * @Description 日期不够两位补0
     */
    public static String formatZeroDate(String date) {
        // Pads one character with a single leading zero, "7" becomes "07"; null, empty and longer
        // strings come back unchanged.
        if (!TextUtils.isEmpty(date) && date.length() < 2) {
            return "00".substring(0, 2 - date.length()) + date;
        }
        return date;
    }

    /**
     * @param startDate
     * @param endDate
     * @return
     * @Description 根据毫秒差值计算两个日期之间的天数
     */
    public static int differentDaysByMillisecond(Date startDate, Date endDate) {
        if (startDate == null || endDate == null) {
            return 0;
        }
        // The difference is rounded to whole days, so a daylight-saving hour does not change the
        // count. Both dates are parsed with the same pattern, so each falls on local midnight.
        int days = (int) Math.round((endDate.getTime() - startDate.getTime()) / (1000.0 * 60 * 60 * 24));
        return days;
    }

    /**
     * @param date      基准日期
     * @param addDayNum 需要叠加的天数值
     * @return
     * @Description 按天叠加日期
     */
    public static String addDays(Date date, int addDayNum) {
        // A day of 00, as in "1372-01-00", reaches here as -1 and yields "".
        if (date == null || addDayNum < 0) {
            return "";
        }

        // Whole calendar days are added, so a daylight-saving hour does not move the date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, addDayNum);
        Date toDate = calendar.getTime();
        String result = new SimpleDateFormat("yyyy-MM-dd").format(toDate);
        return result;
    }
}
