/*
 * Binds one specification group into a row that shows the group name above a LabelsView holding
 * one label per option, and forwards label taps to a listener. Each bind clears earlier
 * selections, rebuilds the labels, enables each label from its option's isChoose flag and then
 * re-selects the option at item.selectNum when that index is non-negative. The listener receives
 * the group's adapter position and the tapped option's name, or an empty string when the tap
 * leaves the label unselected.
 */
package com.garrilix.mall.dialog.spec;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.widget.LabelsView;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.GoodSpecificationsTypeModel;
import com.garrilix.mall.R;

/**
 * 选择商品规格 - 容器
 */

public class SpecificationsTypeBinder extends MultiTypeBinder<GoodSpecificationsTypeModel, SpecificationsTypeBinder.SpecificationViewHolder> {

    /**
     * May be null; the click handler checks it before each call, so taps are then ignored.
     */
    private OnSpecificationSelectListener listener;

    public SpecificationsTypeBinder(OnSpecificationSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected SpecificationViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SpecificationViewHolder(inflater.inflate(R.layout.item_specifications_binder, parent, false));
    }

    @Override
    protected void bindViewHolder(@NonNull SpecificationViewHolder holder, @NonNull GoodSpecificationsTypeModel item, @NonNull int position) {
        holder.nameView.setText(item.name);
        // Cleared before the labels are rebuilt, so a recycled holder does not keep the selection
        // it showed for another group.
        holder.labelsView.clearSelects();
        holder.labelsView.setLabels(item.list, new LabelsView.LabelTextProvider<GoodSpecificationsTypeModel>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, GoodSpecificationsTypeModel val) {
                // Each entry of item.list is treated as a GoodSpecificationsTypeModel; a label
                // whose option has isChoose false is disabled while its name is still shown.
                label.setEnabled(val.isChoose);
                return val.name;
            }
        });
        holder.labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView tv, Object label, int labelIndex) {
                // The selected state is read after the tap, so selecting a label sends its name
                // and deselecting it sends "".
                if (listener != null) {
                    // reports the position of this specification group, not the label index
                    listener.onSpecificationSelected(position, tv.isSelected() ? ((GoodSpecificationsTypeModel)label).name : "");
                }
            }
        });
        // A negative selectNum leaves the group with nothing selected; selectNum 2 selects the
        // third label.
        if (item.selectNum  >= 0) {
            holder.labelsView.setSelects(new int[]{item.selectNum});
        }
    }

    /**
     * position identifies the specification group; name is empty when that group now has no
     * selection.
     */
    public interface OnSpecificationSelectListener {
        void onSpecificationSelected(int position, String name);
    }

    /**
     * Looks up the title and labels views once per inflated row so later binds reuse them.
     */
    static class SpecificationViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private LabelsView labelsView;

        SpecificationViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            labelsView = itemView.findViewById(R.id.labels_data);
        }
    }
}
