/*
 * Declares the report screen's MVP roles: the View is a LoadingView that also receives
 * reportSuccess, the Presenter takes image files, reason text and live id, and the Model is a
 * DataLoader with String results.
 */
package com.valravex.yqb.app.txplayer.report;

import com.valravex.yqb.common.fragment.DataLoader;
import com.valravex.yqb.common.fragment.LoadingView;

import java.io.File;
import java.util.List;

public class ReportContract {
    public interface View extends LoadingView {
        void reportSuccess(String result);
    }
    public interface Presenter extends com.valravex.yqb.common.fragment.Presenter<View> {
        void report(List<File> files, String content, String liveId);
    }
    public interface Model extends DataLoader<String> {
    }
}
