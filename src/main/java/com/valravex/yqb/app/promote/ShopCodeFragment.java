/*
 * Tab that shows the signed-in account's invite code as text and as a QR image, with the account's
 * avatar, or a default avatar, passed to the QR builder. The QR is generated once after the image
 * view's first layout, and the avatar bitmap arrives asynchronously through an image-loader
 * callback before BitmapUtil builds the code. Long-pressing the QR saves a capture of the view,
 * and the copy button puts the code text on the system clipboard.
 */
package com.valravex.yqb.app.promote;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.e.ImageLoader;
import com.valravex.yqb.common.fragment.BaseFragment;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.util.BitmapUtil;
import com.valravex.yqb.common.util.ToastUtils;
import com.google.zxing.WriterException;
import com.garrilix.data.Account;

public class ShopCodeFragment extends BaseFragment {

    private TextView codeText;
    private ImageView qrImage;
    private TextView copyButton;

    public void copyCode(){
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("", codeText.getText().toString());
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);

        ToastUtils.showShort(codeText.getText().toString()+"已复制到剪切板");
    }

    public void showQrCode(final String code) {
        // A null or empty invite code leaves both the label and the image unchanged.
        if (TextUtils.isEmpty(code)) return;
        codeText.setText(code);
        Account account = AccountManager.get().getAccount();
        // A missing account is replaced by an empty one so the avatar lookup still runs; if its
        // head image URL is empty the default avatar branch below is taken.
        if (account == null)
            account = new Account();
        String imageurl = null;
        if (account != null) {
            imageurl = account.getHeadimgurl();
        }

        if (TextUtils.isEmpty(imageurl)) {
            // Both branches load a 100 by 100 bitmap and draw the QR with it; only the image
            // source differs.
            ImageLoader.loadImageById(R.mipmap.ic_default_avatar, 100, 100, new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    try {
                        // A WriterException from encoding is only logged, and the image view keeps
                        // whatever it showed before.
                        Bitmap qrBitmap = BitmapUtil.createQrCode(code, resource);
                        qrImage.setImageBitmap(qrBitmap);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        } else {
            ImageLoader.loadImage(imageurl, 100, 100, new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    try {
                        Bitmap qrBitmap = BitmapUtil.createQrCode(code, resource);
                        qrImage.setImageBitmap(qrBitmap);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_code;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        qrImage = v.findViewById(R.id.iv_code);
        qrImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BitmapUtil.saveBitmap(BitmapUtil.captureView(qrImage));
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        // The code is built once, after the first layout pass.
        qrImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                qrImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // codeText is found further down in initView, but this posted runnable only runs
                // after layout, by which time showQrCode can use it.
                qrImage.post(new Runnable() {
                    @Override
                    public void run() {
                        Account account = AccountManager.get().getAccount();
                        // This path reads getAccount without the null fallback used in showQrCode,
                        // so an account must exist when layout completes.
                        showQrCode(account.getInviteCode());
                    }
                });
            }
        });
        codeText = v.findViewById(R.id.tv_recommended_code);
        copyButton = v.findViewById(R.id.btn_copy);
        // The fragment is the click listener, and its onClick treats every click it receives as a
        // copy request.
        copyButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        copyCode();
    }
}
