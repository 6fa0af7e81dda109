/*
 * View contract for the classification screen: the LoadingView states plus a call that receives
 * the loaded category list.
 */
package com.garrilix.mall.classification;

import com.valravex.yqb.common.fragment.LoadingView;
import com.garrilix.data.MallClassificationData;

import java.util.List;

public interface ClassificationView extends LoadingView{

    void showClassifications(List<MallClassificationData> classifications);
}
