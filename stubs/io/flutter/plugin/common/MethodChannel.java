// Stand-in for the Flutter embedding's io.flutter.plugin.common.MethodChannel: a named channel
// whose calls from the Dart side reach the handler set on it.
package io.flutter.plugin.common;

public class MethodChannel {

    /**
     * The answer to one call, sent back to the Dart side.
     */
    public interface Result {

        void success(Object result);

        void notImplemented();
    }

    public interface MethodCallHandler {

        void onMethodCall(MethodCall call, Result result);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /**
     * A null handler takes the channel's handler away.
     */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }
}
