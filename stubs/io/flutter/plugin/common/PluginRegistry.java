// Stand-in for the Flutter embedding's io.flutter.plugin.common.PluginRegistry: the callbacks a
// plugin registers with its host activity.
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {

    interface ActivityResultListener {

        /**
         * Returns true when the result was handled.
         */
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
