/*
 * Binds Team members into rows showing avatar, nickname, invite time and three counts. The
 * fragment sets an identity string after creating the adapter, and that string decides which count
 * columns are visible. Identity 1 shows all three, 2 hides the partner column, and any other value
 * shows only the shop column.
 */
package com.valravex.yqb.app.team;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.Team;

public class TeamListAdapter extends BaseRecyclerAdapter<Team> {

    /**
     * Read in initView when each holder is created. Holders built before setIdentity keep the
     * columns chosen then, e.g. shop only for a null identity.
     */
    private String identity;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeamViewHolder(R.layout.item_team, parent);
    }

    class TeamViewHolder extends BaseViewHolder<Team> {


        private YqbSimpleDraweeView header;
        private TextView shop;
        private LinearLayout shopLayout;
        private TextView service;
        private LinearLayout serviceLayout;
        private TextView partner;
        private LinearLayout partnerLayout;
        private TextView time;
        private TextView nickname;

        public TeamViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }

        @Override
        public void setData(Team data, int position) {
            // data is used with no null check, so every item in the list must be non-null.
            header.setImageURI(data.getHeadimgurl());
            nickname.setText(data.getNickname());
            // The add time is formatted to the minute and put after the invite-time label.
            time.setText("邀请时间：" + TimeUtils.formatDateMinute(data.getAddTime()));
            // The service, partner and shopkeeper counts are widened to long and formatted by
            // formatCountWan into their matching text views.
            service.setText(TimeUtils.formatCountWan((long) data.getService()));
            partner.setText(TimeUtils.formatCountWan((long) data.getPartner()));
            shop.setText(TimeUtils.formatCountWan((long) data.getShopkeeper()));

        }

        @Override
        public void initView(View itemView) {
            header = itemView.findViewById(R.id.iv_header);
            shop = itemView.findViewById(R.id.tv_shop);
            shopLayout = itemView.findViewById(R.id.layout_shop);
            service = itemView.findViewById(R.id.tv_service);
            serviceLayout = itemView.findViewById(R.id.layout_service);
            partner = itemView.findViewById(R.id.tv_partner);
            partnerLayout = itemView.findViewById(R.id.layout_partner);
            time = itemView.findViewById(R.id.tv_time);
            nickname = itemView.findViewById(R.id.tv_nickname);
            // Comparing on the literal keeps a null identity from throwing. For example, "2" shows
            // shop and service, while null or "3" falls through to the last branch and shows shop
            // only.
            if ("1".equals(identity)) {
                shopLayout.setVisibility(View.VISIBLE);
                serviceLayout.setVisibility(View.VISIBLE);
                partnerLayout.setVisibility(View.VISIBLE);
            } else if ("2".equals(identity)) {
                shopLayout.setVisibility(View.VISIBLE);
                serviceLayout.setVisibility(View.VISIBLE);
                partnerLayout.setVisibility(View.GONE);
            } else {
                shopLayout.setVisibility(View.VISIBLE);
                serviceLayout.setVisibility(View.GONE);
                partnerLayout.setVisibility(View.GONE);
            }

        }
    }

}
