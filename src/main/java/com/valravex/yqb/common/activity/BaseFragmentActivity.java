package com.valravex.yqb.common.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valravex.yqb.common.R;

/**
 * 承载单个 Fragment 的 Activity：Fragment 由 getFragmentClass 给出，参数为启动页面的 extras
 */
public abstract class BaseFragmentActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            addFragment(getIntent().getExtras());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_fragment;
    }

    protected abstract Class getFragmentClass();

    /**
     * @param args the fragment's arguments; null when the page was started without extras
     */
    protected void addFragment(Bundle args) {
        // Created through the FragmentFactory by class name, as the manager does when it restores
        // it, so the class needs a public no-argument constructor.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), getFragmentClass().getName());
        // Arguments are set before the fragment is added, so they are restored with it after a
        // recreation.
        fragment.setArguments(args);
        // commit is asynchronous, so the fragment is not yet attached when onCreate returns.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.common_fragment_container, fragment)
                .commit();
    }
}
