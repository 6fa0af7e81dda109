/*
 * Holds a reason text, an optional code and a checked flag, each settable after construction
 * through plain setters.
 */
package com.garrilix.data;

/**
 * 退款
 */
public class ReturnReasonE {
    private String reason;
    private String reasonCode;
    private boolean check;

    /**
     * Leaves reasonCode null; use the three-argument constructor when a code is needed.
     */
    public ReturnReasonE(String reason, boolean check) {
        this.reason = reason;
        this.check = check;
    }

    public String getReason() {
        return reason;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    /**
     * Sets all three fields, so getReasonCode returns the code passed in here.
     */
    public ReturnReasonE(String reason, String reasonCode, boolean check) {
        this.reason = reason;
        this.reasonCode = reasonCode;
        this.check = check;
    }

}
