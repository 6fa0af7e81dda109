/*
 * View callbacks for the application: upload results plus the apply outcome.
 */
package com.valravex.yqb.app.apply;

import com.valravex.yqb.common.upload.UploadView;
import com.garrilix.data.ApplyDataModel;

public interface ApplyView extends UploadView {
    void onApplyResult(ApplyDataModel dataModel);
}
