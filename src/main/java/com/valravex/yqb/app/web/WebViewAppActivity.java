/*
 * Shows a web page in a WebView that the activity builds in code and adds to the layout's
 * container, loading the url that routing injects or that saved state restores. initWebView sets
 * the page settings and routes every navigation through the app. It also copies page titles and
 * alerts into the title bar and toasts, and answers page file requests by opening an image picker.
 * onActivityResult hands the picked Uris back through whichever pending callback is set and clears
 * it. onDestroy tears the WebView down before the activity itself is destroyed.
 */
package com.valravex.yqb.app.web;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.app.R;
import com.valravex.yqb.common.activity.BaseAppActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.util.ToastUtils;

import java.io.File;

@Route(path = "/app/page/web")
public class WebViewAppActivity extends BaseAppActivity {
    /**
     * Set from the "webUrl" extra by the injector class; initData replaces it with the saved value
     * when state is restored.
     */
    @Autowired(name = "webUrl", required = true)
    public String url = "";
    private String title = "";
    private LollipopFixedWebView webView;
    private LinearLayout container;
    /**
     * Pending callback from onShowFileChooser; every delivery path calls onReceiveValue and then
     * nulls it, so each request is answered once.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> fileCallback;
    private String imagePath;


    /**
     * Returns false for a missing file and also for a null path, since the File constructor then
     * throws and the catch turns that into false.
     */
    public static boolean fileExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // On a fresh start the bundle is null, url keeps its injected value, and title stays empty
        // until the page reports one.
        if (savedInstanceState != null) {
            this.url = savedInstanceState.getString("webUrl");
            this.title = savedInstanceState.getString("TITLE_NAME");
        }
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle(title);
    }

    @Override
    protected void initView() {
        super.initView();
        container = findViewById(R.id.ly_view);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
        // Built in code with the application context rather than the activity; weight 1.0 with
        // MATCH_PARENT makes it fill container, and onDestroy later removes and destroys it.
        webView = new LollipopFixedWebView(this.getApplicationContext());
        webView.setLayoutParams(params);
        container.addView(webView);
        initWebView();
        webView.loadUrl(url);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fileCallback == null && filePathCallback == null) {
            return;
        }
        // A cancelled or failed pick still answers the pending callback with null, because WebView
        // expects a reply to every chooser request.
        if (resultCode != RESULT_OK) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
            return;
        }


        // 129：无返回数据时回退到 imagePath 指向的文件；128：图片选择器返回
        if (requestCode == 129) {
            Uri dataUri = null;
            if (data != null && data.getData() != null) {
                dataUri = data.getData();
            }
            // Falls back to the file at imagePath when the result carries no Uri; fileExists is
            // false for a null imagePath, which leaves dataUri null.
            if (dataUri == null && fileExists(imagePath)) {
                dataUri = Uri.fromFile(new File(imagePath));
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(new Uri[]{dataUri});
                filePathCallback = null;
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(dataUri);
                fileCallback = null;
            }
        } else if (requestCode == 128) {
            Uri dataUri = null;
            if (data != null) {
                dataUri = data.getData();
            }

            if (filePathCallback != null) {
                // Request 128 is the one openImageChooser starts; the array callback gets the
                // multi-item parsing in deliverFileChooserResult, the single callback only
                // getData().
                deliverFileChooserResult(data);
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(dataUri);
                fileCallback = null;
            }
        }

    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Blank content is loaded and history cleared first, then the view is detached from
            // container, since WebView.destroy is meant to be called after removal from the
            // hierarchy.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

            webView.clearHistory();
            container.removeView(webView);

            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }


    private void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // The chooser wrapper lets the user pick among image sources; the result returns to
        // onActivityResult under request code 128.
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 128);
    }


    private final void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//启用html的viewport meta标签
        webSettings.setLoadWithOverviewMode(true);//如果页面某一个大小超过webview大小，自动修改为webview大小
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // File URLs may be opened, but scripts in file pages get no access to other file or
        // cross-origin content.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling makes every certificate error stop the load instead of proceeding.
                sslErrorHandler.cancel();// 拒绝无效证书
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches return true, so WebView never navigates on its own: the URL either
                // goes out as a browsable ACTION_VIEW intent with component and selector cleared,
                // or is loaded again in this view.
                if (url.startsWith("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {
            public boolean onJsAlert(WebView webView1, String str, String str2, JsResult jsResult) {
                // str2 is the alert message; it is toasted, and the default handling then still
                // shows the dialog and resolves jsResult.
                ToastUtils.postLong(str2);
                return super.onJsAlert(webView1, str, str2, jsResult);
            }

            public void onReceivedTitle(WebView webView1, String str) {
                if (!TextUtils.isEmpty(str)) {
                    mTitleBar.setTitle(str);
                }
            }


            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                WebViewAppActivity.this.filePathCallback = filePathCallback;
                openImageChooser();
                // Returning true promises WebView a reply on filePathCallback, which
                // onActivityResult gives once the picker returns.
                return true;
            }
        });
    }

    @TargetApi(21)
    private void deliverFileChooserResult(Intent intent) {
        Uri[] datas = null;
        if (intent != null) {
            String str = intent.getDataString();

            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                datas = new Uri[clipData.getItemCount()];

                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    datas[i] = item.getUri();
                }
            }

            if (str != null) {
                datas = new Uri[]{Uri.parse(str)};
            }
        }
        filePathCallback.onReceiveValue(datas);
        filePathCallback = null;
    }
}
