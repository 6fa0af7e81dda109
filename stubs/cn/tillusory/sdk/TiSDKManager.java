// Stand-in for the Tillusory beauty SDK's cn.tillusory.sdk.TiSDKManager: the beauty renderer that
// works on the pusher's camera textures. There is no GL here, so a texture passes through unchanged;
// the settings from TiSDKManagerBuilder are kept.
package cn.tillusory.sdk;

import cn.tillusory.sdk.bean.TiRotation;

public class TiSDKManager {

    private static TiSDKManager instance;

    boolean beautyEnable;
    int skinWhitening;
    int skinBlemishRemoval;
    int skinTenderness;
    int skinSaturation;
    int skinBrightness;
    int eyeMagnifying;
    int chinSlimming;
    int jawTransforming;
    int mouthTransforming;
    int noseMinifying;
    int faceNarrowing;
    private boolean destroyed;

    public static synchronized TiSDKManager getInstance() {
        if (instance == null) {
            instance = new TiSDKManager();
        }
        return instance;
    }

    /**
     * Returns the texture to encode in place of the camera texture.
     */
    public int renderTexture2D(int textureId, int width, int height, TiRotation rotation, boolean mirror) {
        destroyed = false;
        return textureId;
    }

    /**
     * Frees the renderer; the next render sets it up again.
     */
    public void destroy() {
        destroyed = true;
    }
}
