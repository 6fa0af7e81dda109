// Stands in for the Tencent IM SDK's (com.tencent.imsdk) TIMOfflinePushSettings. The in-process
// service has no offline push, so the setting is only kept.
package com.tencent.imsdk;

public class TIMOfflinePushSettings {

    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
