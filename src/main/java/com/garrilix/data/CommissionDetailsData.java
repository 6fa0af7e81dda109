/*
 * Groups a list of CommissionDetails with their sum, which is kept as a String.
 */
package com.garrilix.data;

import java.util.List;

public class CommissionDetailsData {

    public List<CommissionDetails> commissionDetails;
    public String commissionDetailsSum;

}
