/*
 * Shows the avatars of the first three ranked entries in three image slots, with a crown icon that
 * is visible only while the list is non-empty. Each constructor inflates the layout and binds the
 * four views before setLiveRankHead can be called. setLiveRankHead loads an image URI into each
 * slot. It remembers the last list it applied so that a slot whose URI is unchanged at the same
 * index is not reloaded, and it blanks slots that the new list does not reach.
 */
package com.valravex.yqb.app.txplayer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class LiveRankHeadListView extends LinearLayout {
    private ImageView mIvCrown;
    private YqbSimpleDraweeView mIvOne;
    private YqbSimpleDraweeView mIvTwo;
    private YqbSimpleDraweeView mIvThree;
    /**
     * The last list applied by setLiveRankHead, compared index by index with the next one so
     * unchanged slots keep their loaded image.
     */
    private List<String> mLiveRankHead = new ArrayList<>();

    public LiveRankHeadListView(Context context) {
        super(context);
        initView();
    }

    public LiveRankHeadListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LiveRankHeadListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LiveRankHeadListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Inflates into this view itself, so the layout's views become its children and findViewById
     * can resolve the four slots.
     */
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_live_rank_head_list, this);
        mIvThree = findViewById(R.id.iv_three);
        mIvTwo = findViewById(R.id.iv_two);
        mIvOne = findViewById(R.id.iv_one);
        mIvCrown = findViewById(R.id.iv_crown);
    }

    /**
     * Example: a previous list of [a, b, c] and a new list of [a, d] leave slot one alone, load d
     * into slot two and clear slot three.
     */
    public void setLiveRankHead(List<String> heads){
        if(heads != null && heads.size() > 0){
            mIvCrown.setVisibility(VISIBLE);
           for (int i = 0;i<heads.size();i++){
               // There are only three slots, so later entries are ignored here but still stored in
               // mLiveRankHead.
               if(i>=3){
                   break;
               }
               if(i ==0){
                   // With no earlier entry at this index there is nothing to compare against, so
                   // the image always loads.
                   if(mLiveRankHead == null || mLiveRankHead.size() <=i){
                       mIvOne.setImageURI(heads.get(i));
                   }else{
                       if(!TextUtils.equals(mLiveRankHead.get(i),heads.get(i))){
                           mIvOne.setImageURI(heads.get(i));
                       }
                   }

               }
               if(i == 1){
                   if(mLiveRankHead == null || mLiveRankHead.size() <=i){
                       mIvTwo.setImageURI(heads.get(i));
                   }else{
                       if(!TextUtils.equals(mLiveRankHead.get(i),heads.get(i))){
                           mIvTwo.setImageURI(heads.get(i));
                       }
                   }

               }
               if(i == 2){
                   if(mLiveRankHead == null || mLiveRankHead.size() <=i){
                       mIvThree.setImageURI(heads.get(i));
                   }else{
                       if(!TextUtils.equals(mLiveRankHead.get(i),heads.get(i))){
                           mIvThree.setImageURI(heads.get(i));
                       }
                   }

               }
           }
           // A list of size 1 clears both slot two and slot three by loading a null URI; a list of
           // size 2 clears only slot three.
           if(heads.size() < 2){
               mIvTwo.setImageURI((String) null);
           }
           if(heads.size() < 3){
               mIvThree.setImageURI((String) null);
           }
           // The elements are copied into the field's own list, so later changes the caller makes
           // to heads do not affect the next comparison.
           mLiveRankHead.clear();
            mLiveRankHead.addAll(heads);
        }else{
            // A null or empty list only hides the crown; the slot images and the remembered list
            // stay as they were.
            mIvCrown.setVisibility(GONE);
        }
    }
}
