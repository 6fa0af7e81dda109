/*
 * Renders live-room chat messages in a RecyclerView, choosing a row layout from each message's
 * type id. getItemViewType returns the message type, onCreateViewHolder maps that id to a holder
 * class, and each holder's setData builds styled text with SpanTextUtil's builder. The say and
 * interpretation holders share one scheme: a grade prefix, a nickname cut to seven characters, a
 * color picked at random from four, and a badge image laid behind the grade according to the grade
 * type. The tip holder puts a fixed label with a background color in front of the message.
 */
package com.valravex.yqb.app.txplayer.window;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.util.SpanTextUtil;
import com.valravex.yqb.common.util.ToastUtils;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.garrilix.data.ChatMsg;
import com.garrilix.data.enu.RoomType;

import java.util.Random;

public class RoomChatAdapter extends BaseRecyclerAdapter<ChatMsg> implements View.OnClickListener{

    @Override
    public int getItemViewType(int position) {
        // The view type is the message's raw type, so it must match the ids RoomType returns for
        // the branches in onCreateViewHolder.
        return getItem(position).getMsgType();
    }

    @Override
    public void onClick(View v) {
        // Shows a short toast built from the clicked view's id.
        ToastUtils.showShort("position" + v.getId());
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RoomType ids are checked in order, and an id that matches none of them falls through to
        // the interpretation layout at the end.
        if (viewType == RoomType.type_say.getTypeId()) {
            return new ViewHolderSay(R.layout.item_living_room_msg_say, parent);
        } else if (viewType == RoomType.type_interpretation.getTypeId()) {
            return new ViewHolderInterpretation(R.layout.item_living_room_msg_interpretation, parent);
        } else if (viewType == RoomType.type_tip.getTypeId()) {
            return new ViewHolderTip(R.layout.item_living_room_msg_tip, parent);
        }
        return new ViewHolderInterpretation(R.layout.item_living_room_msg_interpretation, parent);
    }

    /**
     * Shows an interpretation request as one line: the grade, the nickname, a fixed label, the
     * message and a fixed suffix, each styled separately.
     */
    class ViewHolderInterpretation extends BaseViewHolder<ChatMsg> {

        TextView mTvNameMsg;

        /**
         * Each holder owns its own Random, so the nickname color is drawn again on every bind
         * rather than kept per message.
         */
        Random rand = new Random();

        private Context context;

        /**
         * Fully opaque ARGB tints; rand.nextInt(4) yields 0 to 3, which matches this array's four
         * entries.
         */
        private int[] colors = new int[] {0xffffd7d0, 0xffd0ffdb, 0xffffe9d0, 0xffdaf3ff};

        public ViewHolderInterpretation(int layout, ViewGroup parent) {
            super(layout, parent);
            // The parent's context is kept so setData can resolve drawables.
            context = parent.getContext();
        }


        @Override
        public void initView(View rootView) {
            mTvNameMsg = rootView.findViewById(R.id.tv_name_msg);
        }

