/*
 * Wraps a live-stream pusher so callers can preview the camera, push a stream to a URL, play
 * background music and tune beauty and voice effects. onCreate must run first: initConfig builds
 * one push config, and initPlayer creates the pusher with that config and a push listener, and
 * hooks a texture callback that passes every camera frame through TiSDKManager. Most public
 * methods just forward to the pusher or its beauty manager, and do nothing (or return false or 0)
 * while mTXLivePusher is null, that is, before onCreate or after onDestroy. play stores the URL
 * and starts the push on the main thread. Push events are turned into error strings for
 * mPlayListener. isFrontCamera is shared state: switchCamera toggles it and the render callback
 * reads it on each frame.
 */
package com.valravex.yqb.app.txplayer.playwork;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import cn.tillusory.sdk.TiSDKManager;
import cn.tillusory.sdk.bean.TiRotation;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TxPlayPush extends TxPlayAbs {


    private static final int LIVEROOM_CAMERA_PREVIEW = 0;
    private static final int LIVEROOM_SCREEN_PREVIEW = 1;

    private int     mPreviewType = LIVEROOM_CAMERA_PREVIEW;
    /**
     * Seeds both the config's front-camera setting in initConfig and the flag passed to the
     * texture renderer, so it must start in step with the camera the pusher opens first.
     */
    private boolean isFrontCamera = true;



    /**
     * Null until initPlayer runs and set back to null by onDestroy; every forwarding method below
     * checks it before use.
     */
    private TXLivePusher          mTXLivePusher;
    private TXLivePushConfig      mTxLivePushConfig;
    private TXLivePushListenerImpl mTXLivePushListener;


    /**
     * Called only from initPlayer, right after the pusher is created, because it dereferences
     * mTXLivePusher without a null check.
     */
    private void setTiRender(){
        mTXLivePusher.setVideoProcessListener(new TXLivePusher.VideoCustomProcessListener() {
            @Override
            public int onTextureCustomProcess(int i, int i1, int i2) {
                Log.e("----------","---------onTextureCustomProcess----|="+i+" i1="+i1+"   i2="+i2);
                // The texture the pusher hands in is replaced by the one TiSDKManager returns, so
                // the pusher keeps processing the rendered result. isFrontCamera is read here on
                // every frame, so a switchCamera call affects the next frame without
                // re-registering the callback.
                i = TiSDKManager.getInstance().renderTexture2D(i, i1, i2, TiRotation.CLOCKWISE_ROTATION_0, isFrontCamera);
                return i;
            }

            @Override
            public void onTextureDestoryed() {
                // Destroys the shared TiSDKManager instance when the pusher releases its texture,
                // so later renders need that manager to be set up again.
                TiSDKManager.getInstance().destroy();
            }

            @Override
            public void onDetectFacePoints(float[] floats) {
                //通知脸型变化了 floats就是脸型数据，点的位置
            }
        });

    }


    /**
     * Returns the pusher's own result, or false when there is no pusher, so callers can't tell "no
     * pusher" from a refused torch.
     */
    public boolean enableTorch(boolean enable) {
        if (mTXLivePusher != null) {
            return mTXLivePusher.turnOnFlashLight(enable);
        }
        return false;
    }

    public TXLivePushConfig getTxLivePushConfig() {
        return mTxLivePushConfig;
    }

    public TXLivePusher getmTXLivePusher() {
        return mTXLivePusher;
    }

    public void muteLocalAudio(boolean mute) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setMute(mute);
        }
    }



    public void setFilter(Bitmap bmp, int strength) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setFilter(bmp);
        }
    }

    public void setGreenScreenFile(String path, boolean loop) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setGreenScreenFile(path);
        }
    }

    public void setMicVolumeOnMixing(int volume) {
        if (mTXLivePusher != null) {
            // Converts a percentage to the 0–1 scale the pusher takes, for example 50 becomes 0.5F
            // and 100 becomes 1.0F.
            mTXLivePusher.setMicVolume(volume/100.0F);
        }
    }

    public void setMotionMute(boolean enable) {
        if (mTXLivePusher != null) {
            mTXLivePusher.getBeautyManager().setMotionMute(enable);
        }
    }

    public void setMotionTmpl(String path) {
        if (mTXLivePusher != null) {
            mTXLivePusher.getBeautyManager().setMotionTmpl(path);
        }
    }

    public void setReverbType(int type) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setReverb(type);
        }
    }

    public void setSpecialRatio(float ratio) {
        if (mTXLivePusher != null) {
            // Divides by ten before forwarding, for example a ratio of 5 becomes 0.5F.
            mTXLivePusher.setSpecialRatio(ratio/10.0F);
        }
    }

    public void setVoiceChangerType(int type) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setVoiceChangerType(type);
        }
    }



    public void setCameraMuteImage(Bitmap bitmap){

        if (mTXLivePusher != null) {
            // Reads the live config, edits it and writes it back, so all other settings already on
            // the pusher are kept. Pause flag 3 is the same value initConfig sets.
            TXLivePushConfig mPusherConfig = mTXLivePusher.getConfig();
            mPusherConfig.setPauseImg(bitmap);
            mPusherConfig.setPauseFlag(3);
            mTXLivePusher.setConfig(mPusherConfig);
        }
    }

    public void setCameraMuteImage(int bitmapId){
        // Decodes the image through mContext's resources, so onCreate must have set the context
        // before this is called.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),bitmapId);
        if (mTXLivePusher != null) {
            TXLivePushConfig mPusherConfig = mTXLivePusher.getConfig();
            mPusherConfig.setPauseImg(bitmap);
            mPusherConfig.setPauseFlag(3);
            mTXLivePusher.setConfig(mPusherConfig);
        }
    }

    public boolean playBGM(String path) {
        if (mTXLivePusher != null) {
            return mTXLivePusher.playBGM(path);
        }
        return false;
    }

    /**
     * 显示的音量百分⽐
     * @param volume
     */
    public void setBGMVolume(int volume) {
        if (mTXLivePusher != null) {
            // Turns the displayed percentage into a 0–1 gain, for example 80 becomes 0.8F.
            mTXLivePusher.setBGMVolume(volume / 100.0F);
        }
    }

    public void setBGMPitch(float pitch) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setBGMPitch(pitch);
        }
    }

    public void setBGMNofify(TXLivePusher.OnBGMNotify onBgmNotify) {
    }

    public int getBGMDuration(String path) {
        if (mTXLivePusher != null) {
            return mTXLivePusher.getMusicDuration(path);
        }
        // Returns 0 when there is no pusher, which a caller can't tell apart from a zero-length
        // track.
        return 0;
    }

    /**
     * 跳转到bmg指定position处播放，单位ms
     * @param position
     * @return
     */
    public boolean setBGMPosition(int position) {
        if (mTXLivePusher != null)
            return mTXLivePusher.setBGMPosition(position);
        return false;
    }

    public void stopBGM() {
        if (mTXLivePusher != null){
            mTXLivePusher.stopBGM();
        }
    }
    public void pauseBGM() {
        if (mTXLivePusher != null){
            mTXLivePusher.pauseBGM();
        }
    }
    public void resumeBGM() {
        if (mTXLivePusher != null){
            mTXLivePusher.resumeBGM();
        }
    }


    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        TXCLog.i(TAG,"API -> startLocalPreview:"+frontCamera);
        // The preview only starts when a pusher exists, and the view is made visible before it is
        // handed over. mPreviewType is still set to camera even if nothing started.
        if(mTXLivePusher!=null){
            if(view!=null) view.setVisibility(View.VISIBLE);
            mTXLivePusher.startCameraPreview(view);
        }
        mPreviewType = LIVEROOM_CAMERA_PREVIEW;

    }

    public void stopLocalPreview() {
        TXCLog.i(TAG,"API -> stopLocalPreview");
        if(mTXLivePusher!=null){
            // Passes false here, while onDestroy passes true when it tears the pusher down.
            mTXLivePusher.stopCameraPreview(false);
        }
    }



    //-------------------------美颜相关
    /**
     * 美颜强度
     * @param beautyLevel 美颜级别，取值范围0 - 9； 0表示关闭
     */
    public void setBeautyLevel(int beautyLevel){
        // Each beauty setter below follows this pattern: it fetches the pusher's beauty manager on
        // every call and forwards the level unchanged, with no range check here.
        if(mTXLivePusher!=null){
            mTXLivePusher.getBeautyManager().setBeautyLevel(beautyLevel);
        }
    }

    /**
     * 美白强度
     * @param whiteningLevel 美白级别，取值范围0 - 9； 0表示关闭
     */
    public void setWhitenessLevel(int whiteningLevel){
        if(mTXLivePusher!=null){
            mTXLivePusher.getBeautyManager().setWhitenessLevel(whiteningLevel);
        }
    }


    /**
     * 美颜风格
     * @param speckSmooth
     */
    public void setBeautyStyle(int speckSmooth){
        if(mTXLivePusher!=null){
            mTXLivePusher.getBeautyManager().setBeautyStyle(speckSmooth);
        }
    }


    /**
     * 红润强度
     * @param ruddyLevel 红润级别，取值范围0 - 9；0表示关闭
     */
    public void setRuddyLevel(int ruddyLevel){
        if(mTXLivePusher!=null){
            mTXLivePusher.getBeautyManager().setRuddyLevel(ruddyLevel);
        }
    }


    /**
     * 磨皮
     * 磨皮等级，取值范围0 - 9； 0表示关闭
     * @param beautyLevel
     */
    public void setFaceBeautyLevel(int beautyLevel){
        if(mTXLivePusher!=null){
            mTXLivePusher.getBeautyManager().setFaceBeautyLevel(beautyLevel);
        }
    }

    /**
     * 大眼级别，取值范围0 - 9； 0表示关闭
     * @param eyeScaleLevel
     */
    public void setEyeScaleLevel(int eyeScaleLevel){
        if(mTXLivePusher!=null){
            mTXLivePusher.getBeautyManager().setEyeScaleLevel(eyeScaleLevel);
        }
    }


    /**
     * 瘦脸级别，取值范围0 - 9； 0表示关闭
     * @param faceSlimLevel
     */
    public void setFaceSlimLevel(int faceSlimLevel){
        if(mTXLivePusher!=null){
            mTXLivePusher.getBeautyManager().setFaceSlimLevel(faceSlimLevel);
        }
    }

    /**
     * 削脸级别，取值范围0 - 9； 0表示关闭
     * @param faceVLevel
     */
    public void setFaceVLevel(int faceVLevel){
        if(mTXLivePusher!=null){
            mTXLivePusher.getBeautyManager().setFaceVLevel(faceVLevel);
        }
    }

    /**
     *下巴拉伸或收缩 [-9，9]
     * @param chinLevel 为0表示关闭效果，大于0表示收缩，小于0表示拉伸
     */
    public void setChinLevel(int chinLevel){
        if(mTXLivePusher!=null){
            mTXLivePusher.getBeautyManager().setChinLevel(chinLevel);
        }
    }

    /**
     *短脸 [-9，9]
     * @param faceShortLevel 为0表示关闭效果，大于0表示收缩，小于0表示拉伸
     */
    public void setFaceShortLevel(int faceShortLevel){
        if(mTXLivePusher!=null){
            mTXLivePusher.getBeautyManager().setFaceShortLevel(faceShortLevel);
        }
    }


    /**
     * 亮眼级别，取值范围0 - 9； 0表示关闭
     * @param eyeLightenLevel
     */
    public void setEyeLightenLevel(int eyeLightenLevel){
        if(mTXLivePusher!=null){
            mTXLivePusher.getBeautyManager().setEyeLightenLevel(eyeLightenLevel);
        }
    }


    /**
     * 美牙
     * @param toothWhitenLevel 美牙级别，取值范围0 - 9； 0表示关闭
     */

    public void setToothWhitenLevel(int toothWhitenLevel){
        if(mTXLivePusher!=null){
            mTXLivePusher.getBeautyManager().setToothWhitenLevel(toothWhitenLevel);
        }
    }

    /**
     * 祛皱
     * @param wrinkleRemoveLevel  祛皱级别，取值范围0 - 9； 0表示关闭
     */

    public void setWrinkleRemoveLevel(int wrinkleRemoveLevel){
        if(mTXLivePusher!=null){
            mTXLivePusher.getBeautyManager().setWrinkleRemoveLevel(wrinkleRemoveLevel);
        }
    }

    /**
     * 祛眼袋
     * @param pounchRemoveLevel  祛眼袋级别，取值范围0 - 9； 0表示关闭
     */

    public void setPounchRemoveLevel(int pounchRemoveLevel){
        if(mTXLivePusher!=null){
            mTXLivePusher.getBeautyManager().setPounchRemoveLevel(pounchRemoveLevel);
        }
    }

    /**
     *去法令纹
     * @param smileLinesRemoveLevel
     */
    public void setSmileLinesRemoveLevel(int smileLinesRemoveLevel){
        if(mTXLivePusher!=null){
            mTXLivePusher.getBeautyManager().setSmileLinesRemoveLevel(smileLinesRemoveLevel);
        }
    }

    /**
     *发际线调整 [-9，9]
     * @param foreheadLevel 为0表示关闭效果，大于0表示收缩，小于0表示拉伸
     */
    public void setForeheadLevel(int foreheadLevel){
        if(mTXLivePusher!=null){
            mTXLivePusher.getBeautyManager().setForeheadLevel(foreheadLevel);
        }
    }

    /**
     *眼距 [-9，9]
     * @param eyeDistanceLevel 为0表示关闭效果，大于0表示收缩，小于0表示拉伸
     */
    public void setEyeDistanceLevel(int eyeDistanceLevel){
        if(mTXLivePusher!=null){
            mTXLivePusher.getBeautyManager().setEyeDistanceLevel(eyeDistanceLevel);
        }
    }

    /**
     *眼角 [-9，9]
     * @param eyeAngleLevel 为0表示关闭效果，大于0表示收缩，小于0表示拉伸
     */
    public void setEyeAngleLevel(int eyeAngleLevel){
        if(mTXLivePusher!=null){
            mTXLivePusher.getBeautyManager().setEyeAngleLevel(eyeAngleLevel);
        }
    }

    /**
     *嘴形 [-9，9]
     * @param mouthShapeLevel 为0表示关闭效果，大于0表示收缩，小于0表示拉伸
     */
    public void setMouthShapeLevel(int mouthShapeLevel){
        if(mTXLivePusher!=null){
            mTXLivePusher.getBeautyManager().setMouthShapeLevel(mouthShapeLevel);
        }
    }

    /**
     *鼻翼 [-9，9]
     * @param noseWingLevel 为0表示关闭效果，大于0表示收缩，小于0表示拉伸
     */
    public void setNoseWingLevel(int noseWingLevel){
        if(mTXLivePusher!=null){
            mTXLivePusher.getBeautyManager().setNoseWingLevel(noseWingLevel);
        }
    }

    /**
     *鼻子位置 [-9，9]
     * @param nosePositionLevel 为0表示关闭效果，大于0表示收缩，小于0表示拉伸
     */
    public void setNosePositionLevel(int nosePositionLevel){
        if(mTXLivePusher!=null){
            mTXLivePusher.getBeautyManager().setNosePositionLevel(nosePositionLevel);
        }
    }

    /**
     *嘴唇厚度 [-9，9]
     * @param lipsThicknessLevel 为0表示关闭效果，大于0表示收缩，小于0表示拉伸
     */
    public void setLipsThicknessLevel(int lipsThicknessLevel){
        if(mTXLivePusher!=null){
            mTXLivePusher.getBeautyManager().setLipsThicknessLevel(lipsThicknessLevel);
        }
    }

    /**
     *鼻梁[-9，9]
     * @param noseSlimLevel 为0 表示关闭效果，大于0表示收缩，小于0表示拉伸
     */
    public void setNoseSlimLevel(int noseSlimLevel){
        if(mTXLivePusher!=null){
            mTXLivePusher.getBeautyManager().setNoseSlimLevel(noseSlimLevel);
        }
    }


    /**
     * 切换前后摄像头
     */
    public void switchCamera(){

        // The flag flips before the null check, so it changes even when no pusher exists. The
        // render callback picks up the new value on its next frame.
        isFrontCamera = !isFrontCamera;

        if(mTXLivePusher!=null){
            mTXLivePusher.switchCamera();
        }
    }

    /**
     * 变焦
     * @param distance
     */
    public boolean setZoom(int distance){
        if(mTXLivePusher!=null){
            // False means either that no pusher exists or that the pusher rejected the zoom
            // distance.
            return mTXLivePusher.setZoom(distance);
        }
       return false;
    }








    @Override
    public void onCreate(Context context, StandPlayListener playListener) {
        // The order matters. initPlayer hands mTxLivePushConfig to the new pusher, so running it
        // before initConfig would pass a null config.
        super.onCreateInit(context, playListener);
        initConfig();
        initPlayer();
    }


    @Override
    public void initConfig() {
        super.initConfig();
        //config
        if(mTxLivePushConfig==null){
            mTxLivePushConfig = new TXLivePushConfig();
            mTxLivePushConfig.setVideoResolution(2);   //解析度
            mTxLivePushConfig.setFrontCamera(isFrontCamera); //设置前置摄像头

            mTxLivePushConfig.enableANS(true); //噪声抑制功能
            mTxLivePushConfig.enableAEC(true); //声学回声消除功能
            mTxLivePushConfig.setTouchFocus(false);  //是否需要在手机摄像头采集到的图像上实现手动对焦功能


            mTxLivePushConfig.setVideoEncodeGop(2);  //设置视频编码的GOP大小（秒）
            mTxLivePushConfig.enableAGC(true);  //自动增益 音量过小时会被放大的音量
            mTxLivePushConfig.setCustomModeType(8);  //设置自定义视频处理模式
            mTxLivePushConfig.setPauseFlag(3); //暂停推流时同时暂停视频和音频
        }

    }

    @Override
    public void initPlayer() {
        super.initPlayer();
        //player
        if(mTXLivePushListener == null){
            mTXLivePushListener = new TXLivePushListenerImpl();
        }

        // The pusher is built only once. It takes the config from initConfig, gets a fresh
        // listener and then the texture callback, which needs the pusher to exist.
        if(mTXLivePusher == null){
            mTXLivePusher = new TXLivePusher(mContext);
            mTXLivePusher.setConfig(mTxLivePushConfig);

            mTXLivePushListener = new TXLivePushListenerImpl();
            mTXLivePusher.setPushListener(mTXLivePushListener);

            setTiRender();

        }
    }

    @Override
    public void onDestroy() {
        //release
        if(mTxLivePushConfig!=null){
            mTxLivePushConfig = null;
        }

        if(mTXLivePusher!=null){
            // Teardown stops music and preview, detaches the listener and only then stops the
            // push. After this every forwarding method is a no-op until onCreate runs again.
            mPlayUrl = null;
            mTXLivePushListener = null;
            mTXLivePusher.stopBGM();
            mTXLivePusher.stopCameraPreview(true);
            mTXLivePusher.setPushListener(null);
            mTXLivePusher.stopPusher();
            mTXLivePusher = null;
        }
    }

    //start play
    @Override
    public void play(String playUrl, final TXCloudVideoView videoView) {
        // The URL is stored at once, but the push starts later on the main looper, so this returns
        // before pushing begins and any failure arrives through mPlayListener.onError.
        mPlayUrl = playUrl;
        new Handler(mContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                //渲染view准备
                if(videoView!=null){
                    videoView.setVisibility(View.VISIBLE);
                }

                // Needs both the pusher and the listener; after onDestroy both are null, so the
                // else branch reports error -3.
                if(mTXLivePusher!=null&&mTXLivePushListener!=null){

                    mTXLivePusher.setVideoQuality(3, false, false);

                    int rterr = mTXLivePusher.startPusher(mPlayUrl);
                    // Only a return of -5 is reported, and the log text marks it as a failed
                    // license check; any other return value is not passed on.
                    if (rterr == -5) {
                        TXCLog.e(TAG, "[PlayService] 推流失败[license 校验失败]");
                        if(mPlayListener!=null){
                            mPlayListener.onError(-5,"[PlayService] 推流失败[license 校验失败]");
                        }
                        return;
                    }
                }else {
                    TXCLog.e(TAG, "[PlayService] 推流失败[TXLivePusher未初始化，请确保已经调用startLocalPreview]");
                    if(mPlayListener!=null){
                        mPlayListener.onError(-3,"[PlayService] 推流失败[TXLivePusher未初始化，请确保已经调用startLocalPreview]");
                    }
                }
            }
        });
    }



    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {

    }

    /**************************************************************************
     * ------------------------------------------------------------------------
     * **************************以下 继承于监听事件****************************
     * ------------------------------------------------------------------------
     ***************************************************************************/
    //推流监听server
    private class TXLivePushListenerImpl implements ITXLivePushListener {
        @Override
        public void onPushEvent(int event, Bundle param) {
            // Event 1002, logged as a successful push, re-applies a GOP of 2 by reading the live
            // config and writing it back.
            if (event == 1002) {
                TXCLog.d(TAG, "推流成功");
                if (mTXLivePusher != null) {
                    TXLivePushConfig config = mTXLivePusher.getConfig();
                    config.setVideoEncodeGop(2);
                    mTXLivePusher.setConfig(config);
                }

            } else if (event == -1301) {
                TXCLog.e(TAG, "[打开摄像头失败，请您开启相机权限]");
                // Events -1301 and -1302 report camera and microphone failures, and the messages
                // ask the user to grant the matching permission.
                mPlayListener.onPushError("[打开摄像头失败，请您开启相机权限]");
            } else if (event == -1302) {
                TXCLog.e(TAG, "[打开麦克风失败,请开启录音权限]");
                mPlayListener.onPushError("[打开麦克风失败,请开启录音权限]");
            } else if (event == -1307 || event == -1313) {
                // Both -1307 and -1313 are reported as the same network-disconnected message; only
                // the log line includes the event bundle.
                TXCLog.e(TAG, "[网络断开]"+param);
                mPlayListener.onPushError("[网络断开]");
            } else if (event == -1308) {
                // Event -1308 reports that screen recording failed to start.
                TXCLog.e(TAG, "[录屏启动失败]");
                mPlayListener.onPushError("[录屏启动失败]");
            }
        }

        @Override
        public void onNetStatus(Bundle status) {
        }
    }



}
