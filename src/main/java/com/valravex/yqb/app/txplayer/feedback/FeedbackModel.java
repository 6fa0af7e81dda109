/*
 * Loads feedback responses as String values through OkGoMainModel's request handling, passing the
 * Context on to it.
 */
package com.valravex.yqb.app.txplayer.feedback;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;

public class FeedbackModel extends OkGoMainModel<String> implements FeedbackContract.Model {

    public FeedbackModel(Context context) {
        super(context);
    }

}
