// Stand-in for the Tillusory beauty SDK's cn.tillusory.sdk.bean.TiRotation: rotation of a texture
// handed to the renderer.
package cn.tillusory.sdk.bean;

public enum TiRotation {
    CLOCKWISE_ROTATION_0
}
