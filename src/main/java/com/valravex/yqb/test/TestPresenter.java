/*
 * Presenter contract for the test screen's whitelist add and remove actions.
 */
package com.valravex.yqb.test;

import com.valravex.yqb.common.fragment.Presenter;

public interface TestPresenter extends Presenter<TestView> {

    void addWhitelist(String phone,String code);

    void removeWhitelist(String id);
}
