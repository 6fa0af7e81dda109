/*
 * Shows tool menu entries as an icon with a name beneath or beside it. Each holder is built from
 * item_tool_menu_view. In initView it looks up its views and sizes the icon from the adapter's
 * shared iconWidth and iconHeight. setData then loads the model's icon URI and name.
 */
package com.valravex.yqb.app.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.ToolMenuModel;

public class ToolMenuAdapter extends BaseRecyclerAdapter<ToolMenuModel> {

    /**
     * -1 means no size was set. The first initView replaces it with a 38 dp default, and that
     * default then stays.
     */
    private int iconWidth = -1, iconHeight = -1;

    @NonNull
    @Override
    public BaseRecyclerAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToolMenuViewHolder(R.layout.item_tool_menu_view, parent);
    }

    class ToolMenuViewHolder extends BaseViewHolder<ToolMenuModel> {
        private YqbSimpleDraweeView icon;
        private TextView name;

        public ToolMenuViewHolder(int layoutRes, ViewGroup parent) {
            super(layoutRes, parent);
        }

        @Override
        public void setData(ToolMenuModel data, int position) {
            icon.setImageURI(data.icon);
            name.setText(data.name);
        }

        @Override
        public void initView(View view) {
            icon = view.findViewById(R.id.iv_menu);
            name = view.findViewById(R.id.tv_tool_name);
            // The default is written back into the fields, so later holders reuse the same pixel
            // size without calling dp2px again.
            if (iconHeight == -1) {
                iconHeight = DensityUtils.dp2px(38);
            }
            if (iconWidth == -1) {
                iconWidth = DensityUtils.dp2px(38);
            }
            // The icon's existing layout params are changed in place, so the item layout must give
            // the icon view layout params.
            icon.getLayoutParams().height = iconHeight;
            icon.getLayoutParams().width = iconWidth;
        }
    }

    /**
     * The size only reaches holders whose initView runs afterwards, so call this before the list
     * is shown. Passing -1 brings back the 38 dp default.
     */
    public void setIconSize(int width, int height) {
        iconWidth = width;
        iconHeight = height;
    }
}
