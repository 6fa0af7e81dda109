// Stands in for the Tencent IM SDK's (com.tencent.imsdk) TIMSdkConfig: the app id and log
// settings TIMManager.init is given.
package com.tencent.imsdk;

public class TIMSdkConfig {

    private final int sdkAppId;
    private int logLevel;
    private boolean logPrint;
    private boolean testEnv;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    /**
     * A priority of android.util.Log.
     */
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void enableLogPrint(boolean logPrint) {
        this.logPrint = logPrint;
    }

    public void setTestEnv(boolean testEnv) {
        this.testEnv = testEnv;
    }
}
