/*
 * Bottom dialog fragment with a year wheel and a month wheel for picking a month no later than the
 * current one. onCreate builds three lists: years from the current year back to 2019, all twelve
 * months, and the months up to the current one. initView wires the buttons and loads the year list
 * and current-year month list into the wheels through setDateItems. The year wheel's listener
 * swaps the month list, and the shared flag currentYearSelected tells the OK handler which month
 * array the month wheel's index refers to. On OK the registered listener, if any, gets the chosen
 * year and month items, and the dialog is dismissed.
 */
package com.valravex.yqb.app.wallet.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.dialog.BaseDialogFragment;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.widget.wheel.WheelItem;
import com.valravex.yqb.common.widget.wheel.WheelItemView;
import com.valravex.yqb.common.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateSelectionDialog extends BaseDialogFragment {

    private WheelItemView yearWheel;
    private WheelItemView monthWheel;
    private WheelTextItem[] yearItems;
    /**
     * Months 01 up to the current month, shown while the current year is picked; setDateItems
     * replaces it with the month array it is given.
     */
    private WheelTextItem[] currentYearMonthItems;
    /**
     * All twelve months, 01 to 12, shown for any past year.
     */
    private WheelTextItem[] allMonthItems;
    private TextView cancelButton;
    private TextView okButton;
    private OnDateConfirmListener<WheelTextItem, WheelTextItem> listener = null;
    private int currentYear;
    /**
     * True while the month wheel holds currentYearMonthItems, and starts true because that is the
     * first month list loaded. The OK handler uses it to choose which array to index.
     */
    private boolean currentYearSelected = true;


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_date_selection_view;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        cancelButton = (TextView) view.findViewById(R.id.wheel_bar_cancel);
        okButton = (TextView) view.findViewById(R.id.wheel_bar_ok);
        yearWheel = (WheelItemView) view.findViewById(R.id.wheel_date_years);
        monthWheel = (WheelItemView) view.findViewById(R.id.wheel_date_month);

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
                    // The month wheel's selected index points into whichever array it was last
                    // given, so this flag must match the array set in the year listener.
                    if (currentYearSelected) {
                        listener.onDateSelected(v, yearItems[yearWheel.getSelectedIndex()], currentYearMonthItems[monthWheel.getSelectedIndex()]);
                    } else {
                        listener.onDateSelected(v, yearItems[yearWheel.getSelectedIndex()], allMonthItems[monthWheel.getSelectedIndex()]);
                    }
                }
                dismiss();
            }
        });
        yearWheel.setMaskLineColor(getResources().getColor(R.color._ff2a00));
        monthWheel.setMaskLineColor(getResources().getColor(R.color._ff2a00));
        yearWheel.setOnSelectedListener(new WheelView.OnSelectedListener() {
            @Override
            public void onSelected(Context context, int position) {
                // Compares the picked year's text with the current year as a string, e.g. "2024".
                // A match loads the shortened month list and moves selection to its first entry.
                if (TextUtils.equals(currentYear + "", yearItems[position].text)) {
                    currentYearSelected = true;
                    monthWheel.setItems(currentYearMonthItems);
                    monthWheel.setSelectedIndex(0);
                } else if (currentYearSelected) {
                    currentYearSelected = false;
                    monthWheel.setItems(allMonthItems);
                }
            }
        });

        // Reuses the arrays held in the fields. A null or empty array hides its wheel instead of
        // filling it.
        setDateItems(yearItems, currentYearMonthItems);
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    /**
     * 为最外侧的两个可见 Wheel 设置水平偏移
     *
     * @param width 偏移量
     */
    private void setWheelOffsets(int width) {
        // addIfShown keeps only wheels that are visible, with all ancestors visible and attached
        // to a window, so a wheel hidden by setWheelItems gets no offset change.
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
        // Delegates with -1, the value that selects the default 4dp offset.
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
        // Stores the arrays so the OK handler and the year listener index the same arrays the
        // wheels now show. monthItems replaces the current-year month list.
        this.yearItems = yearItems;
        this.currentYearMonthItems = monthItems;
        int total = offset;
        // Only -1 is replaced. Any other offset, including 0, is used as given, in pixels.
        if (offset == -1) {
            total = DensityUtils.dp2px(4);
        }

        setWheelItems(yearWheel, yearItems);
        setWheelItems(monthWheel, monthItems);
        setWheelOffsets(total);
    }


    private void setWheelItems(WheelItemView wheel, WheelItem[] items) {
        // Null and zero-length arrays are treated alike: the wheel is hidden and setItems is not
        // called, so it keeps whatever items it had.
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

    public void setOnDateConfirmListener(OnDateConfirmListener<WheelTextItem, WheelTextItem> listener) {
        this.listener = listener;
    }

    public interface OnDateConfirmListener<D0, D1> {
        boolean onDateSelected(View view, @Nullable D0 year, @Nullable D1 month);
    }

    @Override
    protected boolean isBottom() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WheelTextItem[] arrWheelTextItem;
        Calendar c = Calendar.getInstance();

        currentYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January gives 1 and December 12. This count sizes the
        // current-year month list.
        int currentMonth = c.get(Calendar.MONTH) + 1;

        allMonthItems = new WheelTextItem[12];
        // Index i-1 gets the two-digit label: i=3 puts "03" at index 2, and i=11 puts "11" at
        // index 10.
        for (int i = 1; i < 13; i++) {
            arrWheelTextItem = allMonthItems;
            int n = i - 1;
            WheelTextItem wheelTextItem = new WheelTextItem(i < 10 ? "0" + i : i + "");
            arrWheelTextItem[n] = wheelTextItem;
        }

        currentYearMonthItems = new WheelTextItem[currentMonth];
        for (int i = 1; i < currentMonth + 1; i++) {
            arrWheelTextItem = currentYearMonthItems;
            int n = i - 1;
            WheelTextItem wheelTextItem = new WheelTextItem(i < 10 ? "0" + i : i + "");
            arrWheelTextItem[n] = wheelTextItem;
        }

        // One entry for each year after 2018 up to the current year, newest first. In 2024 the
        // array holds six labels, "2024" at index 0 down to "2019" at index 5.
        yearItems = new WheelTextItem[currentYear - 2018];
        for (int i = currentYear; i > 2018; i--) {
            arrWheelTextItem = yearItems;
            int n = currentYear - i;
            WheelTextItem wheelTextItem = new WheelTextItem(i + "");
            arrWheelTextItem[n] = wheelTextItem;
        }
    }
}
