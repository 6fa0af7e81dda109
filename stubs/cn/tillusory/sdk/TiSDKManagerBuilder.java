// Stand-in for the Tillusory beauty SDK's cn.tillusory.sdk.TiSDKManagerBuilder: sets the beauty
// defaults on the renderer.
package cn.tillusory.sdk;

/**
 * Collects beauty settings through chained setters, then build copies every setting onto the
 * single shared TiSDKManager, so each build replaces all earlier settings and any setting left
 * unset becomes false or 0.
 */
public class TiSDKManagerBuilder {

    private boolean beautyEnable;
    private int skinWhitening;
    private int skinBlemishRemoval;
    private int skinTenderness;
    private int skinSaturation;
    private int skinBrightness;
    private int eyeMagnifying;
    private int chinSlimming;
    private int jawTransforming;
    private int mouthTransforming;
    private int noseMinifying;
    private int faceNarrowing;

    public TiSDKManagerBuilder setBeautyEnable(boolean enable) {
        beautyEnable = enable;
        return this;
    }

    public TiSDKManagerBuilder setSkinWhitening(int value) {
        skinWhitening = value;
        return this;
    }

    public TiSDKManagerBuilder setSkinBlemishRemoval(int value) {
        skinBlemishRemoval = value;
        return this;
    }

    public TiSDKManagerBuilder setSkinTenderness(int value) {
        skinTenderness = value;
        return this;
    }

    public TiSDKManagerBuilder setSkinSaturation(int value) {
        skinSaturation = value;
        return this;
    }

    public TiSDKManagerBuilder setSkinBrightness(int value) {
        skinBrightness = value;
        return this;
    }

    public TiSDKManagerBuilder setEyeMagnifying(int value) {
        eyeMagnifying = value;
        return this;
    }

    public TiSDKManagerBuilder setChinSlimming(int value) {
        chinSlimming = value;
        return this;
    }

    public TiSDKManagerBuilder setJawTransforming(int value) {
        jawTransforming = value;
        return this;
    }

    public TiSDKManagerBuilder setMouthTransforming(int value) {
        mouthTransforming = value;
        return this;
    }

    public TiSDKManagerBuilder setNoseMinifying(int value) {
        noseMinifying = value;
        return this;
    }

    public TiSDKManagerBuilder setFaceNarrowing(int value) {
        faceNarrowing = value;
        return this;
    }

    /**
     * Applies the settings to the shared renderer and returns it.
     */
    public TiSDKManager build() {
        TiSDKManager manager = TiSDKManager.getInstance();
        manager.beautyEnable = beautyEnable;
        manager.skinWhitening = skinWhitening;
        manager.skinBlemishRemoval = skinBlemishRemoval;
        manager.skinTenderness = skinTenderness;
        manager.skinSaturation = skinSaturation;
        manager.skinBrightness = skinBrightness;
        manager.eyeMagnifying = eyeMagnifying;
        manager.chinSlimming = chinSlimming;
        manager.jawTransforming = jawTransforming;
        manager.mouthTransforming = mouthTransforming;
        manager.noseMinifying = noseMinifying;
        manager.faceNarrowing = faceNarrowing;
        return manager;
    }
}
