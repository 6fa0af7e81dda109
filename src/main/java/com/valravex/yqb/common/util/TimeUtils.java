/*
 * Static helpers for formatting and parsing dates, splitting millisecond durations into units,
 * masking phone-like strings, lenient number parsing and short count labels. The named formatters
 * are ThreadLocal SimpleDateFormat instances, each thread creating its own on first get(), and
 * each is fixed to the GMT+08:00 zone. The string-to-string helpers parse with parseDate(), which
 * uses the device's default zone, and then print with one of those formatters, so on a device in
 * another zone the printed time differs from the input by the offset between the two zones, 8
 * hours at UTC. Null, empty or unparsable input mostly becomes "" or 0; formatTimestamp() and
 * formatWithPattern() make no such checks.
 */
package com.valravex.yqb.common.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class TimeUtils {
    static {
        Pattern.compile(".*?(gif|jpeg|png|jpg|bmp)");
        Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Pattern.compile("^((17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
        Pattern.compile("^(https|http)://.*?$(net|com|.com.cn|org|me|)");
    }

    /**
     * initialValue() runs once per thread on its first get(), so each thread holds its own
     * SimpleDateFormat and none is shared across threads.
     */
    public static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return sdf;
        }
    };
    public static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return sdf;
        }
    };

    public static final ThreadLocal<SimpleDateFormat> chineseDateFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return sdf;
        }
    };

    public static final ThreadLocal<SimpleDateFormat> chineseDateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return sdf;
        }
    };

    // 月-日格式
    private static final ThreadLocal<SimpleDateFormat> monthDayFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return sdf;
        }
    };

    private static final ThreadLocal<SimpleDateFormat> chineseMonthDayFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return sdf;
        }
    };
    private static final ThreadLocal<SimpleDateFormat> monthDayTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return sdf;
        }
    };
    private static final ThreadLocal<SimpleDateFormat> timeFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return sdf;
        }
    };
    private static final ThreadLocal<SimpleDateFormat> minuteFormat = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return sdf;
        }
    };

    static {
        new ThreadLocal<SimpleDateFormat>() {
            protected SimpleDateFormat initialValue() {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                return sdf;
            }
        };
        new DecimalFormat("0.00");
        String[] daysCH = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    }


    /**
     * 中间四位 使用“****"
     */
    public static String maskMiddleFour(String idCardPhone) {
        // null becomes "" and strings shorter than 7 are returned unmasked; from 7 characters on,
        // indices 3 to 6 are replaced, so "1234567" gives "123****".
        if (idCardPhone == null) {
            return "";
        }
        if (idCardPhone.length() < 7) {
            return idCardPhone;
        }
        // Masks only the characters at index 3..6, so 13812345678 gives 138****5678.
        String middleFour = idCardPhone.substring(3, 7);
        // middleFour always has length 4 here, so the tail always starts at index 7.
        return idCardPhone.substring(0, 3) + "****" + idCardPhone.substring(3 + middleFour.length());
    }

    /**
     * Uses the device's default locale and zone, unlike the GMT+08:00 formatters; an invalid
     * pattern throws IllegalArgumentException.
     */
    public static String formatNow(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    /**
     * Any object is parsed from its String.valueOf form, so Long and Integer values work, while
     * "12.5" or a value beyond the long range is logged and gives 0.
     */
    public static long parseLong(Object longStr) {
        if (longStr == null) {
            return 0;
        }
        try {
            return Long.parseLong(String.valueOf(longStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Based on isEmpty(CharSequence), which also counts "null" and "NULL" as empty.
     */
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Expects input starting with yyyy-MM-dd HH:mm; trailing text such as seconds is ignored by
     * the parse, unparsable input gives "", and the output is HH:mm in GMT+08:00.
     */
    public static String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parseDate("yyyy-MM-dd HH:mm", time);
        if (date == null) {
            return "";
        }
        return timeFormat.get().format(date);
    }

    /**
     * Same parse as formatTime(), printed as MM-dd HH:mm.
     */
    public static String formatMonthDayTime(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        Date date = parseDate("yyyy-MM-dd HH:mm", dateTime);
        if (date == null) {
            return "";
        }
        return monthDayTimeFormat.get().format(date);
    }

    /**
     * Same parse as formatTime(), so a date-only yyyy-MM-dd string fails to parse here and returns
     * "".
     */
    public static String formatChineseMonthDay(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parseDate("yyyy-MM-dd HH:mm", time);
        if (date == null) {
            return "";
        }
        return chineseMonthDayFormat.get().format(date);
    }

    /**
     * Parses only the date part; a string with a time appended still parses because trailing text
     * is ignored.
     */
    public static String formatChineseDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parseDate("yyyy-MM-dd", time);
        if (date == null) {
            return "";
        }
        return chineseDateFormat.get().format(date);
    }

    public static String trimString(String str) {
        if (str == null) {
            return "";
        }
        return str.trim();
    }

    public static String formatDateTime(Date date) {
        if (date == null) {
            return "";
        }
        return dateTimeFormat.get().format(date);
    }

    /**
     * Matches only the exact values "", "null" and "NULL", so a whitespace-only string counts as
     * non-empty; String.equals never matches a non-String CharSequence such as a StringBuilder,
     * which is therefore always non-empty.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || "".equals(str) || "null".equals(str) || "NULL".equals(str);
    }

    /**
     * "12.0", " 12" or a value outside the int range all give 0 through parseIntOrDefault().
     */
    public static int parseInt(Object intStr) {
        if (intStr == null) {
            return 0;
        }
        return parseIntOrDefault(String.valueOf(intStr), 0);
    }

    /**
     * Epoch milliseconds printed in GMT+08:00 as yyyy年MM月dd日 HH:mm; null gives "".
     */
    public static String formatChineseDateTime(Long time) {
        if (time == null) {
            return "";
        }
        return chineseDateTimeFormat.get().format(new Date(time));
    }


    public static String toStringSafe(Object st) {
        if (st == null) {
            return "";
        }
        return String.valueOf(st);
    }

    /**
     * On a parse failure it logs and returns null, which the format helpers show as "". Parses in
     * the device's default zone.
     */
    public static Date parseDate(String format, String date) {
        // A new formatter is built on each call, so no ThreadLocal is needed; a null date string
        // throws NullPointerException, which is not caught.
        SimpleDateFormat simpleFormat = new SimpleDateFormat(format);
        try {
            return simpleFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将Date 格式化成 yyyy-MM-dd
     */
    public static String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        return dateFormat.get().format(date);
    }

    /**
     * 将Date 格式化成 yyyy-MM-dd HH:mm
     */
    public static String formatDateMinute(Date date) {
        if (date == null) {
            return "";
        }
        return minuteFormat.get().format(date);
    }


    /**
     * 计算两个时间差
     */
    public static long timeDifference(String startTime, String endTime) {
        //用于格式化日期
        DateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Returns the absolute gap in milliseconds between two yyyy-MM-dd HH:mm:ss strings given
        // in either order, for example 30000 for times of 10:00:00 and 09:59:30 on one day; if
        // either fails to parse, 0 is returned.
        Date d1;
        Date d2;
        long diff = 0;
        try {
            d1 = formatDate.parse(startTime);
            d2 = formatDate.parse(endTime);
            //毫秒ms
            long diffMillis = d2.getTime() - d1.getTime();
            // Subtracting the smaller time from the larger keeps the result non-negative whichever
            // argument is later.
            if (d1.getTime() < d2.getTime()) {
                diffMillis = d2.getTime() - d1.getTime();
            } else {
                diffMillis = d1.getTime() - d2.getTime();
            }
            diff = diffMillis;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }

    /**
     * 格式化字符串时间
     *
     * @param time    时间戳字符串
     * @param pattern 时间格式
     */
    public static String formatTimestamp(String time, String pattern) {
        // time must be decimal epoch milliseconds; Long.valueOf throws NumberFormatException for
        // null or non-numeric input and nothing here catches it. Formats in the device's default
        // zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        long timeStamp = Long.valueOf(time);
        String timeString = simpleDateFormat.format(new Date(timeStamp));
        return timeString;
    }

    /**
     * 按指定格式格式化日期
     *
     * @param pattern 时间格式
     * @param time    日期
     */
    public static String formatWithPattern(String pattern, Date time) {
        // No null check: a null pattern or date throws. Formats in the device's default zone,
        // unlike the named formatters.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(time);
    }

    /**
     * 格式化时间：天、时、分、秒
     * @return long型数据每单位数
     */
    public static long[] splitDuration(long time) {

        // Splits milliseconds into days, hours 0-23, minutes 0-59 and seconds 0-59, dropping
        // leftover milliseconds. For 90061000 ms: days 1, hours 25-24=1, minutes 1501-1440-60=1,
        // seconds 90061-86400-3600-60=1, giving [1,1,1,1]; negative input gives negative fields.
        long[] formatData = new long[4];
        // 1000*60*60*24 is 86,400,000, which fits in an int, so this constant does not overflow.
        long days = time / (1000 * 60 * 60 * 24);
        long hours = (time / (1000 * 60 * 60)) - (days * 24);
        long minutes = (time / (1000 * 60)) - (days * 24 * 60) - (hours * 60);
        long seconds = time / 1000 - (days * 24 * 60 * 60) - (hours * 60 * 60) - (minutes * 60);
        formatData[0] = days;
        formatData[1] = hours;
        formatData[2] = minutes;
        formatData[3] = seconds;
        return formatData;
    }

    /**
     * 格式化时间-毫秒：总小时、分、秒、百毫秒
     * @return long型数据每单位数
     */
    public static long[] splitDurationMillis(long time) {

        // Returns total hours, minutes, seconds and tenths of a second; days are computed only to
        // strip them from the smaller units. For 3725450 ms: hours 1, minutes 62-60=2, seconds
        // 3725-3600-120=5, milliseconds 450, so [1,2,5,4].
        long[] formatData = new long[4];
        long days = time / (1000 * 60 * 60 * 24);
        long hours = (time / (1000 * 60 * 60)) - (days * 24);
        long minutes = (time / (1000 * 60)) - (days * 24 * 60) - (hours * 60);
        long seconds = time / 1000 - (days * 24 * 60 * 60) - (hours * 60 * 60) - (minutes * 60);
        // days is a long, so this product is computed in long arithmetic and cannot overflow int.
        long milliseconds = time - (days * 24 * 60 * 60 * 1000) - (hours * 60 * 60 * 1000) - (minutes * 60 * 1000)-(seconds*1000);
        formatData[0] = time / (1000 * 60 * 60);
        formatData[1] =minutes;
        formatData[2] =seconds;
        formatData[3] = milliseconds/100;
        return formatData;
    }

    /**
     * 格式化时间：天、总小时、分、秒
     * @return long型数据每单位数
     */
    public static long[] splitDurationHours(long time) {

        // Returns days, total hours, minutes and seconds: unlike splitDuration() the hour field
        // keeps the whole days, while minutes and seconds subtract only the hours within the day.
        // For 90061000 ms this gives [1,25,1,1].
        long[] formatData = new long[4];
        long days = time / (1000 * 60 * 60 * 24);
        long hours = (time / (1000 * 60 * 60));
        long minutes = (time / (1000 * 60)) - (days * 24 * 60) - ((hours - days * 24) * 60);
        long seconds = time / 1000 - (days * 24 * 60 * 60) - ((hours - days * 24) * 60 * 60) - (minutes * 60);
        formatData[0] = days;
        formatData[1] = hours;
        formatData[2] = minutes;
        formatData[3] = seconds;
        return formatData;
    }

    /**
     * 将Date 格式化成 MM-dd
     */
    public static String formatMonthDay(Date date) {
        if (date == null) {
            return "";
        }
        return monthDayFormat.get().format(date);
    }

    /**
     * Any failure, including null, whitespace or a value outside the int range, yields
     * defaultValue.
     */
    public static int parseIntOrDefault(String text, int defaultValue) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return defaultValue;
        }
    }


    /**
     * 掩码手机号
     */
    public static String maskPhoneNumber(String phone) {
        // null, empty and strings of up to 8 characters are returned as given, so null stays null
        // here, unlike maskMiddleFour(). Longer input keeps the first three characters and
        // everything from index 7: "12345678901" gives "123****8901", and a 9-character string
        // keeps only its last two.
        if (TextUtils.isEmpty(phone) || phone.length() <= 8) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7, phone.length());

    }

    /**
     * 当前时间加上指定天数后的毫秒值
     */
    public static long futureTimeMillis(int day) {

        // 24L makes the product long, so more than about 24 days does not overflow int; a negative
        // day count gives a time in the past.
        return System.currentTimeMillis() + (day * 24L * 60L * 60L * 1000L);
    }


    /**
     * Any unparsable input returns 0 without logging, unlike parseLong(); Double.parseDouble also
     * accepts forms such as "NaN", "1e3" and surrounding whitespace.
     */
    public static double parseDouble(Object intStr) {
        if (intStr == null) {
            return 0;
        }
        try {
            return Double.parseDouble(String.valueOf(intStr));
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * 工具类返回多少万
     *
     * @param count 数据量
     */
    public static String formatCountWan(Long count) {
        // null gives "0"; counts of 10000 or less are printed as they are, and only larger ones go
        // through NumberFormatUtil.divide2(count, 10000, 1) with a w suffix.
        String sugarCount = "0";
        if (count == null) {
            return sugarCount;
        }
        if (count > 10000) {
            sugarCount = NumberFormatUtil.divide2(count, 10000d, 1) + "w";
        } else {
            sugarCount = count + "";
        }
        return sugarCount;
    }

    /**
     * 工具类返回多少次
     */
    public static String formatCountTimes(Long count) {
        // Same threshold as formatCountWan() but with the 次 suffix; counts of 10000 or less carry
        // no suffix at all.
        String sugarCount = "0";
        if (count == null) {
            return sugarCount;
        }
        if (count > 10000) {
            sugarCount = NumberFormatUtil.divide2(count, 10000d, 1) + "次";
        } else {
            sugarCount = count + "";
        }
        return sugarCount;
    }


}
