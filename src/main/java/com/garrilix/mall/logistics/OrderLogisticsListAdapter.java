/*
 * Binds logistics track entries into a vertical timeline. Each row has connector lines above and
 * below a tag icon, plus two sets of text: a heading set (stage name, station, time) and a plain
 * set. The fragment sets state and stateName on each LogisticsModel before binding. setData then
 * chooses the icon and which text set is shown from that state and from the row's position. Every
 * row uses the same layout.
 */
package com.garrilix.mall.logistics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.garrilix.data.LogisticsModel;
import com.garrilix.mall.R;

public class OrderLogisticsListAdapter extends BaseRecyclerAdapter<LogisticsModel> {
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LogisticsViewHolder(R.layout.item_order_logistics_list, parent);
    }

    /**
     * initView must fill the view fields before setData runs, because setData dereferences all of
     * them.
     */
    class LogisticsViewHolder extends BaseViewHolder<LogisticsModel> {

        private View lineTopView;
        private ImageView tagView;
        private View lineBottomView;
        private TextView stateNameView;
        private TextView stateContentView;
        private TextView stateTimeView;
        private TextView hasContentView;
        private TextView hasTimeView;

        public LogisticsViewHolder(int layoutId, ViewGroup viewGroup) {
            super(layoutId, viewGroup);
        }

        @Override
        public void setData(LogisticsModel data, int position) {
            // Checks run in order, so a one-item list takes only the first branch: its top line is
            // hidden and its bottom line is left as it is.
            if(position==0){
                // INVISIBLE keeps the line's space so the tag stays aligned; the last row's bottom
                // line uses GONE instead.
                lineTopView.setVisibility(View.INVISIBLE);
            }else if(position==getItemCount()-1){
                lineBottomView.setVisibility(View.GONE);
            }else{
                lineTopView.setVisibility(View.VISIBLE);
                lineBottomView.setVisibility(View.VISIBLE);
            }


            // Station and time are set for every row, even rows that later hide these views and
            // show the plain set.
            stateContentView.setText(data.AcceptStation);
            stateTimeView.setText(data.AcceptTime);
            // States 1 to 4 are the stage labels the fragment assigns (1 signed, 2 out for
            // delivery, 3 in transit, 4 order placed), and each shows the heading set. Any other
            // value shows the plain set.
            if(data.state==1){
                stateNameView.setText(data.stateName);
                // The signed icon is the same at every position; the other stages switch icons
                // depending on whether the row is first.
                tagView.setImageResource(R.mipmap.ic_sign);
                stateNameView.setVisibility(View.VISIBLE);
                stateContentView.setVisibility(View.VISIBLE);
                stateTimeView.setVisibility(View.VISIBLE);

                hasContentView.setVisibility(View.GONE);
                hasTimeView.setVisibility(View.GONE);
            }else if(data.state==2){
                stateNameView.setText(data.stateName);
                // Row 0 gets the current-stage icon and later rows get the "_has" variant. For
                // example, a state-3 entry at position 0 shows ic_transport, and at position 2 it
                // shows ic_transport_has.
                if(position==0){
                    tagView.setImageResource(R.mipmap.ic_in_delivery);
                }else{
                    tagView.setImageResource(R.mipmap.ic_in_delivery_has);
                }

                stateNameView.setVisibility(View.VISIBLE);
                stateContentView.setVisibility(View.VISIBLE);
                stateTimeView.setVisibility(View.VISIBLE);

                hasContentView.setVisibility(View.GONE);
                hasTimeView.setVisibility(View.GONE);
            }else if(data.state==3){
                stateNameView.setText(data.stateName);
                if(position==0){
                    tagView.setImageResource(R.mipmap.ic_transport);
                }else{
                    tagView.setImageResource(R.mipmap.ic_transport_has);
                }

                stateNameView.setVisibility(View.VISIBLE);
                stateContentView.setVisibility(View.VISIBLE);
                stateTimeView.setVisibility(View.VISIBLE);

                hasContentView.setVisibility(View.GONE);
                hasTimeView.setVisibility(View.GONE);
            }else if(data.state==4){
                stateNameView.setText(data.stateName);
                if(position==0){
                    tagView.setImageResource(R.mipmap.ic_delivery);
                }else{
                    tagView.setImageResource(R.mipmap.ic_delivery_has);
                }

                stateNameView.setVisibility(View.VISIBLE);
                stateContentView.setVisibility(View.VISIBLE);
                stateTimeView.setVisibility(View.VISIBLE);

                hasContentView.setVisibility(View.GONE);
                hasTimeView.setVisibility(View.GONE);
            }else{
                // Entries with no stage label show a grey rounded dot and only their station and
                // time, in the plain text set.
                tagView.setImageResource(R.drawable.bg_rounded_d8d8d8_6);

                stateNameView.setVisibility(View.GONE);
                stateContentView.setVisibility(View.GONE);
                stateTimeView.setVisibility(View.GONE);

                hasContentView.setVisibility(View.VISIBLE);
                hasTimeView.setVisibility(View.VISIBLE);

                hasContentView.setText(data.AcceptStation);
                hasTimeView.setText(data.AcceptTime);
            }
        }

        @Override
        public void initView(View itemView) {
            lineTopView = itemView.findViewById(R.id.line_top_view);
            tagView = itemView.findViewById(R.id.iv_tag);
            lineBottomView = itemView.findViewById(R.id.line_bottom_view);
            stateNameView = itemView.findViewById(R.id.tv_state_name);
            stateContentView = itemView.findViewById(R.id.tv_state_content);
            stateTimeView = itemView.findViewById(R.id.tv_state_time);
            hasContentView = itemView.findViewById(R.id.tv_has_content);
            hasTimeView = itemView.findViewById(R.id.tv_has_time);
        }
    }
}
