/*
 * Model for the PK anchor list. It adds nothing to OkGoMainModel, so all loading comes from the
 * base class typed on PageBean<AnchorInfo>.
 */
package com.valravex.yqb.app.txplayer.dialog.pk;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.garrilix.data.base.PageBean;

public class PkListModel extends OkGoMainModel<PageBean<AnchorInfo>> implements PkListConstract.Model {
    public PkListModel(Context context) {
        super(context);
    }

}
