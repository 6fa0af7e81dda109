// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb: the signed-in account a platform keeps.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a platform's account values as strings; putAll converts each with String.valueOf, keeping
 * nulls.
 */
public class PlatformDb {

    private final String platformName;
    private final Map<String, String> values = new HashMap<>();

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String get(String key) {
        return values.get(key);
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String getPlatformNname() {
        return platformName;
    }

    void putAll(Map<String, Object> user) {
        for (Map.Entry<String, Object> entry : user.entrySet()) {
            values.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
    }

    void clear() {
        values.clear();
    }
}
