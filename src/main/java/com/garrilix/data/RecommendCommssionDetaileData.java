/*
 * Pairs a summed amount string with its RecommendCommssionDetaile records.
 */
package com.garrilix.data;

import java.util.List;

public class RecommendCommssionDetaileData {
    public  String amountSum;
    public List<RecommendCommssionDetaile> recommendCommssionDetaile;
}
