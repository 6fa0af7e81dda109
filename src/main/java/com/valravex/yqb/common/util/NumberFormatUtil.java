package com.valravex.yqb.common.util;

import java.math.BigDecimal;

public class NumberFormatUtil {

    /**
     * 提供精确的加法运算。
     *
     * @param value1 被加数
     * @param value2 加数
     * @return 两个参数的和
     */
    public static double add2(double value1,double value2){
        //这一步需要转成BigDecimal 后再计算
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        // Double.toString gives each value's decimal text, so add2(0.1, 0.2) returns 0.3 rather
        // than 0.30000000000000004. The exact sum is still converted back to double.
        return b1.add(b2).doubleValue();
    }

    /*************************************提供精确的乘法运算************************************/
    /**
     * 提供精确的乘法运算。
     *
     * @param value1 被乘数
     * @param value2 乘数
     * @return 两个参数的积
     */
    public static double multiply2(double value1, double value2) {
        //这一步需要转成BigDecimal 后再计算
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.multiply(b2).doubleValue();
    }
/*************************************提供精确的除法运算************************************/

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入。
     *
     * @param value1 被除数
     * @param value2 除数
     * @param scale  表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double divide2(double value1, double value2, int scale) {
        // A negative scale is rejected. A zero value2 makes BigDecimal.divide throw
        // ArithmeticException.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "参数scale必须为整数为零!");
        }
        // Examples: divide2(10, 3, 2) gives 3.33 and divide2(2, 3, 2) gives 0.67.
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        //ROUND_HALF_UP  四舍五入
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /*************************************取整************************************/

    /**
     * 取整，舍去小数部分。
     *
     * @param value1 需要取整的数
     * @return int
     */
    public static int toInt(double value1) {
        // Truncates toward zero: 2.9 gives 2 and -2.9 gives -2. NaN or infinity throws
        // NumberFormatException. Values outside int range keep only the low 32 bits.
        BigDecimal b1 = new BigDecimal(value1);
        return b1.intValue();
    }

}
