// Stand-in for the Tencent LiteAV SDK's com.tencent.rtmp.TXLivePusher: camera preview and stream
// pusher. No camera or encoder is used here; it keeps the preview, push and background-music state
// and tells the push listener, on the main thread, that pushing began.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.IOException;

public class TXLivePusher {

    /**
     * Processes each camera texture before it is encoded.
     */
    public interface VideoCustomProcessListener {

        int onTextureCustomProcess(int textureId, int width, int height);

        void onTextureDestoryed();

        void onDetectFacePoints(float[] points);
    }

    /**
     * Background music progress.
     */
    public interface OnBGMNotify {
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener pushListener;
    private VideoCustomProcessListener videoProcessListener;

    private TXCloudVideoView previewView;
    private boolean previewing;
    private boolean frontCamera = true;
    private boolean flashOn;
    private int zoom;

    private String pushUrl;
    private boolean pushing;
    private int videoQuality;
    private boolean adjustBitrate;
    private boolean adjustResolution;
    private boolean mute;
    private float micVolume = 1.0f;
    private Bitmap filter;
    private String greenScreenFile;
    private int reverbType;
    private int voiceChangerType;
    private float specialRatio;

    private String bgmPath;
    private boolean bgmPlaying;
    private boolean bgmPaused;
    private int bgmPosition;
    private float bgmVolume = 1.0f;
    private float bgmPitch;

    public TXLivePusher(Context context) {
        this.context = context;
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
        if (!previewing) {
            frontCamera = config.isFrontCamera();
        }
    }

    public TXLivePushConfig getConfig() {
        return config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        pushListener = listener;
    }

    /**
     * Only onTextureDestoryed is ever called here, from stopCameraPreview; with no camera frames,
     * onTextureCustomProcess and onDetectFacePoints never run, whereas the real pusher calls the
     * texture callback for each captured frame.
     */
    public void setVideoProcessListener(VideoCustomProcessListener listener) {
        videoProcessListener = listener;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    // ------------- camera -----------------

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
        previewing = true;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        boolean wasPreviewing = previewing;
        previewing = false;
        flashOn = false;
        if (clearLastFrame) {
            previewView = null;
        }
        // The camera texture goes with the preview.
        if (wasPreviewing && videoProcessListener != null) {
            videoProcessListener.onTextureDestoryed();
        }
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
        flashOn = false;
    }

    /**
     * The flash works only on a running back camera.
     */
    public boolean turnOnFlashLight(boolean enable) {
        if (!previewing || frontCamera) {
            return false;
        }
        flashOn = enable;
        return true;
    }

    public boolean setZoom(int distance) {
        if (!previewing) {
            return false;
        }
        zoom = distance;
        return true;
    }

    // ------------- push -----------------

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        videoQuality = quality;
        this.adjustBitrate = adjustBitrate;
        this.adjustResolution = adjustResolution;
    }

    /**
     * Returns 0 when started, -1 for an empty address.
     */
    public int startPusher(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        pushUrl = url;
        pushing = true;
        final String startedUrl = url;
        // The begin event is posted for any non-empty address with no connection made, so it
        // always follows a successful call; the real pusher sends it only after reaching the
        // server and reports failures by error events.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Dropped when the push was stopped or restarted on another address meanwhile.
                if (pushListener != null && pushing && startedUrl.equals(pushUrl)) {
                    Bundle param = new Bundle();
                    param.putString(TXLiveConstants.EVT_MSG, "推流成功");
                    pushListener.onPushEvent(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, param);
                }
            }
        });
        return 0;
    }

    public void stopPusher() {
        pushing = false;
        pushUrl = null;
    }

    // ------------- audio and effects -----------------

    public void setMute(boolean mute) {
        // These audio and effect setters only store their argument, where the real pusher applies
        // each one to the pushed stream.
        this.mute = mute;
    }

    public void setMicVolume(float volume) {
        micVolume = volume;
    }

    public void setFilter(Bitmap bitmap) {
        filter = bitmap;
    }

    public boolean setGreenScreenFile(String path) {
        greenScreenFile = path;
        return true;
    }

    public void setReverb(int type) {
        reverbType = type;
    }

    public void setSpecialRatio(float ratio) {
        specialRatio = ratio;
    }

    public void setVoiceChangerType(int type) {
        voiceChangerType = type;
    }

    // ------------- background music -----------------

    /**
     * Returns false when the file is missing.
     */
    public boolean playBGM(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return false;
        }
        // Only the flags change here: no audio is decoded or mixed into the stream, so bgmPosition
        // moves only through setBGMPosition, unlike the real pusher, which plays the file.
        bgmPath = path;
        bgmPlaying = true;
        bgmPaused = false;
        bgmPosition = 0;
        return true;
    }

    public void stopBGM() {
        bgmPlaying = false;
        bgmPaused = false;
        bgmPosition = 0;
    }

    public void pauseBGM() {
        if (bgmPlaying) {
            bgmPaused = true;
        }
    }

    public void resumeBGM() {
        bgmPaused = false;
    }

    public void setBGMVolume(float volume) {
        bgmVolume = volume;
    }

    public void setBGMPitch(float pitch) {
        bgmPitch = pitch;
    }

    /**
     * Position in ms; false when no music is playing.
     */
    public boolean setBGMPosition(int position) {
        if (!bgmPlaying) {
            return false;
        }
        bgmPosition = position;
        return true;
    }

    /**
     * Length of a music file in ms, 0 when it can't be read.
     */
    public int getMusicDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }
}
