/*
 * Carries a selected return reason to listeners, with an optional reason code and company flag.
 */
package com.garrilix.data.event;

/**
 * 选中退货理由之后返回
 */
public class SelectReturnReasonEvent {

    public String reason;
    public String reasonCode;
    public boolean isCompany;

    /**
     * reasonCode stays null and isCompany false when only the reason text is given.
     */
    public SelectReturnReasonEvent(String reason) {
        this.reason = reason;
    }

    public SelectReturnReasonEvent(String reason, String reasonCode, boolean isCompany) {
        this.reason = reason;
        this.reasonCode = reasonCode;
        this.isCompany = isCompany;
    }
}
