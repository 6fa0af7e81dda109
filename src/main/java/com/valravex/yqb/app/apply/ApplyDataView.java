/*
 * Loader contract for the application request, whose result is an ApplyDataModel.
 */
package com.valravex.yqb.app.apply;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.ApplyDataModel;

public interface ApplyDataView extends DataLoader<ApplyDataModel> {
}
