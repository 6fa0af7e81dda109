/*
 * Holds one process-wide pair of settings: the kit's GeneralConfig and the IM SDK's TIMSdkConfig.
 * Callers obtain the single instance through getConfigs and fill it with the chained setters. Both
 * fields stay null until they are set.
 */
package com.valravex.yqb.lvb.liveroom.config;

import com.tencent.imsdk.TIMSdkConfig;

/**
 * Module:   YQBConfigs
 *
 * Function: 该类属于入口。 YQBIm.getConfigs
 * 可通过该类的不同方法，去获取不同的配置对象{@link YQBConfigs}
 *
 */
public class YQBConfigs {

    private static YQBConfigs sConfigs;

    /**
     * TUIKit 基础配置
     */
    private GeneralConfig generalConfig;

    /**
     * IMSDK 配置
     */
    private TIMSdkConfig sdkConfig;

    /**
     * Private so that instances come only from getConfigs.
     */
    private YQBConfigs() {
    }

    /**
     * Creates the instance on the first call. Every later call returns that same object, so values
     * set through one reference are seen by all callers.
     */
    public static YQBConfigs getConfigs() {
        if (sConfigs == null) {
            sConfigs = new YQBConfigs();
        }
        return sConfigs;
    }

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    /**
     * Returns this, so calls can be chained, as in
     * getConfigs().setGeneralConfig(g).setSdkConfig(s).
     */
    public YQBConfigs setGeneralConfig(GeneralConfig generalConfig) {
        this.generalConfig = generalConfig;
        return this;
    }

    public TIMSdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public YQBConfigs setSdkConfig(TIMSdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
        return this;
    }
}
