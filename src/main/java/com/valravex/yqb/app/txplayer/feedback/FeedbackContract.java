/*
 * Declares the view, model and presenter roles of the feedback screen: the presenter takes the
 * text, the model loads a String, and the view hears of success.
 */
package com.valravex.yqb.app.txplayer.feedback;

import com.valravex.yqb.common.fragment.DataLoader;
import com.valravex.yqb.common.fragment.LoadingView;

public class FeedbackContract {

    public interface View extends LoadingView {
        /**
         * 提交成功
         */
        void submitSuccess(String map);
    }

    public interface Model extends DataLoader<String> {

    }

    public interface Presenter extends com.valravex.yqb.common.fragment.Presenter<View> {
        void submit(String url);
    }

}
