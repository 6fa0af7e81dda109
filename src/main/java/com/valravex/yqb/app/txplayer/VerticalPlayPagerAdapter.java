/*
 * Supplies one TxPlayFrag per TxLiveModel for a ViewPager2. Each page gets its position and its
 * model under the "playerInfo" key, which TxPlayFrag.onCreate reads.
 */
package com.valravex.yqb.app.txplayer;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.garrilix.data.TxLiveModel;

import java.util.ArrayList;
import java.util.List;

public class VerticalPlayPagerAdapter extends FragmentStateAdapter {

    private List<TxLiveModel> mPlayerInfos = new ArrayList<>();

    public VerticalPlayPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<TxLiveModel> playerInfos) {
        super(fragmentActivity);
        // The list is stored as given, and getItemCount reads its size directly.
        mPlayerInfos = playerInfos;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = new TxPlayFrag();
        // A position outside the list gets a fragment with no arguments, and TxPlayFrag.onCreate
        // answers that with an error toast.
        if (mPlayerInfos != null && mPlayerInfos.size() > 0) {
            if (position < mPlayerInfos.size()) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putSerializable("playerInfo", mPlayerInfos.get(position));
                fragment.setArguments(bundle);
            }
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        return mPlayerInfos.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
