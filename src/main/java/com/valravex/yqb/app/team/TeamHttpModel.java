/*
 * Team list model typed to pages of Team. All loading comes from OkGoMainModel, which
 * TeamListPresenterImpl drives with its request parameters.
 */
package com.valravex.yqb.app.team;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;
import com.garrilix.data.Team;
import com.garrilix.data.base.PageBean;

public class TeamHttpModel extends OkGoMainModel<PageBean<Team>> implements TeamModel {
    public TeamHttpModel(Context context) {
        super(context);
    }
}
