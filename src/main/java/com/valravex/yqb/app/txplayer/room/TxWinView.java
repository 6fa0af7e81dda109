/*
 * Declares the window-side operations a live room drives: lifecycle hooks, error display, adding
 * and removing PK video streams, visibility of the PK button and goods view, and seek-bar and
 * loading updates.
 */
package com.valravex.yqb.app.txplayer.room;

import android.os.Bundle;

public interface TxWinView {
    void setPlayView(TxPlayView playProxy);

    void onInitActivity();

    void onWinResume();

    void onWinPause();

    void showPushError(String msg);

    void showPlayError(String msg);

    void onAddPKVideoStream(String userId, String stream);

    void delPKVideoStream(String userId, String stream);

    void togglePkBtn(int visibility);

    void onRoomGoodsView(int visibility);


    void setSeekBarPro(Bundle param);

    void hidePlayLoading();
}
