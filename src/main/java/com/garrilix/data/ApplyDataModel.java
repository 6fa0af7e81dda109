/*
 * Public-field holder for a payment order: payMoney, payWay, payOrderState, orderNumber, uniqueId
 * and user ids. Several fields are typed Object, so callers must inspect or cast them before use.
 */
package com.garrilix.data;

import java.io.Serializable;

public class ApplyDataModel implements Serializable {
     public Object actualMoney;
     public String body;
     public Object createById;
     public Object createTime;
     public String id;
     public int isDelete;
     public Object lastUpdateTime;
     public double payMoney;
     public int payOrderState;
     public String payWay;
     public Object platform;
     public Object remark;
     public Object transactionId;
     public String uniqueId;
     public Object updateById;
     public String orderNumber;
     public int userId;
}
