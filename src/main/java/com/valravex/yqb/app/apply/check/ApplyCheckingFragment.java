/*
 * Shows a static status page whose click handler opens the main screen on tab 0 and then closes
 * the hosting activity.
 */
package com.valravex.yqb.app.apply.check;

import android.view.View;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.main.MainActivity;
import com.valravex.yqb.common.fragment.BaseFragment;

public class ApplyCheckingFragment extends BaseFragment {
    @Override
    protected void initView(View v) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_checking;
    }

    @Override
    public void onClick(View v) {
        MainActivity.startWithTab(getContext(),0);
        // Only an ApplyCheckingActivity host is finished; any other host stays open after the main
        // screen starts.
        if(getActivity()!=null&& getActivity() instanceof  ApplyCheckingActivity){
            getActivity().finish();
        }
    }
}
