/*
 * Displays a titled four-column grid of tool menu entries and routes taps by each entry's path.
 * Entries for anchor upgrade and console go straight to the ToolMenuListener, and any other path
 * is opened through ARouter. If an ARouter interceptor stops the navigation for the apply-host or
 * anchor-upgrade path, the listener is told instead. Data arrives through setMenuData, which hands
 * a list to the adapter, or updateMenu, which refills the menuItems list given to the adapter at
 * start; a null or empty list hides the whole view in both.
 */
package com.valravex.yqb.app.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.main.adapter.ToolMenuAdapter;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.garrilix.data.ToolMenuModel;

import java.util.ArrayList;
import java.util.List;

public class ToolMenuView extends LinearLayout {
    private TextView titleView;
    private RecyclerView toolList;
    private GridLayoutManager layoutManager;
    private ToolMenuAdapter adapter;
    /**
     * Optional; every call on it is null-checked, so listener-handled taps do nothing until it is
     * set.
     */
    private ToolMenuListener applyHostListener;
    /**
     * Given to the adapter in initView; updateMenu clears and refills it, then notifies the
     * adapter.
     */
    List<ToolMenuModel> menuItems = new ArrayList<>();

    public ToolMenuView(Context context) {
        super(context);
        initView();
    }

    public ToolMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ToolMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ToolMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
    public void setApplyHostClick(ToolMenuListener applyHostClick){
        this.applyHostListener = applyHostClick;
    }
    /**
     * A non-empty list goes to the adapter directly through setData, without touching menuItems.
     */
    public void setMenuData(List<ToolMenuModel> menuModel) {
        if(menuModel == null || menuModel.size() == 0){
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        adapter.setData(menuModel);
    }

    public void setTitleName(String titleName) {
        if(titleView != null){
            titleView.setText(titleName);
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_tool_menu, this);
        titleView = findViewById(R.id.tv_title_name);
        toolList = findViewById(R.id.list_tool);
        // Four entries per row.
        layoutManager = new GridLayoutManager(getContext(), 4);
        toolList.setLayoutManager(layoutManager);
        adapter = new ToolMenuAdapter();
        toolList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // These two paths are checked before any routing, so they never go through ARouter
                // and always depend on the listener.
                if("/app/services/anchorUpgrade".equals(adapter.getItemDatas().get(position).path)){
                    if(applyHostListener != null){
                        applyHostListener.onAnchorUpgradeClick();
                    }
                }
                else if("/app/services/console".equals(adapter.getItemDatas().get(position).path)){
                    if(applyHostListener != null){
                        applyHostListener.onConsoleClick();
                    }
                }else {
                    ARouter.getInstance()
                            .build(adapter.getItemDatas().get(position).path)
                            .navigation(getContext(), new NavCallback() {
                                @Override
                                public void onArrival(Postcard postcard) {
                                }

                                @Override
                                public void onFound(Postcard postcard) {
                                    super.onFound(postcard);
                                    postcard.getPath();
                                }

                                @Override
                                public void onInterrupt(Postcard postcard) {
                                    super.onInterrupt(postcard);
                                    if(applyHostListener == null){
                                        return;
                                    }
                                    if("/app/tool/apply_host".equals(postcard.getPath())){
                                        applyHostListener.onApplyHostClick();
                                    }
                                    else if("/app/services/anchorUpgrade".equals(postcard.getPath())){
                                        applyHostListener.onAnchorUpgradeClick();
                                    }
                                }

                                @Override
                                public void onLost(Postcard postcard) {
                                    super.onLost(postcard);
                                }
                            });
                }
            }
        });
        adapter.setData(menuItems);
    }
    /**
     * Icon size is set before the notify so rebound items use the new size; null or empty data
     * hides the view and leaves menuItems unchanged.
     */
    public void updateMenu(int iconWidth, int iconHeight, List<ToolMenuModel> datas){
        if(datas == null || datas.size() == 0){
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        adapter.setIconSize(iconWidth, iconHeight);
        menuItems.clear();
        menuItems.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    /**
     * Callbacks for the entries this view does not open by itself.
     */
    public interface ToolMenuListener{
        void onApplyHostClick();
        void onAnchorUpgradeClick();
        void onConsoleClick();
    }
}
