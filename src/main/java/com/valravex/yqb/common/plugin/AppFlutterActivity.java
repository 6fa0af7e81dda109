/*
 * Flutter host activity that registers the generated plugins and then a DevicePlugin each time its
 * engine is configured, so Dart code can use the "device_channel" calls. The static factory
 * returns a builder whose intents start the given activity class on a new engine, and the nested
 * builder lets that factory reach the parent's protected constructor while passing initialRoute
 * straight through.
 */
package com.valravex.yqb.common.plugin;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class AppFlutterActivity extends FlutterFragmentActivity {

    public static AppIntentBuilder createIntentBuilder(Class<? extends FlutterFragmentActivity> cls) {
        return new AppIntentBuilder(cls);
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {

        GeneratedPluginRegistrant.registerWith(flutterEngine);


        // Added after the generated registrant, so each engine configured here gets one
        // DevicePlugin.
        flutterEngine.getPlugins().add(new DevicePlugin());
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {

        super.onCreate(savedInstanceState, persistentState);
    }

    public static class AppIntentBuilder extends NewEngineIntentBuilder {

        protected AppIntentBuilder(@NonNull Class<? extends FlutterFragmentActivity> subclass) {
            super(subclass);
        }

        @NonNull
        @Override
        public NewEngineIntentBuilder initialRoute(@NonNull String initialRoute) {
            return super.initialRoute(initialRoute);
        }
    }


}
