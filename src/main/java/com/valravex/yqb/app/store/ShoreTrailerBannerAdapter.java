/*
 * Adapts trailer items for a banner, binding a cover, a topic, a live countdown and a remind
 * button. Each bind cancels the timer already tied to the holder's countdown view. If time
 * remains, it starts a CountDownTimer that rewrites the text every second and stores the timer in
 * a SparseArray keyed by that view's hashCode. cancelAllTimers stops and forgets every stored
 * timer. The button's text and colours come from whether the item belongs to the logged-in user,
 * whether it is booked, and its live status. Clicks go to the listener with the bound position.
 */
package com.valravex.yqb.app.store;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.valravex.yqb.common.widget.roundview.RoundTextView;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;
import com.garrilix.data.Account;
import com.garrilix.data.TrailerModel;

import java.util.List;

public class ShoreTrailerBannerAdapter extends BannerAdapter<TrailerModel, ShoreTrailerBannerAdapter.TrailerViewHolder> {
    protected OnItemViewClickListener listener;

    /**
     * One entry per countdown TextView, not per item, so rebinding a recycled view replaces its
     * timer.
     */
    private SparseArray<CountDownTimer> timers = new SparseArray<>();

    /**
     * Set in onCreateHolder; onBindView reads colours through it.
     */
    private Context context;

    /**
     * Binds rerun for the new items, and each bind cancels the old timer of the view it reuses.
     */
    public void replaceData(List<TrailerModel> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemViewClickListener {

        void onItemViewClick(View v, int position);
    }

    public ShoreTrailerBannerAdapter(List<TrailerModel> datas) {
        super(datas);
        // Read once at construction; with no account, userId stays null.
        Account account = AccountManager.get().getAccount();
        if (account != null) {
            userId = account.getUserId();
        }
    }

    private String userId;

    /**
     * Cancels the running countdowns; called when the screen that shows them is destroyed.
     */
    public void cancelAllTimers() {
        // Cancels each timer by index, then clears the array so later binds start with no stale
        // entries.
        for (int i = 0; i < timers.size(); i++) {
            timers.valueAt(i).cancel();
        }
        timers.clear();
    }

    @Override
    public TrailerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new TrailerViewHolder(BannerUtils.getView(parent, R.layout.item_shore_trailer_banner));
    }

    @Override
    public void onBindView(TrailerViewHolder holder, final TrailerModel data, final int position, int size) {

        // Without this cancel, two timers could write into the same recycled TextView.
        CountDownTimer countDownTimer = timers.get(holder.countdownView.hashCode());
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        holder.cover.setImageURI(data.noticeCover);
        holder.topic.setText(data.noticeTopic);
        holder.remindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the value captured at bind time, not looked up at click time.
                    listener.onItemViewClick(v, position);
                }
            }
        });

        final long time = data.remainingTime;
        if (time > 0) {
            // Counts down remainingTime in milliseconds, ticking every 1000 ms.
            CountDownTimer timer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Only indices 1 to 3 of the split are shown, labelled as hours, minutes and
                    // seconds; index 0 is never displayed.
                    long t[] = TimeUtils.splitDuration(millisUntilFinished);
                    StringBuffer timeBuffer = new StringBuffer();
                    // Values below 10 get a leading zero, e.g. t[1]=5 gives "05小时" and t[2]=12
                    // gives "12分".
                    timeBuffer.append((t[1] < 10 ? "0" + t[1] : t[1] + "") + "小时")
                            .append((t[2] < 10 ? "0" + t[2] : t[2] + "") + "分")
                            .append((t[3] < 10 ? "0" + t[3] : t[3] + "") + "秒后开播");
                    holder.countdownView.setText(timeBuffer);
                }

                @Override
                public void onFinish() {
                    StringBuffer timeBuffer = new StringBuffer();
                    timeBuffer.append("00" + "小时")
                            .append("00" + "分")
                            .append("00" + "秒后开播");
                    holder.countdownView.setText(timeBuffer);
                }
            }.start();
            // put overwrites any earlier timer stored under this view's key.
            timers.put(holder.countdownView.hashCode(), timer);
        } else {
            // With no time left, no timer is started and zeros are shown at once; the old timer
            // was already cancelled above.
            StringBuffer timeBuffer = new StringBuffer();
            timeBuffer.append("00" + "小时")
                    .append("00" + "分")
                    .append("00" + "秒后开播");
            holder.countdownView.setText(timeBuffer);
        }
        // TextUtils.equals also matches when both ids are null, e.g. no account and an item
        // without a userId.
        if (TextUtils.equals(userId, data.userId)) {
            holder.remindButton.setVisibility(View.GONE);
        } else {
            // An empty noticeDetailsId counts as not booked, and the result is recorded on the
            // item in isTrailerLive.
            if (TextUtils.isEmpty(data.noticeDetailsId)) { //未预约
                data.isTrailerLive = false;
                holder.remindButton.setText("提醒我");
                holder.remindButton.setTextColor(context.getResources().getColor(R.color._4f81e6));
                holder.remindButton.getDelegate().setStrokeColor(context.getResources().getColor(R.color._4f81e6));
            } else {//已预约
                data.isTrailerLive = true;
                holder.remindButton.setText("已提醒");
                holder.remindButton.setTextColor(context.getResources().getColor(R.color._999999));
                holder.remindButton.getDelegate().setStrokeColor(context.getResources().getColor(R.color._999999));
            }
            // Status 1 overrides the text and text colour but keeps the stroke colour set above; a
            // booked item that is live shows "直播中" in blue with a grey stroke.
            if (data.noticeStatus == 1) { //正在直播中
                holder.remindButton.setText("直播中");
                holder.remindButton.setTextColor(context.getResources().getColor(R.color._4f81e6));
            } else if(data.remainingTime<=0){//倒计时已结束
                holder.remindButton.setText("刷新看看");
                holder.remindButton.setTextColor(context.getResources().getColor(R.color._4f81e6));
            }

        }

    }

    /**
     * Looks up its four child views once, so binds don't search the layout again.
     */
    class TrailerViewHolder extends RecyclerView.ViewHolder {


        private YqbSimpleDraweeView cover;
        private TextView topic;
        private RoundTextView remindButton;
        private TextView countdownView;

        public TrailerViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_image);
            topic = itemView.findViewById(R.id.tv_name);
            remindButton = itemView.findViewById(R.id.btn_remind);
            countdownView = itemView.findViewById(R.id.tv_countdown);
        }
    }


}
