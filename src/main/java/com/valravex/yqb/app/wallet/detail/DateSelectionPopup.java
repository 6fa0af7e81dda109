/*
 * Bottom popup window with the same year and month picker, plus a leading "全部" year entry that
 * stands for no date filter. onViewCreated builds the item arrays, binds the views, wires the
 * buttons and the year listener, and then shows the year list with a single blank month. The OK
 * handler reads the selected items straight from the wheels, so the result does not depend on
 * which month array is in use. Here currentYearSelected only decides when the year listener
 * reloads the months. The listener receives both items as WheelTextItem, and the popup is
 * dismissed.
 */
package com.valravex.yqb.app.wallet.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.popup.BasePopupWindow;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.widget.wheel.WheelItem;
import com.valravex.yqb.common.widget.wheel.WheelItemView;
import com.valravex.yqb.common.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateSelectionPopup extends BasePopupWindow {

    private WheelItemView yearWheel;
    private WheelItemView monthWheel;
    private WheelTextItem[] yearItems;
    private WheelTextItem[] currentYearMonthItems;
    private WheelTextItem[] allMonthItems;
    private TextView cancelButton;
    private TextView okButton;
    private OnDateConfirmListener<WheelTextItem, WheelTextItem> listener = null;
    private int currentYear;
    private boolean currentYearSelected = true;
    /**
     * Holds one blank item, shown in the month wheel while "全部" is picked. Because the array is
     * not empty, setWheelItems keeps the wheel visible.
     */
    private WheelTextItem[] emptyMonthItems;

    public DateSelectionPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_date_selection_view);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        Calendar c = Calendar.getInstance();

        currentYear = c.get(Calendar.YEAR);
        // Zero-based Calendar month plus one. In May this gives five entries, "01" to "05", below.
        int currentMonth = c.get(Calendar.MONTH) + 1;

        allMonthItems = new WheelTextItem[12];
        for (int i = 1; i < 13; i++) {
            WheelTextItem[] arrWheelTextItem = allMonthItems;
            int n = i - 1;
            WheelTextItem wheelTextItem = new WheelTextItem(i < 10 ? "0" + i : i + "");
            arrWheelTextItem[n] = wheelTextItem;
        }

        currentYearMonthItems = new WheelTextItem[currentMonth];
        for (int i = 1; i < currentMonth + 1; i++) {
            WheelTextItem[] arrWheelTextItem = currentYearMonthItems;
            int n = i - 1;
            WheelTextItem wheelTextItem = new WheelTextItem(i < 10 ? "0" + i : i + "");
            arrWheelTextItem[n] = wheelTextItem;
        }

        // One extra slot at index 0 holds "全部", and the years fill from index 1. In 2024, "2024"
        // sits at index 1 and "2019" at index 6, seven entries in all.
        yearItems = new WheelTextItem[currentYear - 2018 + 1];
        yearItems[0] = new WheelTextItem("全部");
        for (int i = currentYear; i > 2018; i--) {
            WheelTextItem[] arrWheelTextItem = yearItems;
            // Shifted by one so that index 0 stays the "全部" entry.
            int n = currentYear - i + 1;
            WheelTextItem wheelTextItem = new WheelTextItem(i + "");
            arrWheelTextItem[n] = wheelTextItem;
        }

        emptyMonthItems = new WheelTextItem[1];
        emptyMonthItems[0] = new WheelTextItem("");

        cancelButton = (TextView) contentView.findViewById(R.id.wheel_bar_cancel);
        okButton = (TextView) contentView.findViewById(R.id.wheel_bar_ok);
        yearWheel = (WheelItemView) contentView.findViewById(R.id.wheel_date_years);
        monthWheel = (WheelItemView) contentView.findViewById(R.id.wheel_date_month);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Items come from the wheels rather than the field arrays, so the result
                    // matches whatever list the month wheel holds, including the blank month after
                    // "全部".
                    WheelItem yearItem = yearWheel.getItem(yearWheel.getSelectedIndex());
                    WheelItem monthItem = monthWheel.getItem(monthWheel.getSelectedIndex());
                    // The casts hold because every array given to the wheels here is a
                    // WheelTextItem array. The listener's return value is ignored.
                    listener.onDateSelected(v, (WheelTextItem) yearItem, (WheelTextItem) monthItem);
                }
                dismiss();
            }
        });
        yearWheel.setMaskLineColor(getContext().getResources().getColor(R.color._ff2a00));
        monthWheel.setMaskLineColor(getContext().getResources().getColor(R.color._ff2a00));
        yearWheel.setOnSelectedListener(new WheelView.OnSelectedListener() {
            @Override
            public void onSelected(Context context, int position) {
                // Reads the wheel's selected item instead of indexing a field array by position,
                // since the year list begins with "全部".
                WheelItem yearItem = yearWheel.getItem(yearWheel.getSelectedIndex());
                // Setting the flag to true on "全部" makes the next pick of a past year take the
                // branch that loads all twelve months.
                if (TextUtils.equals("全部", yearItem.getText())) {
                    // the month wheel no longer holds the full month list
                    currentYearSelected = true;
                    monthWheel.setItems(emptyMonthItems);
                } else if (TextUtils.equals(currentYear + "", yearItem.getText())) {
                    currentYearSelected = true;
                    monthWheel.setItems(currentYearMonthItems);
                    monthWheel.setSelectedIndex(0);
                } else if (currentYearSelected) {
                    currentYearSelected = false;
                    monthWheel.setItems(allMonthItems);
                }
            }
        });

        // Starts the month wheel with the blank item, the list used for the "全部" entry placed
        // first in yearItems.
        setDateItems(yearItems, emptyMonthItems);
    }

    /**
     * 为最外侧的两个可见 Wheel 设置水平偏移
     *
     * @param width 偏移量
     */
    private void setWheelOffsets(int width) {
        // Only wheels that are visible, with visible ancestors and attached to a window, are
        // collected, so a hidden wheel's offset is left alone.
        List<WheelItemView> childListSamples = new ArrayList<>();
        addIfShown(childListSamples, yearWheel);
        addIfShown(childListSamples, monthWheel);

        // 每个 WheelView 的偏移在此重置
        for (int i = 0; i < childListSamples.size(); i++) {
            childListSamples.get(i).setTotalOffsetX(0);
        }

        if (childListSamples.size() > 2) {
            childListSamples.get(0).setTotalOffsetX(width);
            childListSamples.get(childListSamples.size() - 1).setTotalOffsetX(-width);
        }
    }

    /**
     * 设置 `Wheel Items`
     *
     * @param yearItems  年份
     * @param monthItems 月份，可以为 null
     */
    public void setDateItems(WheelTextItem[] yearItems, WheelTextItem[] monthItems) {
        // -1 selects the default 4dp offset.
        setDateItems(yearItems, monthItems, -1);
    }

    /**
     * 设置 `Wheel`
     *
     * @param yearItems  年份
     * @param monthItems 月份，为空时隐藏月份 Wheel
     * @param offset     水平偏移，-1 时使用 4dp
     */
    public void setDateItems(WheelTextItem[] yearItems, WheelTextItem[] monthItems, int offset) {
        // The arrays are not stored in fields; only the wheels receive them, which is enough
        // because the OK handler reads its result from the wheels.
        int total = offset;
        if (offset == -1) {
            total = DensityUtils.dp2px(4);
        }

        setWheelItems(yearWheel, yearItems);
        setWheelItems(monthWheel, monthItems);
        setWheelOffsets(total);
    }


    private void setWheelItems(WheelItemView wheel, WheelItem[] items) {
        // Null and empty arrays both hide the wheel and skip setItems, leaving its earlier items
        // in place.
        boolean invalidData = items == null || items.length == 0;

        wheel.setVisibility(invalidData ? View.GONE : View.VISIBLE);
        if (!invalidData) {
            wheel.setItems(items);
        }
    }

    private void addIfShown(List<WheelItemView> list, WheelItemView v) {
        if (v.isShown()) {
            list.add(v);
        }
    }

    public interface OnDateConfirmListener<D0, D1> {
        boolean onDateSelected(View view, @Nullable D0 year, @Nullable D1 month);
    }

    /**
     * Takes the raw listener type and stores it in the typed field. The fragment passes the
     * WheelTextItem form.
     */
    public void setOnDateSelectedListener(OnDateConfirmListener listener) {
        this.listener = listener;
    }
}
