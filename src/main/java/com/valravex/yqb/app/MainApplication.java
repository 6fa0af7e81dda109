/*
 * Sets up the app at launch. It stores the instance and applies any saved server address, then
 * starts the activity tracker, ARouter and Fresco, the last with native code disabled and buffer
 * memory chunks.
 */
package com.valravex.yqb.app;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.common.BaseApplication;
import com.valravex.yqb.common.http.ConfigConstants;
import com.valravex.yqb.common.http.ServerHost;
import com.valravex.yqb.common.util.ActivityTracker;
import com.valravex.yqb.common.util.SharedPrefs;

public class MainApplication extends BaseApplication {

    public static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs before the other setup, so later code reading ServerHost.serverAddress, such as
        // WebUrls on first use, sees the saved address.
        applySavedServerAddress();
        ActivityTracker.init(this);
        ARouter.init(this);
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .experiment().setNativeCodeDisabled(true)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build());
    }

    /**
     * The server chosen on the server-switch screen applies to every later request.
     */
    public static void applySavedServerAddress() {
        String testBaseUrl = SharedPrefs.getInstance().getString(ConfigConstants.sp_test_base_url);
        // With no saved value, the default server address stays.
        if (!TextUtils.isEmpty(testBaseUrl)) {
            ServerHost.serverAddress = testBaseUrl;
        }
    }

    /**
     * LoginActivity opens this screen after a successful login.
     */
    public static Class<? extends Activity> resolveHomeActivity() {
        return MainActivity.class;
    }
}