        @Override
        public void setData(ChatMsg chatMsg, int position) {
            // A null item returns early and leaves the row showing whatever it held before.
            if (chatMsg == null) {
                return;
            }
            int randomColor = rand.nextInt(4);
            String nickname = "游客";
            if (!TextUtils.isEmpty(chatMsg.getName())) {
                // A ten-character name keeps its first seven characters plus "...", so ten
                // characters are shown, while a name of exactly seven stays whole. A null or empty
                // name keeps the default nickname.
                nickname = chatMsg.getName().length() > 7 ? (chatMsg.getName().substring(0, 7) + "...") : chatMsg.getName();
            }
            String grade = chatMsg.getGrade();

            // With an empty message nothing is set, so a recycled row keeps its earlier text.
            if (!TextUtils.isEmpty(chatMsg.getMessage())) {
                // The grade string is the first piece, so it spans offsets 0 to grade.length() in
                // the built text, which the badge span below relies on. Style calls are
                // interleaved with appends, so moving one changes which piece it follows.
                SpanTextUtil.SpanBuilder spanBuilder = SpanTextUtil.newBuilder(grade, context);
                spanBuilder.setBold();
                // The first quoted string holds a literal tab and the second an escaped one, so
                // two tabs separate grade and nickname, and a full-width colon ends the name.
                spanBuilder.append("	" + "\t" + nickname + "：");
                spanBuilder.setRelativeSize(1.3f);
                spanBuilder.setBold();
                spanBuilder.setForegroundColor(colors[randomColor]);
                spanBuilder.append("请求讲解");
                spanBuilder.setRelativeSize(1.3f);
                spanBuilder.append(chatMsg.getMessage());
                spanBuilder.setBold();
                spanBuilder.setRelativeSize(1.5f);
                spanBuilder.append("商品");
                spanBuilder.setRelativeSize(1.3f);
                SpannableStringBuilder spannableStringBuilder = spanBuilder.build();

                // Grade types 1 to 5 each pick a badge drawable over the first grade.length()
                // characters, and any other type gets no badge. Each branch passes the resource id
                // both as the span's id and, resolved, as its drawable.
                if (chatMsg.getGradeType() == 1) {
                    spannableStringBuilder.setSpan(new BackgroundImageSpan(R.mipmap.ic_level_new_powder, context.getResources().getDrawable(R.mipmap.ic_level_new_powder)), 0, grade.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (chatMsg.getGradeType() == 2) {
                    spannableStringBuilder.setSpan(new BackgroundImageSpan(R.mipmap.ic_level_iron_powder, context.getResources().getDrawable(R.mipmap.ic_level_iron_powder)), 0, grade.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (chatMsg.getGradeType() == 3) {
                    spannableStringBuilder.setSpan(new BackgroundImageSpan(R.mipmap.ic_level_drill_cuttings, context.getResources().getDrawable(R.mipmap.ic_level_drill_cuttings)), 0, grade.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (chatMsg.getGradeType() == 4) {
                    spannableStringBuilder.setSpan(new BackgroundImageSpan(R.mipmap.ic_level_dear, context.getResources().getDrawable(R.mipmap.ic_level_dear)), 0, grade.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (chatMsg.getGradeType() == 5) {
                    spannableStringBuilder.setSpan(new BackgroundImageSpan(R.mipmap.ic_host, context.getResources().getDrawable(R.mipmap.ic_host)), 0, grade.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                mTvNameMsg.setText(spannableStringBuilder);
            }
        }
    }

    /**
     * Shows the message after a fixed label, using the _ff2a00 background resource and the _ffffff
     * foreground resource.
     */
    class ViewHolderTip extends BaseViewHolder<ChatMsg> {

        private Context context;
        private TextView mTvMsg;

        public ViewHolderTip(int layout, ViewGroup parent) {
            super(layout, parent);
            context = parent.getContext();
        }

        @Override
        public void initView(View rootView) {
            mTvMsg = rootView.findViewById(R.id.tv_msg);
        }

        /**
         * chatMsg is dereferenced without a null check, so callers must pass a non-null item.
         */
        @Override
        public void setData(ChatMsg chatMsg, int position) {
            // The label is padded with a space on each side, so the background color reaches past
            // its characters.
            SpanTextUtil.SpanBuilder spanBuilder = SpanTextUtil.newBuilder(" 公告 ", context);
            spanBuilder.setBackgroundColor(context.getResources().getColor(R.color._ff2a00));
            spanBuilder.append(chatMsg.getMessage());
            spanBuilder.setForegroundColor(context.getResources().getColor(R.color._ffffff));
            SpannableStringBuilder spannableStringBuilder = spanBuilder.build();
            mTvMsg.setText(spannableStringBuilder);
        }
    }

    /**
     * Sets the message text as it is, with no styling.
     */
    class ViewHolderFlow extends BaseViewHolder<ChatMsg> {

        private TextView mTvMsg;

        public ViewHolderFlow(int layout, ViewGroup parent) {
            super(layout, parent);
        }

        @Override
        public void initView(View rootView) {
            mTvMsg = rootView.findViewById(R.id.tv_msg);
        }

        @Override
        public void setData(ChatMsg chatMsg, int position) {
            // chatMsg must be non-null here.
            mTvMsg.setText(chatMsg.getMessage());
        }
    }

    /**
     * Shows a user's chat line with an avatar, a background chosen by grade type and styled grade,
     * name and message text.
     */
    class ViewHolderSay extends BaseViewHolder<ChatMsg> {

        YqbSimpleDraweeView mIvHeader;

        TextView mTvNameMsg;

        LinearLayout mLyBg;

        Random rand = new Random();

        private Context context;

        private int[] colors = new int[] {0xffffd7d0, 0xffd0ffdb, 0xffffe9d0, 0xffdaf3ff};

        public ViewHolderSay(int layout, ViewGroup parent) {
            super(layout, parent);
            context = parent.getContext();
        }

        @Override
        public void initView(View rootView) {
            mIvHeader = rootView.findViewById(R.id.iv_header);
            mTvNameMsg = rootView.findViewById(R.id.tv_name_msg);
            mLyBg = rootView.findViewById(R.id.ly_bg);
        }

        @Override
        public void setData(ChatMsg chatMsg, int position) {
            if (chatMsg == null) {
                return;
            }

            // Grade type 5 gets the _331c18 background and every other type the black20 one. Both
            // branches set a background, so a recycled row never keeps the previous one.
            if (chatMsg.getGradeType() == 5) {
                mLyBg.setBackgroundResource(R.drawable.bg_radius_331c18_4);
            } else {
                mLyBg.setBackgroundResource(R.drawable.bg_radius_black20_4);
            }

            // The avatar is set before the message check, so it updates even when the message is
            // empty.
            mIvHeader.setImageURI(chatMsg.getAtvar());
            int randomColor = rand.nextInt(4);
            String nickname = "游客";
            if (!TextUtils.isEmpty(chatMsg.getName())) {
                nickname = chatMsg.getName().length() > 7 ? (chatMsg.getName().substring(0, 7) + "...") : chatMsg.getName();
            }
            String grade = chatMsg.getGrade();

            if (!TextUtils.isEmpty(chatMsg.getMessage())) {
                // Same layout of pieces as the interpretation holder without the label and suffix,
                // with the _ffffff color resource applied to the grade and message pieces.
                SpanTextUtil.SpanBuilder spanBuilder = SpanTextUtil.newBuilder(grade, context);
                spanBuilder.setBold();
                spanBuilder.setForegroundColor(context.getResources().getColor(R.color._ffffff));
                spanBuilder.append("	" + "\t" + nickname + "：");
                spanBuilder.setRelativeSize(1.3f);
                spanBuilder.setBold();
                spanBuilder.setForegroundColor(colors[randomColor]);
                spanBuilder.append(chatMsg.getMessage());
                spanBuilder.setRelativeSize(1.3f);
                spanBuilder.setForegroundColor(context.getResources().getColor(R.color._ffffff));
                SpannableStringBuilder spannableStringBuilder = spanBuilder.build();

                // Same grade-type-to-badge mapping as the interpretation holder, over offsets 0 to
                // grade.length().
                if (chatMsg.getGradeType() == 1) {
                    spannableStringBuilder.setSpan(new BackgroundImageSpan(R.mipmap.ic_level_new_powder, context.getResources().getDrawable(R.mipmap.ic_level_new_powder)), 0, grade.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (chatMsg.getGradeType() == 2) {
                    spannableStringBuilder.setSpan(new BackgroundImageSpan(R.mipmap.ic_level_iron_powder, context.getResources().getDrawable(R.mipmap.ic_level_iron_powder)), 0, grade.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (chatMsg.getGradeType() == 3) {
                    spannableStringBuilder.setSpan(new BackgroundImageSpan(R.mipmap.ic_level_drill_cuttings, context.getResources().getDrawable(R.mipmap.ic_level_drill_cuttings)), 0, grade.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (chatMsg.getGradeType() == 4) {
                    spannableStringBuilder.setSpan(new BackgroundImageSpan(R.mipmap.ic_level_dear, context.getResources().getDrawable(R.mipmap.ic_level_dear)), 0, grade.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (chatMsg.getGradeType() == 5) {
                    spannableStringBuilder.setSpan(new BackgroundImageSpan(R.mipmap.ic_host, context.getResources().getDrawable(R.mipmap.ic_host)), 0, grade.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                mTvNameMsg.setText(spannableStringBuilder);
            }
        }
    }

    /**
     * Sets the message text unstyled, and chatMsg must be non-null.
     */
    class ViewHolderBuy extends BaseViewHolder<ChatMsg> {

        private TextView mTvMsg;

        public ViewHolderBuy(int layout, ViewGroup parent) {
            super(layout, parent);
        }

        @Override
        public void initView(View rootView) {
            mTvMsg = rootView.findViewById(R.id.tv_msg);
        }

        @Override
        public void setData(ChatMsg chatMsg, int position) {
            mTvMsg.setText(chatMsg.getMessage());
        }
    }
}
