/*
 * Builds a WebView whose context is swapped, on Android 5.0 and 5.1 only, for a context created
 * from a blank Configuration. Every constructor passes its context through createCompatContext
 * before it reaches the WebView superclass, so the swap happens whichever constructor code or
 * inflation uses.
 */
package com.valravex.yqb.app.web;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {
    /*
     * 5.0 5.1版本中在加载布局的时候会有个0X0的WebView被载入成功，webview的context被切换为新的构建好的context，
     * 而AssetManager中无compat配置，导致在显示图片的时候会找不到资源，出现透明背景。
     * 由于直接修改Activity的configration，会导致app界面的其他内容也受到影响。所以通过重构一个webview自己享有的配置资源来修复此问题。
     * 6.0以后的版本不受影响
     */
    public LollipopFixedWebView(Context context) {
        super(createCompatContext(context));
    }

    /**
     * On any API level outside 21–22 the given context comes back unchanged; 23 (M) is excluded by
     * the strict less-than.
     */
    public static Context createCompatContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            context = context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(createCompatContext(context), attrs);
    }


    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(createCompatContext(context), attrs, defStyleAttr);
    }

}
