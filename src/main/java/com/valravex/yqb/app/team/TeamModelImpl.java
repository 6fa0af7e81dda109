/*
 * OkGoMainModel with nothing added, passed to the team pager presenter.
 */
package com.valravex.yqb.app.team;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;

public class TeamModelImpl extends OkGoMainModel implements TeamBaseModel {
    public TeamModelImpl(Context context) {
        super(context);
    }

}
