/*
 * Hosts TrailerListFragment in reservation mode. addFragment puts isMyReservation=true into the
 * bundle it hands to the base class's addFragment, and the fragment reads that same key from its
 * arguments. The base title bar is hidden because the fragment draws its own header. Activity
 * results are passed on to fragment2 whenever that field is set.
 */
package com.valravex.yqb.app.trailer.list;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.common.activity.BaseFragmentActivity;
import com.valravex.yqb.common.titlebar.TitleBar;

@Route(path = "/app/tool/make_appointment")
public class MyTrailerListActivity extends BaseFragmentActivity {


    protected Fragment fragment2;

    @Override
    protected Class getFragmentClass() {
        return TrailerListFragment.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment2 != null) {
            fragment2.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initTitle(TitleBar mTitlebar) {
    }


    @Override
    protected void addFragment(Bundle savedInstanceState) {
        // A fresh launch brings a null bundle, so one is created here to carry the flag.
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        if (savedInstanceState != null) {

            savedInstanceState.putBoolean("isMyReservation", true);
        }

        super.addFragment(savedInstanceState);


    }


    @Override
    protected boolean isHideTitle() {
        return true;
    }


}
