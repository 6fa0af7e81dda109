/*
 * Binds ContactFocusModel rows in one of two layouts, chosen once when the adapter is built. Every
 * position reports the same view type, so onCreateViewHolder makes only one kind of holder per
 * adapter. Fan rows show the avatar, name, time and a level badge. Focus rows show the avatar,
 * name, signature, counts, a follow button that reports clicks through the base adapter's
 * item-view listener, and a UserLevelView. Each holder finds its child views in initView and fills
 * them in setData, so setData depends on initView having run first.
 */
package com.valravex.yqb.app.contact.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.widget.UserLevelView;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.ContactFocusModel;
import com.garrilix.data.UserLiveGrade;

public class FansListAdapter extends BaseRecyclerAdapter<ContactFocusModel> {

    /**
     * Fixed for the adapter's lifetime; getItemViewType returns it for every position.
     */
    private int viewType;

    public FansListAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemViewType(int position) {
        return this.viewType;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Only 1 chooses the focus layout. The values 0 and 2, and any other value, fall through
        // to the fans layout.
        switch (viewType) {
            case 1:
                return new FocusViewHolder(R.layout.item_focus_list_view, parent);
            case 2:
            case 0:
            default:
                return new FansViewHolder(R.layout.item_attention_and_fans_view, parent);
        }
    }

    /**
     * Row for the fans list. Each bind either overwrites or clears the level text and background,
     * so a recycled row never shows a stale badge.
     */
    class FansViewHolder extends BaseViewHolder<ContactFocusModel> {
        private YqbSimpleDraweeView avatar;
        private TextView nameView;
        private TextView timeView;
        private TextView levelView;

        public FansViewHolder(int item_fans_view, ViewGroup parent) {
            super(item_fans_view, parent);
        }

        @Override
        public void setData(ContactFocusModel entity, int position) {
            avatar.setImageURI(entity.headimgurl);
            nameView.setText(entity.nickname);
            timeView.setText(entity.concernTime);
            UserLiveGrade grade = entity.yqbUserLivegrade;

            // Without a grade the level text and background are reset, so a recycled row keeps
            // none of the values of its previous item.
            if (grade != null) {
                if (grade != null) {
                    // The label is the grade name followed by its level, so a name "A" with level
                    // 3 reads "A3".
                    levelView.setText(grade.gradeName + grade.gradeLevel);
                    // Grade types 1 to 5 each pick a badge background; other types clear it.
                    if (grade.gradeType == 1) {
                        levelView.setBackgroundResource(R.mipmap.ic_level_new_powder);
                    } else if (grade.gradeType == 2) {
                        levelView.setBackgroundResource(R.mipmap.ic_level_iron_powder);
                    } else if (grade.gradeType == 3) {
                        levelView.setBackgroundResource(R.mipmap.ic_level_drill_cuttings);
                    } else if (grade.gradeType == 4) {
                        levelView.setBackgroundResource(R.mipmap.ic_level_dear);
                    } else if (grade.gradeType == 5) {
                        levelView.setBackgroundResource(R.mipmap.ic_host);
                    } else {
                        levelView.setBackgroundResource(0);
                    }
                }
            } else {
                levelView.setText("");
                levelView.setBackgroundResource(0);
            }
        }

        @Override
        public void initView(View itemView) {
            avatar = itemView.findViewById(R.id.iv_header);
            nameView = itemView.findViewById(R.id.tv_name);
            levelView = itemView.findViewById(R.id.tv_intimacy);
            timeView = itemView.findViewById(R.id.tv_time);
            View line = itemView.findViewById(R.id.view_line_bottom);
        }
    }

    /**
     * Row for the focus list. The context is taken from the parent at construction and used for
     * color lookups in setData.
     */
    class FocusViewHolder extends BaseViewHolder<ContactFocusModel> {

        private Context context;

        public FocusViewHolder(int item_contact_view, ViewGroup parent) {
            super(item_contact_view, parent);
            context = parent.getContext();
        }

        private YqbSimpleDraweeView avatar;
        private TextView nameView;
        private TextView signatureView;
        private TextView focusNumView;
        private TextView fansNumView;

        private UserLevelView levelView;
        private TextView focusButton;

        @Override
        public void setData(ContactFocusModel entity, int position) {


            if (entity != null) {
                avatar.setImageURI(entity.headimgurl);
                nameView.setText(entity.nickname);
                signatureView.setText(entity.signature);

                // Each count goes through TimeUtils.formatCountWan before a fixed label is put in
                // front of it.
                fansNumView.setText("粉丝:" + TimeUtils.formatCountWan(entity.userFanes));
                focusNumView.setText("关注:" + TimeUtils.formatCountWan(entity.userConcernes));
            }

            // The listener is set again on every bind, so a clicked recycled row reports the
            // position of its current item, not the one from an earlier bind.
            focusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemViewClickListener != null) {
                        onItemViewClickListener.onItemViewClick(v, position);
                    }
                }
            });

            // Only the value 1 gets the followed style; any other value gets the follow-prompt
            // style. Both branches set the text, text color, background and left drawable, so a
            // recycled button keeps nothing from the other state.
            if (entity.isConcerne == 1) {
                focusButton.setText("已关注");
                Resources resources = context.getResources();
                focusButton.setTextColor(resources.getColor(R.color._ff2a00));
                focusButton.setBackgroundResource(R.drawable.bg_radius_pink_ffeff0_14);
                focusButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_has_focus, 0, 0, 0);
            } else {
                focusButton.setText("关注");
                Resources resources = context.getResources();
                focusButton.setTextColor(resources.getColor(R.color._ffffff));
                focusButton.setBackgroundResource(R.drawable.bg_radius_red_shape_ff4800_ff2a00_15);
                focusButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_white_add, 0, 0, 0);
            }

            UserLiveGrade grade = entity.yqbUserLivegrade;
            // The level view is cleared when the grade is null.
            if (grade != null) {
                levelView.setLevel(grade.gradeLevel, grade.gradeType);
            } else {
                levelView.clearLevel();
            }
        }

        @Override
        public void initView(View itemView) {
            avatar = itemView.findViewById(R.id.iv_header);
            nameView = itemView.findViewById(R.id.tv_name);
            fansNumView = itemView.findViewById(R.id.tv_fans_num);
            focusNumView = itemView.findViewById(R.id.tv_focus_num);
            focusButton = itemView.findViewById(R.id.btn_focus);
            signatureView = itemView.findViewById(R.id.tv_signature);
            levelView = itemView.findViewById(R.id.view_user_level);
            View line = itemView.findViewById(R.id.view_line_bottom);
        }
    }

}
