/*
 * Dialog that lists anchors the current user can invite to PK, with a search box, and sends the
 * invitation when one is tapped. BaseMvpListDialogFragment drives paging through PkListPresenter
 * and PkListModel. The search text is stored in searchKey, which the presenter reads through
 * getSearchKey when building each request. Tapping an item sends a PK request through YQBIm, using
 * roomId and accelerateUrl from the fragment arguments and the current account, then closes the
 * dialog.
 */
package com.valravex.yqb.app.txplayer.dialog.pk;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.dialog.BaseMvpListDialogFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.lvb.liveroom.im.YQBIm;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.garrilix.data.Account;
import com.garrilix.data.base.PageBean;
import com.valravex.yqb.common.popup.keyboard.KeyboardUtils;

public class PkListDialog extends BaseMvpListDialogFragment<PkListConstract.Presenter, PkListConstract.View, PageBean<AnchorInfo>, AnchorInfo> implements PkListConstract.View {
    /**
     * A second list backed by PkFlowAdapter. It is created empty, and no data is supplied to it
     * here.
     */
    RecyclerView recyclerFlow;
    private EditText mEdtSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_living_link_list;
    }

    @Override
    protected BaseRecyclerAdapter<AnchorInfo> getListAdapter() {
        return new PkListAdapter();
    }

    @Override
    public String getSearchKey() {
        // Read by PkListPresenter.getHttpParameter for the search param.
        return searchKey;
    }

    @Override
    protected void initPresenter() {
        // The presenter gets a fresh model built on this dialog's context.
        mPresenter = new PkListPresenter(new PkListModel(getContext()));
    }

    private String searchKey;

    @Override
    protected void initView(View root) {
        super.initView(root);
        recyclerFlow = root.findViewById(R.id.recyclerViewFlow);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerFlow.setLayoutManager(layoutManager);
        PkFlowAdapter flowAdapter = new PkFlowAdapter();
        recyclerFlow.setAdapter(flowAdapter);

        mEdtSearch = root.findViewById(R.id.edt_search);
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The key is stored before onLoadData, so the request built during that load
                    // carries it.
                    searchKey = mEdtSearch.getText().toString();
                    KeyboardUtils.close(mEdtSearch);
                    onLoadData();
                }
                // Returning false leaves the IME action to its default handling as well.
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Cleared before super.onRefresh(), so the reload it triggers reads a null key and
        // requests the unfiltered list.
        searchKey = null;
        super.onRefresh();
    }

    @Override
    protected boolean isBottom() {
        return true;
    }

    /**
     * 发送pk请求
     */
    public void sendPKRequest(String toUserID) {
        // The arguments must hold accelerateUrl and roomId. getArguments() returning null, or a
        // missing account, would throw here.
        Account account = AccountManager.get().getAccount();
        Bundle arguments = getArguments();
        // Sender's user id, nickname and avatar come from the logged-in account.
        YQBIm.requestRoomPK(true, arguments.getString("accelerateUrl"), toUserID, arguments.getString("roomId"), account.getUserId(), account.getNickname(), account.getHeadimgurl());
    }


    @Override
    protected void itemClick(AnchorInfo data) {
        super.itemClick(data);
        // A null item is ignored and the dialog stays open.
        if (data != null) {
            // The invitation is sent before dismiss, which closes the dialog once a target is
            // chosen.
            sendPKRequest(data.userID);
            dismiss();
        }
    }

}
