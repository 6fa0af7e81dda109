/*
 * Screen that collects a contact name, phone, province/city/district and street detail, then sends
 * them through AddAddrPresenterImpl, which posts to an add or an update endpoint depending on
 * whether a shipping id exists. An Address found in the saved-state bundle prefills the form, and
 * its shipping id turns the save into an update. The region comes from a three-wheel picker fed by
 * the AreaManager area list, which is loaded on first use if it is empty. A successful save
 * returns RESULT_OK and closes the screen.
 */
package com.valravex.yqb.app.address.add;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valravex.yqb.picker.address.entity.AreaItem;
import com.valravex.yqb.picker.address.entity.CityItem;
import com.valravex.yqb.picker.address.entity.DistrictItem;
import com.valravex.yqb.picker.address.view.AddressPickerDialog;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.e.AreaManager;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.util.ToastUtils;
import com.garrilix.data.Address;

import java.util.ArrayList;

/**
 * 新建或修改收货地址
 */
public class AddAddrActivity extends BaseMvpActivity<AddAddrPresenter, AddAddrView> implements AddAddrView {

    /**
     * Address being edited; null means a new address is being created.
     */
    private Address address;
    private EditText nameEdit;
    private EditText mobileEdit;
    private TextView regionText;
    private EditText detailEdit;
    private ToggleButton defaultToggle;
    private Button saveButton;
    /**
     * Province, city and district names from the picker or the edited address; sent as separate
     * fields on save and joined for the region label.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    /**
     * Id of the edited address; stays null for a new one, which makes the presenter use the add
     * endpoint.
     */
    private String shippingId;
    private String pageTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The default title is set first, so a missing bundle leaves the page in create mode.
        this.pageTitle = "新建收货地址";
        if (savedInstanceState == null)
            return;
        // Only the saved-state bundle is read, under the key "address"; a non-null result switches
        // the title to edit mode.
        address = (Address) savedInstanceState.getSerializable("address");
        pageTitle = address != null ? "修改收货地址" : "新建收货地址";
    }

    @Override
    protected void initPresenter() {
        mPresenter = new AddAddrPresenterImpl(new AddAddrModel(this));
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle(pageTitle);
    }

    @Override
    protected void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        LinearLayout layoutTitle = findViewById(R.id.layout_title);
        nameEdit = findViewById(R.id.edt_name);
        mobileEdit = findViewById(R.id.edt_mobile);
        regionText = findViewById(R.id.tv_pro_city_area);
        detailEdit = findViewById(R.id.edt_detail);
        TextView defaultText = findViewById(R.id.tv_default);
        defaultToggle = findViewById(R.id.toggle);
        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        // Prefills the form from the edited address; the region label is the three names joined
        // with no separator, e.g. 北京市 + 北京市 + 东城区 gives 北京市北京市东城区.
        if (address != null) {
            nameEdit.setText(address.getContacts());
            mobileEdit.setText(address.getContactWay());
            detailEdit.setText(address.getAddress());
            provinceName = address.getProvincesName();
            cityName = address.getCityName();
            areaName = address.getAreaName();
            regionText.setText(provinceName + cityName + areaName);
            // Only the string "1" turns the toggle on; any other value, including null, leaves it
            // off.
            defaultToggle.setChecked("1".equals(address.getIsDefault()));
            shippingId = address.getShippingId();
        }
    }

    /**
     * Handles clicks from the save button, the only view this class registers; checks name, phone,
     * detail and region in that order and stops at the first empty one with a toast.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        String name = nameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入收货人姓名");
            return;
        }
        String phone = mobileEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号码");
            return;
        }
        // This local holds the street detail text and hides the address field for the rest of the
        // method.
        String address = detailEdit.getText().toString();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort("请输入详细地址");
            return;
        }
        // The region check reads the label, so it passes as soon as the picker or the prefilled
        // address has put any text there.
        String city = regionText.getText().toString();
        if (TextUtils.isEmpty(city)) {
            ToastUtils.showShort("请输入省市区");
            return;
        }
        // The toggle maps to 1 when on and 0 when off; a null shippingId leads to an add rather
        // than an update.
        mPresenter.saveAddress(shippingId, address, name, phone, provinceName, cityName, areaName, defaultToggle.isChecked() ? 1 : 0);
    }

    @Override
    public void onSaveSuccess() {
        // RESULT_OK tells the caller that a save went through before the screen closes.
        setResult(Activity.RESULT_OK);
        finish();
    }


    /**
     * Uses the cached area list when it has items; otherwise shows loading, fetches the list, and
     * opens the picker only if the fetch returns a non-null list.
     */
    public void showChoseDialog(View view) {
        ArrayList<AreaItem> areaItems = AreaManager.getInstance().getAreas();
        if (areaItems == null || areaItems.size() == 0) {
            showLoading();
            AreaManager.getInstance().loadAreas(new AreaManager.AreaCallback<ArrayList<AreaItem>>() {
                @Override
                public void onResult(ArrayList<AreaItem> areaItems) {
                    // Loading is hidden on every result, including a null one that opens nothing.
                    hideLoading();
                    if (areaItems != null)
                        showAreaPicker(areaItems);
                }
            });
            return;
        }
        showAreaPicker(areaItems);
    }

    private void showAreaPicker(ArrayList<AreaItem> areaItems) {
        openAreaPicker(this, areaItems, provinceName, cityName, areaName, new AddressPickerDialog.OnAddressPickListener() {
            @Override
            public void onPick(AreaItem province, CityItem city, DistrictItem district) {
                // A null level from the picker is stored as an empty string, so neither the label
                // nor the saved fields contain "null".
                provinceName = province == null ? "" : province.getName();
                cityName = city == null ? "" : city.getName();
                areaName = district == null ? "" : district.getName();
                if (regionText != null)
                    regionText.setText(provinceName + cityName + areaName);
            }
        });
    }

    /**
     * Applies fixed colors, a 250 dp height converted to pixels with this activity's density, five
     * visible rows, no wrap-around, no divider and three equal-width wheels, then preselects the
     * given names.
     */
    public void openAreaPicker(Activity activity, ArrayList<AreaItem> areaItems, String province, String city, String area, AddressPickerDialog.OnAddressPickListener onAddressPickListener) {
        AddressPickerDialog picker = new AddressPickerDialog(activity, areaItems);
        picker.setCancelTextColor(0xff323232);
        picker.setSubmitTextColor(0xffdcdcdc);
        picker.setTitleTextColor(0xff969696);
        picker.setTextColorNormal(0xffff6131);
        picker.setLineColor(0xfff5f5f5);
        picker.setWheelBackgroundColor(0xfff5f5f5);
        picker.setPopupHeight(DensityUtils.dp2px(this, 250));
        picker.setVisibleItemCount(5);
        picker.setCyclicEnabled(false);
        picker.setShowDivider(false);
        picker.setWheelScale(0.33333334f, 0.33333334f, 0.33333334f);
        // Each empty level falls back on its own: a province with an empty city and area
        // preselects that province together with 北京市 and 东城区.
        picker.setSelectedAddress(!TextUtils.isEmpty(province) ? province : "北京市",
                !TextUtils.isEmpty(city) ? city : "北京市", !TextUtils.isEmpty(area) ? area : "东城区");
        picker.setOnAddressPickListener(onAddressPickListener);
        picker.show();
    }

}
