package com.valravex.yqb.common.upload;

import com.valravex.yqb.common.fragment.LoadingView;

import java.util.Map;

/**
 * 上传文件的页面
 */
public interface UploadView extends LoadingView {

    /**
     * @param urls each uploaded local path mapped to its address on the server, in upload order
     */
    void showUploadedUrls(Map<String, String> urls);
}
