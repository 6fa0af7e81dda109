/*
 * Shows up to five tool menu entries as one grid row and opens an entry's path when it is tapped.
 * The constructors inflate the layout and register HomeBrandBinder with this view as its click
 * listener. setMenuList copies the caller's items into menuList, sets the grid's column count to
 * the item count and hands the list to the adapter. onItemClick reads menuList by position, so it
 * relies on the adapter showing that same list in the same order.
 */
package com.valravex.yqb.app.main.live.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.login.LoginActivity;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.ToolMenuModel;

import java.util.ArrayList;
import java.util.List;

public class HomeBrandView extends LinearLayout implements MultiTypeBinder.ItemClickListener{
    private MultiTypeAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Owned copy of the shown items, capped at five; positions passed to onItemClick index into
     * it.
     */
    private List<ToolMenuModel> menuList = new ArrayList<>();
    public HomeBrandView(Context context) {
        super(context);
        initView();
    }

    public HomeBrandView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeBrandView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public HomeBrandView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initAdapter() {
        adapter = new MultiTypeAdapter();
        // Five columns until setMenuList sets the count to the number of items.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(layoutManager);
        adapter.register(ToolMenuModel.class, new HomeBrandBinder(this));
        recyclerView.setAdapter(adapter);
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_brand, this);
        recyclerView = findViewById(R.id.list_home_brand);
        initAdapter();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Logged-out taps open the login screen instead of the entry.
        if (!AccountManager.get().isLogin()) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            getContext().startActivity(intent);
            return;
        }

        ActivityNavigator.navigateToUri(Uri.parse(menuList.get(position).path));
    }


    public void setMenuList(List<ToolMenuModel> menuList) {
        this.menuList.clear();
        if (menuList != null && menuList.size() > 0) {
            int size = menuList.size();
            // Example: 7 items keep the first 5 in 5 columns; 3 items keep all 3 in 3 columns, so
            // each fills a third of the row. Null or empty input clears the list and leaves the
            // previous layout manager in place.
            if (size > 5) {
                List<ToolMenuModel> m = menuList.subList(0, 5);
                this.menuList.addAll(m);
                size = 5;
            }else {
                this.menuList.addAll(menuList);
            }
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), size);
            recyclerView.setLayoutManager(layoutManager);
        }

        adapter.setItems(this.menuList);
    }
}
