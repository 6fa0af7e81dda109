// Stand-in for the Flutter tool's generated io.flutter.plugins.GeneratedPluginRegistrant, which
// registers the Dart side's pub plugins. The Dart side is not part of this project, so there are
// none to register.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {

    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
