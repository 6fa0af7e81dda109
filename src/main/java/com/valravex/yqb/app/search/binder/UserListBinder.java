/*
 * Renders one user per row from a ContactFocusModel: avatar, name, fan and follow counts, a follow
 * button and a level badge. The binder stores the parent's Context when it creates a holder, and
 * the holder's bind uses it to resolve colors. Each bind attaches a click handler to the follow
 * button that reports the row position to onItemClickListener. On attach the row spans all columns
 * of a staggered grid.
 */
package com.valravex.yqb.app.search.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.widget.UserLevelView;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.ContactFocusModel;
import com.garrilix.data.UserLiveGrade;

/**
 * 用户列表
 */
public class UserListBinder extends MultiTypeBinder<ContactFocusModel, UserListBinder.UserViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder and shared by every holder; it stays null until
     * the first holder is created.
     */
    private Context context;

    /**
     * Passes only the long-click listener to the base binder.
     */
    public UserListBinder(MultiTypeBinder.ItemClickListener itemLongClickListener) {
        super(itemLongClickListener);
    }


    public UserListBinder(MultiTypeBinder.OnItemClickListener itemClickListener, MultiTypeBinder.ItemClickListener itemLongClickListener) {
        super(itemClickListener, itemLongClickListener);
    }

    @NonNull
    @Override
    protected UserViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        context = viewGroup.getContext();
        View root = layoutInflater.inflate(R.layout.binder_user_list_view, viewGroup, false);
        return new UserViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull UserViewHolder userViewHolder, @NonNull ContactFocusModel item, @NonNull final int position) {
        // The follow button, not the whole row, triggers onItemClickListener. The position
        // captured is the one at bind time, and a new listener replaces the old one on each bind.
        userViewHolder.focusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserListBinder.this.onItemClickListener != null){
                    UserListBinder.this.onItemClickListener.onItemClick(v,position);
                }
            }
        });

        // The bind-time context is passed because the holder has no stored Context of its own.
        userViewHolder.bind(item, context);
    }

    @Override
    protected void onViewAttached(@NonNull UserViewHolder viewHolder) {
        super.onViewAttached(viewHolder);
        // A row inside a staggered grid is stretched across all spans; with other layouts the
        // params are left alone.
        ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    static class UserViewHolder extends RecyclerView.ViewHolder {
        private YqbSimpleDraweeView avatarView;
        private TextView nameView;
        private TextView fansNumView;
        private TextView focusNumView;
        private TextView focusButton;
        private TextView signatureView;
        private UserLevelView levelView;

        UserViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_header);
            nameView = itemView.findViewById(R.id.tv_name);
            fansNumView = itemView.findViewById(R.id.tv_fans_num);
            focusNumView = itemView.findViewById(R.id.tv_focus_num);
            focusButton = itemView.findViewById(R.id.btn_focus);
            signatureView = itemView.findViewById(R.id.tv_signature);
            levelView = itemView.findViewById(R.id.view_user_level);
            View bottomLineView = itemView.findViewById(R.id.view_line_bottom);
        }

        /**
         * Returns with the views untouched when the model is null or its id is 0, so a recycled
         * holder keeps whatever it showed before.
         */
        public void bind(ContactFocusModel viewModel, Context context) {

            if (viewModel==null){
                return;
            }
            if (viewModel.id==0){
                return;
            }
            if (viewModel != null) {
                avatarView.setImageURI(viewModel.headimgurl);
                nameView.setText(viewModel.nickname);
                signatureView.setText(viewModel.signature);
                // Both counts go through TimeUtils.formatCountWan and get the fans or following
                // label in front.
                fansNumView.setText("粉丝:"+TimeUtils.formatCountWan(viewModel.userFanes));
                focusNumView.setText("关注:"+TimeUtils.formatCountWan(viewModel.userConcernes));
            }
            // The signature text is set above but the view is always hidden.
            signatureView.setVisibility(View.GONE);
            // Only isConcerne == 1 gets the followed style: red text, pink background and the
            // check icon. Any other value, 0 included, shows the white-on-red follow style with
            // the add icon.
            if (viewModel.isConcerne==1) {
                focusButton.setText("已关注");
                focusButton.setTextColor(context.getResources().getColor(R.color._ff2a00));
                focusButton.setBackgroundResource(R.drawable.bg_radius_pink_ffeff0_14);
                focusButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_has_focus,0,0,0);
            }else{
                focusButton.setText("关注");
                focusButton.setTextColor(context.getResources().getColor(R.color._ffffff));
                focusButton.setBackgroundResource(R.drawable.bg_radius_red_shape_ff4800_ff2a00_15);
                focusButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_white_add,0,0,0);
            }

            UserLiveGrade yqbUserLivegrade = viewModel.yqbUserLivegrade;
            // With no grade the level view is cleared.
            if (yqbUserLivegrade != null) {
                levelView.setLevel(yqbUserLivegrade.gradeLevel,yqbUserLivegrade.gradeType);
            } else {
                levelView.clearLevel();
            }

        }
    }
}
