// Stand-in for the Tencent LiteAV SDK's com.tencent.liteav.beauty.TXBeautyManager: the pusher's
// built-in beauty and motion settings. Nothing is rendered here; the levels are kept by name.
package com.tencent.liteav.beauty;

import java.util.HashMap;
import java.util.Map;

public class TXBeautyManager {

    /**
     * Each setter overwrites one key, and nothing reads the map, the motion mute flag or the
     * template path back, so no setting takes effect; the real manager applies them to the camera
     * image.
     */
    private final Map<String, Integer> levels = new HashMap<>();
    private boolean motionMute;
    private String motionTmpl;

    public void setMotionMute(boolean mute) {
        motionMute = mute;
    }

    public void setMotionTmpl(String path) {
        motionTmpl = path;
    }

    public void setBeautyStyle(int style) {
        levels.put("beautyStyle", style);
    }

    public void setBeautyLevel(int level) {
        levels.put("beauty", level);
    }

    public void setWhitenessLevel(int level) {
        levels.put("whiteness", level);
    }

    public void setRuddyLevel(int level) {
        levels.put("ruddy", level);
    }

    public void setFaceBeautyLevel(int level) {
        levels.put("faceBeauty", level);
    }

    public void setEyeScaleLevel(int level) {
        levels.put("eyeScale", level);
    }

    public void setFaceSlimLevel(int level) {
        levels.put("faceSlim", level);
    }

    public void setFaceVLevel(int level) {
        levels.put("faceV", level);
    }

    public void setChinLevel(int level) {
        levels.put("chin", level);
    }

    public void setFaceShortLevel(int level) {
        levels.put("faceShort", level);
    }

    public void setEyeLightenLevel(int level) {
        levels.put("eyeLighten", level);
    }

    public void setToothWhitenLevel(int level) {
        levels.put("toothWhiten", level);
    }

    public void setWrinkleRemoveLevel(int level) {
        levels.put("wrinkleRemove", level);
    }

    public void setPounchRemoveLevel(int level) {
        levels.put("pounchRemove", level);
    }

    public void setSmileLinesRemoveLevel(int level) {
        levels.put("smileLinesRemove", level);
    }

    public void setForeheadLevel(int level) {
        levels.put("forehead", level);
    }

    public void setEyeDistanceLevel(int level) {
        levels.put("eyeDistance", level);
    }

    public void setEyeAngleLevel(int level) {
        levels.put("eyeAngle", level);
    }

    public void setMouthShapeLevel(int level) {
        levels.put("mouthShape", level);
    }

    public void setNoseWingLevel(int level) {
        levels.put("noseWing", level);
    }

    public void setNosePositionLevel(int level) {
        levels.put("nosePosition", level);
    }

    public void setLipsThicknessLevel(int level) {
        levels.put("lipsThickness", level);
    }

    public void setNoseSlimLevel(int level) {
        levels.put("noseSlim", level);
    }
}
