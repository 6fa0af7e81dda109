/*
 * Shows trailers in a horizontally scrolling list and opens the trailer details screen for a
 * tapped card. The constructors inflate the layout and register HomeTrailerBinder with this view
 * as its click listener. setTrailerList hides the whole view for null or empty input; otherwise it
 * shows the view and hands the list to the adapter. onItemClick reads the tapped model back from
 * the adapter's own items, so no separate copy is kept here.
 */
package com.valravex.yqb.app.main.live.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.login.LoginActivity;
import com.valravex.yqb.app.trailer.details.TrailerDetailsActivity;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.TrailerModel;

import java.util.List;

public class HomeTrailerView extends LinearLayout implements MultiTypeBinder.ItemClickListener{
    private MultiTypeAdapter adapter;
    private RecyclerView recyclerView;

    public HomeTrailerView(Context context) {
        super(context);
        initView();
    }

    public HomeTrailerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeTrailerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public HomeTrailerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initAdapter() {
        adapter = new MultiTypeAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation makes the cards scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter.register(TrailerModel.class, new HomeTrailerBinder(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_trailer, this);
        recyclerView = findViewById(R.id.list_home_trailer);
        initAdapter();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Logged-out taps open the login screen and never reach the details screen.
        if (!AccountManager.get().isLogin()) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            getContext().startActivity(intent);
            return;
        }
        // The cast holds because TrailerModel is the only type registered with this adapter.
        TrailerModel trailerModel = (TrailerModel) adapter.getItems().get(position);
        Bundle bundle = new Bundle();
        // TrailerDetailsActivity receives the trailer id under the key noticeId.
        bundle.putString("noticeId", trailerModel.id);
        Intent intent = new Intent(getContext(), TrailerDetailsActivity.class);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    public void setTrailerList(List<TrailerModel> trailerList) {
        // On empty input the adapter keeps its previous items and they are only hidden; a later
        // non-empty list replaces them.
        if (trailerList == null || trailerList.size() == 0){
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        if (adapter != null){
            adapter.setItems(trailerList);
        }
    }
}
