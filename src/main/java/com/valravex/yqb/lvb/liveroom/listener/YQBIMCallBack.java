package com.valravex.yqb.lvb.liveroom.listener;

/**
 * IM 操作的回调
 */
public interface YQBIMCallBack {

    interface IMBaseCallBack {

        void onSuccess(Object data);

        void onError(String module, int errCode, String errMsg);
    }
}
