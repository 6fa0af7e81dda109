// Stand-in for the Flutter embedding's io.flutter.embedding.engine.FlutterEngine: runs no Dart
// code; it holds the plugins and the messenger their channels register on. getDartExecutor() is
// where the Dart side's channel calls come in.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.view.TextureRegistry;

public class FlutterEngine {

    private final Context context;
    private final BinaryMessenger dartExecutor = new BinaryMessenger();
    private final TextureRegistry textureRegistry = new TextureRegistry();
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        this.context = context;
        plugins = new PluginRegistry(new FlutterPlugin.FlutterPluginBinding(dartExecutor, textureRegistry));
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public BinaryMessenger getDartExecutor() {
        return dartExecutor;
    }

    /**
     * Detaches every plugin; the engine is not used afterwards.
     */
    public void destroy() {
        plugins.removeAll();
    }
}
