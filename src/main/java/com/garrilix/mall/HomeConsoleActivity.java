/*
 * Screen routed at /console/home that places the base title bar inside a frame of its own layout.
 * initView looks up that frame, getTitleParent hands it back, and initTitle sets the title, makes
 * the text white, uses a white back icon and hides the divider line.
 */
package com.garrilix.mall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;

@Route(path = "/console/home")
public class HomeConsoleActivity extends BaseMvpActivity {

    private FrameLayout titleContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_console;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected ViewGroup getTitleParent() {
        return titleContainer;
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle("工作台");
        titleBar.setTitleTextColor(getResources().getColor(R.color._ffffff));
        titleBar.setLeftIcon(R.mipmap.ic_back_white);
        titleBar.setLineVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        super.initView();

        ImageView ivTitle = findViewById(R.id.iv_title);
        // titleContainer is assigned only here, so getTitleParent returns null if it is asked
        // before initView has run.
        titleContainer = findViewById(R.id.fy_title);
    }
}
