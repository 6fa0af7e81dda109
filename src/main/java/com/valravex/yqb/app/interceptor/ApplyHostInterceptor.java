/*
 * Checks navigations to the host-application and anchor-upgrade paths against the audit field of
 * the current account. An audit value of "0" sends the user to the checking page, and "2" sends
 * them to the failed page. All other paths continue unchanged.
 */
package com.valravex.yqb.app.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valravex.yqb.common.http.AccountManager;
import com.garrilix.data.Account;

@Interceptor(priority = 7)
public class ApplyHostInterceptor implements IInterceptor {

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // Only these two exact paths are handled here; any other route goes straight to
        // onContinue.
        if ("/app/tool/apply_host".equals(postcard.getPath()) || "/app/services/anchorUpgrade".equals(postcard.getPath())) {

            Account account = AccountManager.get().getAccount();

            String audit = account.getAudit();
            if (TextUtils.isEmpty(audit)) {
            }

            // The path is rewritten only for "0" and "2". With audit "1", the path stays
            // "/app/tool/apply_host", which lacks the trailing slash, so nothing is opened and the
            // navigation is interrupted.
            if ("0".equals(account.getAudit())) {
                //审核中
                postcard.setPath("/app/tool/apply_host/checking");
            }

            if ("2".equals(account.getAudit())) {
                //审核失败
                postcard.setPath("/app/tool/apply_host/failed");
            }

            // Both matched paths end in an interrupt; a rewritten path is opened in their place.
            if (postcard.getPath().startsWith("/app/tool/apply_host/")) {
                ARouter.getInstance().build(postcard.getPath()).navigation(postcard.getContext());
            }
            callback.onInterrupt(null);
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
    }
}
