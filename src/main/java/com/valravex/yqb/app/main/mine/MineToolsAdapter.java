/*
 * Renders each MineTool as an icon and title cell. A count badge is added on the tool titled 购物车
 * when cartCount is nonzero. Each holder looks up its three views in initView and fills them in
 * setData.
 */
package com.valravex.yqb.app.main.mine;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.util.TimeUtils;
import com.garrilix.data.MineTool;

public class MineToolsAdapter extends BaseRecyclerAdapter<MineTool> {

    /**
     * Count shown in the badge; while it stays 0, every badge is hidden.
     */
    private int cartCount = 0;

    @Override
    @NonNull
    public ToolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToolViewHolder(R.layout.item_mine_tools, parent);
    }

    class ToolViewHolder extends BaseViewHolder<MineTool> {
        public ImageView iconView;
        public TextView titleView;
        public TextView tipView;

        public ToolViewHolder(int id, ViewGroup parent) {
            super(id, parent);
        }

        @Override
        public void setData(MineTool data, int position) {
            iconView.setImageResource(data.getIcons());
            titleView.setText(data.getTitles());
            // The badge is also hidden in the else branch, so a recycled holder never keeps a
            // badge from another tool.
            if (cartCount != 0 && TextUtils.equals(data.getTitles(), "购物车")){
                tipView.setVisibility(View.VISIBLE);
                // cartCount is widened to long to match the parameter of formatCountWan.
                tipView.setText(TimeUtils.formatCountWan((long) cartCount));
            }else {
                tipView.setVisibility(View.GONE);
            }
        }

        @Override
        public void initView(View root) {
            iconView = itemView.findViewById(R.id.iv_tool);
            titleView = itemView.findViewById(R.id.tv_title);
            tipView = itemView.findViewById(R.id.tv_tip);
        }
    }
}
