package com.garrilix.data;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat prepay parameters returned by the server and copied into a PayReq.
 */
public class PayWayE {

    public String appid;//应用ID
    public String partnerid;//商户号
    public String prepayid;//预支付交易会话ID
    public String noncestr;//随机字符串
    /**
     * Kept as a string and passed on unchanged.
     */
    public String timestamp;//时间戳
    /**
     * package is a Java keyword, so Gson maps the JSON key "package" onto packageX.
     */
    @SerializedName("package")
    public String packageX;//扩展字段
    public String sign;//签名

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
