/*
 * Bottom-anchored list dialog for choosing a courier from the list given in the "data" argument.
 * Tapping a row makes it the adapter's single selected position, and the confirm button posts a
 * SelectReturnReasonEvent with the courier name, its code and true, which
 * ApplyReturnGoodsActivity.onEvent uses to fill the company field. The close button dismisses the
 * dialog without posting anything.
 */
package com.garrilix.mall.refund;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.valravex.yqb.common.dialog.BaseMvpListDialogFragment;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.valravex.yqb.common.util.ToastUtils;
import com.garrilix.data.ReturnReasonE;
import com.garrilix.data.event.SelectReturnReasonEvent;
import com.garrilix.mall.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LogisticsCompanyDialog extends BaseMvpListDialogFragment implements View.OnClickListener {

    private ImageView closeImage;
    private Button selectOverButton;
    private List<ReturnReasonE> reasons;

    @Override
    protected BaseRecyclerAdapter<ReturnReasonE> getListAdapter() {
        return new ReturnReasonAdapter();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.return_money_reason_dialog;
    }

    @Override
    protected boolean isBottom() {
        return true;
    }

    @Override
    protected boolean canLoadMore() {
        return false;
    }

    @Override
    protected void initView(View root) {
        super.initView(root);

        closeImage = (ImageView) findViewById(R.id.iv_close);
        selectOverButton = (Button) findViewById(R.id.btn_select_over);


        closeImage.setOnClickListener(this);
        selectOverButton.setOnClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The cast is unchecked, and a null or empty list leaves the adapter without data.
            reasons = (List<ReturnReasonE>) bundle.getSerializable("data");
            if (null != reasons && reasons.size() > 0) {
                mAdapter.setData(reasons);
            }
        }
    }

    @Override
    protected void itemClick(Object item, int position) {
        super.itemClick(item, position);
        if (item instanceof ReturnReasonE) {
            ReturnReasonE reasonE = (ReturnReasonE) item;
            if (reasonE.isCheck()) {
                reasonE.setCheck(false);
            } else {
                reasonE.setCheck(true);
            }
            ((ReturnReasonAdapter) mAdapter)
                    .setSelectedPosition(position);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            this.dismiss();
        } else if (v.getId() == R.id.btn_select_over) {
            // -1 is the adapter's "nothing selected" value, so confirming before any tap only
            // shows the toast.
            int position = ((ReturnReasonAdapter) mAdapter).getSelectedPosition();
            if (position != -1) {
                ReturnReasonE returnReasonE = (ReturnReasonE) mAdapter.getItem(position);
                EventBus.getDefault()
                        .post(new SelectReturnReasonEvent(returnReasonE.getReason(),returnReasonE.getReasonCode(),true));
                this.dismiss();
            } else {
                ToastUtils.showShort("请选择退货理由");
            }

        }
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
