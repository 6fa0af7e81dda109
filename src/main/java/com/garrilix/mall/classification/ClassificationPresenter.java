/*
 * Presenter contract for the classification screen, bound to ClassificationView.
 */
package com.garrilix.mall.classification;

import com.valravex.yqb.common.fragment.Presenter;

public interface ClassificationPresenter extends Presenter<ClassificationView>{
}
