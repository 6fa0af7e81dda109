package com.valravex.yqb.common.upload;

import com.valravex.yqb.common.fragment.Presenter;

import java.util.List;

/**
 * 上传文件
 */
public interface UploadPresenter<V extends UploadView> extends Presenter<V> {

    /**
     * Uploads the local files into the given folder, then hands their addresses to
     * UploadView.showUploadedUrls.
     *
     * @param paths local file paths
     * @param dir   folder on the server, one of CosConfig's paths
     */
    void upload(List<String> paths, String dir);
}
