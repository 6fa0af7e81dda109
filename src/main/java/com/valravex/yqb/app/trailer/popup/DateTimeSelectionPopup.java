/*
 * Builds a bottom popup of five linked wheels for picking a year, month, day, hour and minute
 * within a four-date window that starts now. populateOptions computes every wheel list once, from
 * the clock at construction time. These lists are the years, months and days of the four dates,
 * plus full, later and earlier slices of the hours and minutes. The constructor loads the wheels
 * for the first date. The listeners set in onViewCreated refill the lower wheels whenever a higher
 * one moves, and switch to trimmed hour and minute lists on the first and last date. The OK button
 * strips the unit characters and hands the five parts to the listener as strings.
 */
package com.valravex.yqb.app.trailer.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valravex.yqb.app.R;
import com.valravex.yqb.app.wallet.detail.WheelTextItem;
import com.valravex.yqb.common.popup.BasePopupWindow;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.common.widget.wheel.WheelItem;
import com.valravex.yqb.common.widget.wheel.WheelItemView;
import com.valravex.yqb.common.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日期选择
 */
public class DateTimeSelectionPopup extends BasePopupWindow {
    /**
     * Date wheels offer today and the next three days, or start from tomorrow during the last hour
     * of the day. Hour and minute wheels are cut on the first
     * and last day so they stay on the correct side of the current time.
     */
    private List<WheelTextItem> years = new ArrayList<>();
    /**
     * Hours after the current one through 23, used on the first date. When the current hour is 23,
     * (23 + 1) % 24 is 0, so this list holds all 24 hours and the constructor starts from the next
     * day.
     */
    private List<WheelTextItem> laterHours = new ArrayList<>();
    private List<WheelTextItem> allHours = new ArrayList<>();
    /**
     * Hours from 0 up to but not including the current hour, used on the last date; at 14:37 this
     * is 00 to 13.
     */
    private List<WheelTextItem> earlierHours = new ArrayList<>();
    /**
     * Minutes from the current minute to 59, paired with nextHour on the first date; at 14:37 this
     * is 37 to 59, so the earliest pick is 15:37.
     */
    private List<WheelTextItem> laterMinutes = new ArrayList<>();
    private List<WheelTextItem> allMinutes = new ArrayList<>();
    /**
     * Minutes from 0 up to but not including the current minute, paired with previousHour on the
     * last date; at 14:37 the latest pick is 13:36.
     */
    private List<WheelTextItem> earlierMinutes = new ArrayList<>();
    /**
     * Keyed by month text such as 05月 alone, without the year. Four consecutive dates span at most
     * two months, and those two never share a number.
     */
    private Map<String, List<WheelTextItem>> daysByMonth = new HashMap<>();
    /**
     * Keyed by year text with the 年 suffix; each list holds, in order, the months of that year
     * that the four dates fall in.
     */
    private Map<String, List<WheelTextItem>> monthsByYear = new HashMap<>();
    private WheelItemView yearWheel;
    private WheelItemView monthWheel;
    private WheelItemView dayWheel;
    private WheelItemView hourWheel;
    private WheelItemView minuteWheel;
    /**
     * Labels keep their suffixes and are compared as text against the selected wheel items. today
     * and lastDay hold only the day of the month, not the month or year.
     */
    private String today, lastDay, nextHour, previousHour;

    private OnDateTimeSelectedListener listener;

