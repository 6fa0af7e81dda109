/*
 * Binds each ActivityModel to a row with a cover image, a name and an on/off switch. When the user
 * toggles the switch, the adapter forwards it to its item-view click listener, so the owning
 * fragment decides what to do.
 */
package com.valravex.yqb.app.store.my.management.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.ActivityModel;

public class OperatingConfigListAdapter extends BaseRecyclerAdapter<ActivityModel> {

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(R.layout.item_operating_config_list, parent);
    }

    class ItemViewHolder extends BaseViewHolder<ActivityModel> {

        private YqbSimpleDraweeView coverImage;
        private TextView nameView;
        private Switch switchView;

        public ItemViewHolder(int layout, ViewGroup parent) {
            super(layout, parent);
        }

        @Override
        public void initView(View view) {
            coverImage = view.findViewById(R.id.iv_image);
            nameView = view.findViewById(R.id.tv_name);
            switchView = view.findViewById(R.id.btn_switch);
        }

        @Override
        public void setData(ActivityModel object, int position) {
            coverImage.setImageURI(object.image);
            nameView.setText(object.name);
            // 开关状态
            switchView.setChecked(object.isOpen == 1);
            // 监听切换
            switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                // setChecked during binding runs while the listener from an earlier bind of this
                // recycled view is still attached, so it fires this callback too. The isPressed
                // check lets only a toggle made by the user's touch go further.
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // 取消掉主动触发事件的干扰
                    if (!buttonView.isPressed()) return;
                    // The switch itself is passed so the fragment can match it by its btn_switch
                    // id. The position is the one captured when this row was bound.
                    if (onItemViewClickListener != null) {
                        onItemViewClickListener.onItemViewClick(switchView, position);
                    }
                }
            });
        }
    }
}
