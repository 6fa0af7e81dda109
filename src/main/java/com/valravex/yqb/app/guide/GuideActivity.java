/*
 * Runs a full-screen paged intro of guide images and moves to the main screen's first tab once the
 * user reaches the end. Three paths lead out through openMain: selecting the last page, tapping
 * the last page's image, or swiping left far enough while the last page is current. onPageSelected
 * records currentPage, which onTouch reads to decide whether a swipe counts.
 */
package com.valravex.yqb.app.guide;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.app.widget.recycling.RecyclingPagerAdapter;
import com.valravex.yqb.common.activity.BaseAppActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.util.ScreenUtils;

public class GuideActivity extends BaseAppActivity implements ViewPager.OnPageChangeListener,View.OnTouchListener {

    private ViewPager pager;
    /**
     * Five entries; the adapter shows one page per entry, and index 4, the last, is the exit page.
     */
    private int  [] guideImages = new int[]{
            R.mipmap.ic_welcome_0, R.mipmap.ic_welcome_1, R.mipmap.ic_welcome_2, R.mipmap.ic_welcome_3,R.mipmap.ic_welcome_0
    };

    /**
     * Index of the most recently selected page, starting at 0.
     */
    private int currentPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
    }
    @Override
    protected boolean isHideTitle() {
        return true;
    }

    @Override
    protected void initView() {
        pager = (ViewPager)findViewById(R.id.viewPager);
        pager.setAdapter(new GuidePagerAdapter());
        pager.addOnPageChangeListener(this);
        pager.setOnTouchListener(this);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPx) {

    }
    @Override
    public void onPageSelected(int position) {
        this.currentPage = position;
        // The last page only serves as a trigger to leave the guide
        if(position==guideImages.length-1){
            openMain();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * X positions of the latest press and release on the pager.
     */
    float downX, upX;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                // A left swipe of at least a quarter of the screen on the last page opens the main screen
                if (currentPage == guideImages.length - 1) {
                    // Integer quarter of the screen width: on a 1080 px screen, a leftward drag
                    // (downX greater than upX) of 270 px or more counts.
                    if (downX - upX >= ScreenUtils.getInstance().getScreenWidth() / 4) {
                       openMain();
                    }
                }
                break;
        }
        // Returning false lets the ViewPager still handle the gesture and scroll.
        return false;
    }

    public void openMain(){
            // Opens tab 0 and finishes this activity so Back does not return to the guide.
            MainActivity.startWithTab(this,0);
            finish();
    }

    class GuidePagerAdapter extends RecyclingPagerAdapter{

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            View itemView;
            if(convertView!=null){
                itemView = convertView;

            }else {
                LayoutInflater inflater = LayoutInflater.from(container.getContext());
                itemView = inflater.inflate(R.layout.item_guide,null);
            }

            ImageView imageView = (ImageView)itemView.findViewById(R.id.iv_guide);
            imageView.setImageResource(guideImages[position]);

            // A fresh listener is set on every bind, so a recycled view acts on its current
            // position rather than the one it was first built for.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(position==guideImages.length-1){
                        openMain();
                    }
                }
            });

            return itemView;
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }
    }


}
