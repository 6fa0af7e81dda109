/*
 * Holds a report reason's text and whether it is checked. isCheck starts false and changes only
 * through setCheck.
 */
package com.garrilix.data;

/**
 * 举报
 */
public class ReportReason {
    private String reason;
    private boolean isCheck;

    public String getReason() {
        return reason;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