    public DateTimeSelectionPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        populateOptions();
        Calendar calendar = Calendar.getInstance();
        // In the last hour of the day the window starts on the next day, matching the shift in
        // populateOptions, so the first month and day looked up here belong to that day.
        if (calendar.get(Calendar.HOUR_OF_DAY) == 23) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        // Padding gives the same two-digit text that the MM format produced in populateOptions, so
        // the map lookup finds the key.
        String monthString = month < 10 ? "0" + month + "月" : month + "月";
        yearWheel.setItems(years.toArray(new WheelTextItem[0]));
        monthWheel.setItems(monthsByYear.get(year + "年").toArray(new WheelTextItem[0]));
        dayWheel.setItems(daysByMonth.get(monthString).toArray(new WheelTextItem[0]));
        // The first date is selected by default and its first hour is nextHour, so the later hour
        // and minute lists are loaded together.
        hourWheel.setItems(laterHours.toArray(new WheelTextItem[0]));
        minuteWheel.setItems(laterMinutes.toArray(new WheelTextItem[0]));
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_date_time_selection);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        TextView cancelButton = contentView.findViewById(R.id.wheel_bar_cancel);
        TextView okButton = contentView.findViewById(R.id.wheel_bar_ok);
        yearWheel = contentView.findViewById(R.id.wheel_date_years);
        monthWheel = contentView.findViewById(R.id.wheel_date_month);
        dayWheel = contentView.findViewById(R.id.wheel_date_day);
        hourWheel = contentView.findViewById(R.id.wheel_date_when);
        minuteWheel = contentView.findViewById(R.id.wheel_date_points);

        yearWheel.setOnSelectedListener(new WheelView.OnSelectedListener() {
            @Override
            public void onSelected(Context context, int index) {
                // Changing the year resets the month and day to their first entries, then picks
                // the hour and minute lists for the resulting day.
                WheelItem selectedYear = yearWheel.getItem(yearWheel.getSelectedIndex());
                monthWheel.setItems(monthsByYear.get(selectedYear.getText()).toArray(new WheelTextItem[0]));
                monthWheel.setSelectedIndex(0);
                WheelItem selectedMonth = monthWheel.getItem(monthWheel.getSelectedIndex());
                dayWheel.setItems(daysByMonth.get(selectedMonth.getText()).toArray(new WheelTextItem[0]));
                dayWheel.setSelectedIndex(0);
                WheelItem selectedDay = dayWheel.getItem(dayWheel.getSelectedIndex());
                if (TextUtils.equals(selectedDay.getText(), today)) {
                    hourWheel.setItems(laterHours.toArray(new WheelTextItem[0]));
                    hourWheel.setSelectedIndex(0);
                    minuteWheel.setItems(laterMinutes.toArray(new WheelTextItem[0]));
                    minuteWheel.setSelectedIndex(0);
                } else if (TextUtils.equals(selectedDay.getText(), lastDay)) {
                    hourWheel.setItems(earlierHours.toArray(new WheelTextItem[0]));
                    hourWheel.setSelectedIndex(0);
                    minuteWheel.setItems(earlierMinutes.toArray(new WheelTextItem[0]));
                    minuteWheel.setSelectedIndex(0);
                } else {
                    hourWheel.setItems(allHours.toArray(new WheelTextItem[0]));
                    hourWheel.setSelectedIndex(0);
                    minuteWheel.setItems(allMinutes.toArray(new WheelTextItem[0]));
                }
            }
        });

        // 联动效果
        monthWheel.setOnSelectedListener(new WheelView.OnSelectedListener() {
            @Override
            public void onSelected(Context context, int index) {
                // Same cascade as the year listener, starting from the month; the day resets to
                // its first entry.
                WheelItem selectedMonth = monthWheel.getItem(monthWheel.getSelectedIndex());
                dayWheel.setItems(daysByMonth.get(selectedMonth.getText()).toArray(new WheelTextItem[0]));
                dayWheel.setSelectedIndex(0);
                WheelItem selectedDay = dayWheel.getItem(dayWheel.getSelectedIndex());
                if (TextUtils.equals(selectedDay.getText(), today)) {
                    hourWheel.setItems(laterHours.toArray(new WheelTextItem[0]));
                    hourWheel.setSelectedIndex(0);
                    minuteWheel.setItems(laterMinutes.toArray(new WheelTextItem[0]));
                } else if (TextUtils.equals(selectedDay.getText(), lastDay)) {
                    hourWheel.setItems(earlierHours.toArray(new WheelTextItem[0]));
                    hourWheel.setSelectedIndex(0);
                    minuteWheel.setItems(earlierMinutes.toArray(new WheelTextItem[0]));
                } else {
                    hourWheel.setItems(allHours.toArray(new WheelTextItem[0]));
                    hourWheel.setSelectedIndex(0);
                    minuteWheel.setItems(allMinutes.toArray(new WheelTextItem[0]));
                }
            }
        });

        dayWheel.setOnSelectedListener(new WheelView.OnSelectedListener() {
            @Override
            public void onSelected(Context context, int index) {
                // The day text alone picks the lists: today gets the later slices, lastDay gets
                // the earlier ones, and any date between gets all 24 hours and 60 minutes.
                WheelItem selectedDay = dayWheel.getItem(dayWheel.getSelectedIndex());
                if (TextUtils.equals(selectedDay.getText(), today)) {
                    hourWheel.setItems(laterHours.toArray(new WheelTextItem[0]));
                    hourWheel.setSelectedIndex(0);
                    minuteWheel.setItems(laterMinutes.toArray(new WheelTextItem[0]));
                } else if (TextUtils.equals(selectedDay.getText(), lastDay)) {
                    hourWheel.setItems(earlierHours.toArray(new WheelTextItem[0]));
                    hourWheel.setSelectedIndex(0);
                    minuteWheel.setItems(earlierMinutes.toArray(new WheelTextItem[0]));
                } else {
                    hourWheel.setItems(allHours.toArray(new WheelTextItem[0]));
                    hourWheel.setSelectedIndex(0);
                    minuteWheel.setItems(allMinutes.toArray(new WheelTextItem[0]));
                }
            }
        });

        hourWheel.setOnSelectedListener(new WheelView.OnSelectedListener() {
            @Override
            public void onSelected(Context context, int index) {
                WheelItem selectedDay = dayWheel.getItem(dayWheel.getSelectedIndex());
                if (TextUtils.equals(selectedDay.getText(), today)) {
                    WheelTextItem selectedHour = null;
                    // The index is checked against the list this branch assumes; an index past its
                    // end leaves selectedHour null and falls back to all minutes.
                    if (index < laterHours.size()) {
                        selectedHour = laterHours.get(index);
                    }
                    // Only nextHour, the first hour offered today, limits the minutes to
                    // laterMinutes; every later hour of today allows all 60.
                    if (selectedHour == null || !TextUtils.equals(selectedHour.getText(), nextHour)) {
                        minuteWheel.setItems(allMinutes.toArray(new WheelTextItem[0]));
                        minuteWheel.setSelectedIndex(0);
                    } else {
                        minuteWheel.setItems(laterMinutes.toArray(new WheelTextItem[0]));
                        minuteWheel.setSelectedIndex(0);
                    }
                } else if (TextUtils.equals(selectedDay.getText(), lastDay)) {
                    WheelTextItem selectedHour = null;
                    if (index < earlierHours.size()) {
                        selectedHour = earlierHours.get(index);
                    }
                    // Only previousHour, the last hour offered on the last date, limits the
                    // minutes to earlierMinutes.
                    if (selectedHour == null || !TextUtils.equals(selectedHour.getText(), previousHour)) {
                        minuteWheel.setItems(allMinutes.toArray(new WheelTextItem[0]));
                        minuteWheel.setSelectedIndex(0);
                    } else {
                        minuteWheel.setItems(earlierMinutes.toArray(new WheelTextItem[0]));
                        minuteWheel.setSelectedIndex(0);
                    }
                } else {
                    minuteWheel.setItems(allMinutes.toArray(new WheelTextItem[0]));
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WheelItem selectedYear = yearWheel.getItem(yearWheel.getSelectedIndex());
                WheelItem selectedMonth = monthWheel.getItem(monthWheel.getSelectedIndex());
                WheelItem selectedDay = dayWheel.getItem(dayWheel.getSelectedIndex());
                WheelItem selectedHour = hourWheel.getItem(hourWheel.getSelectedIndex());
                WheelItem selectedMinute = minuteWheel.getItem(minuteWheel.getSelectedIndex());
                if (listener != null) {
                    // Each part loses its unit character, so 05月 becomes 05 and keeps its leading
                    // zero; a wheel with no selected item yields an empty string for that part.
                    String year = selectedYear == null ? "" : selectedYear.getText().replace("年", "");
                    String month = selectedMonth == null ? "" : selectedMonth.getText().replace("月", "");
                    String day = selectedDay == null ? "" : selectedDay.getText().replace("日", "");
                    String hour = selectedHour == null ? "" : selectedHour.getText().replace("时", "");
                    String minute = selectedMinute == null ? "" : selectedMinute.getText().replace("分", "");
                    listener.onDateTimeSelected(year, month, day, hour, minute);
                }
                // The popup closes on OK whether or not a listener is set.
                dismiss();
            }
        });
    }

    private void populateOptions() {
        // 上一次循环的年、月、日
        String yearValue = "";
        String monthValue = "";
        String dayValue = "";
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 4; i++) {
            // Each of the four dates passes offset i to futureTimeMillis, or i + 1 when the
            // current hour is 23.
            long timestamp = TimeUtils.futureTimeMillis(calendar.get(Calendar.HOUR_OF_DAY) == 23 ? i + 1 : i);
            String year = TimeUtils.formatTimestamp(timestamp + "", "yyyy");
            // A year is added only when it differs from the previous date's year, so the four
            // dates give one year, or two across a year end.
            if (!TextUtils.equals(yearValue, year)) {
                years.add(new WheelTextItem(year + "年"));
            }

            String month = TimeUtils.formatTimestamp(timestamp + "", "MM");
            if (!monthsByYear.containsKey(year + "年")) {
                List<WheelTextItem> monthList = new ArrayList<>();
                monthList.add(new WheelTextItem(month + "月"));
                monthsByYear.put(year + "年", monthList);
            } else if (!TextUtils.equals(monthValue, month)) {
                monthsByYear.get(year + "年").add(new WheelTextItem(month + "月"));
            }

            String day = TimeUtils.formatTimestamp(timestamp + "", "dd");

            if (!daysByMonth.containsKey(month + "月")) {
                List<WheelTextItem> daysList = new ArrayList<>();
                daysList.add(new WheelTextItem(day + "日"));
                daysByMonth.put(month + "月", daysList);
            } else if (!TextUtils.equals(dayValue, day)) {
                daysByMonth.get(month + "月").add(new WheelTextItem(day + "日"));
            }
            // today and lastDay come from the dates at loop offsets 0 and 3, which are the first
            // and last entries offered on the day wheels.
            if (i == 0) {//当天
                today = day + "日";
            }
            if (i == 3) {//3天后是最后一天
                lastDay = day + "日";
            }
            dayValue = day;
            monthValue = month;
            yearValue = year;
        }

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        //下一钟
        nextHour = (hour + 1) % 24 < 10 ? "0" + (hour + 1) % 24 + "时" : (hour + 1) % 24 + "时";
        //上一钟
        previousHour = hour - 1 < 10 ? "0" + (hour - 1) + "时" : (hour - 1) + "时";

        for (int i = 0; i < 24; i++) {
            allHours.add(new WheelTextItem((i < 10 ? "0" + i : i) + "时"));
        }

        for (int i = 0; i < 60; i++) {
            allMinutes.add(new WheelTextItem((i < 10 ? "0" + i : i) + "分"));
        }

        for (int i = (hour + 1) % 24; i < 24; i++) {
            laterHours.add(new WheelTextItem((i < 10 ? "0" + i : i) + "时"));
        }

        for (int i = minute; i < 60; i++) {
            laterMinutes.add(new WheelTextItem((i < 10 ? "0" + i : i) + "分"));
        }

        for (int i = 0; i < hour; i++) {
            earlierHours.add(new WheelTextItem((i < 10 ? "0" + i : i) + "时"));
        }

        for (int i = 0; i < minute; i++) {
            earlierMinutes.add(new WheelTextItem((i < 10 ? "0" + i : i) + "分"));
        }
    }

    public void setOnDateTimeSelectedListener(OnDateTimeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnDateTimeSelectedListener {
        void onDateTimeSelected(String year, String month, String day, String hour, String minute);
    }
}
