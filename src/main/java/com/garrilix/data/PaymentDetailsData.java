/*
 * Pairs a summed amount string with its list of PaymentDetails records.
 */
package com.garrilix.data;

import java.util.List;

public class PaymentDetailsData {
    public String amountSum;
    public  List<PaymentDetails> paymentDetails;
}
