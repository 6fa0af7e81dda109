/*
 * Renders each invitable anchor in the PK list dialog with avatar and name, using the shared
 * link-list item layout. The ViewHolder finds its views in initView, and setData fills them for
 * each position.
 */
package com.valravex.yqb.app.txplayer.dialog.pk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.AnchorInfo;

public class PkListAdapter extends BaseRecyclerAdapter<AnchorInfo> {
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Declared to return the base holder type, while the instance created is the local
        // ViewHolder.
        return new ViewHolder(R.layout.item_living_link_list, parent);
    }

    class ViewHolder extends BaseViewHolder<AnchorInfo> {

        private TextView mTvName;
        private Button mBtnInvest;
        private YqbSimpleDraweeView mIvHeader;

        public ViewHolder(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        public void initView(View root) {
            mIvHeader = root.findViewById(R.id.iv_header);
            mBtnInvest = root.findViewById(R.id.btn_invest);
            mTvName = root.findViewById(R.id.tv_name);
        }

        @Override
        public void setData(AnchorInfo userInfo, int position) {
            // A null item leaves the row untouched, so a recycled holder keeps showing the
            // previous anchor's avatar and name.
            if (userInfo != null) {
                // The avatar URL string is passed straight to the drawee view.
                mIvHeader.setImageURI(userInfo.userAvatar);
                mTvName.setText(userInfo.userName);
            }
        }
    }
}
