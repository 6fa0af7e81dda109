/*
 * Team create and update model that sends its requests through the shared OkGo main model, adding
 * only its constructor.
 */
package com.valravex.yqb.app.team2.create;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;

public class CreateTeamModelImpl extends OkGoMainModel<Object> implements CreateTeamModel {

    public CreateTeamModelImpl(Context context) {
        super(context);
    }
}
