/*
 * Exercises the widgets a user picks with inside a bare Robolectric Activity, with no app base
 * class: LabelsView inside MultiType binders and on its own, CommonTabLayout's selection, colours
 * and badge, and DateSelectionPopup's two wheels. Items bound through an adapter are hosted by
 * show, which makes a RecyclerView the activity content and idles the main looper so rows exist
 * before views are looked up by id. Taps and drags are built MotionEvents dispatched to the
 * enclosing view, and idle or idleFor lets posted work and wheel scrolling finish before anything
 * is asserted.
 */
package com.valravex.yqb.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.data.GoodSpecificationsTypeModel;
import com.garrilix.data.MallGoodsItem;
import com.garrilix.mall.dialog.spec.SpecificationsTypeBinder;
import com.garrilix.mall.home.adapter.MallGoodsBinder;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.wallet.detail.DateSelectionPopup;
import com.valravex.yqb.app.wallet.detail.WheelTextItem;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.valravex.yqb.common.widget.tablayout.CommonTabLayout;
import com.valravex.yqb.common.widget.tablayout.listener.OnTabSelectListener;
import com.valravex.yqb.common.widget.tablayout.listener.SimpleTabEntity;
import com.valravex.yqb.common.widget.tablayout.listener.TabEntity;
import com.valravex.yqb.common.widget.wheel.WheelItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The widgets a user picks with: spec and live-type labels, the main tab bar, the date wheels.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoiceWidgetsTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own Activity and replaces
     * its content with setContentView.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void specLabelsChooseOneOptionPerGroupAndReportIt() {
        GoodSpecificationsTypeModel group = new GoodSpecificationsTypeModel();
        group.name = "规格";
        group.list = Arrays.asList(option("10片装"), option("20片装"), option("30片装"));
        // Preselects the middle option, which is why the first check expects [false, true, false].
        group.selectNum = 1;
        List<String> reported = new ArrayList<>();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // The listener records "position:name"; the position is the group's row in the list, 0
        // here, not the option's index.
        adapter.register(GoodSpecificationsTypeModel.class, new SpecificationsTypeBinder(
                (position, name) -> reported.add(position + ":" + name)));
        RecyclerView list = show(adapter, group);

        LabelsView labels = activity.findViewById(R.id.labels_data);
        assertEquals(Arrays.asList(false, true, false), selection(labels));
        // The tap is dispatched to the list, not the label, so it travels down the view tree the
        // way a real touch does.
        tap(list, labels.getChildAt(2));
        assertEquals(Arrays.asList(false, false, true), selection(labels));
        // Tapping the chosen option again unselects it and leaves the group with no choice; the
        // listener is then told an empty name, hence "0:".
        tap(list, labels.getChildAt(2));
        assertEquals(Arrays.asList(false, false, false), selection(labels));
        // Two reports for two taps: the preselection given by selectNum is not reported.
        assertEquals(Arrays.asList("0:30片装", "0:"), reported);
    }

    @Test
    public void goodsCardTagsLeaveTheTapToTheCard() {
        MallGoodsItem goods = new MallGoodsItem();
        goods.commodityName = "赣南脐橙 5斤装 现摘现发";
        goods.livePrice = 29.9;
        goods.tagList = Arrays.asList("产地直发", "包邮");
        List<Integer> opened = new ArrayList<>();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // The card's click listener gets (view, position); only positions are kept.
        adapter.register(MallGoodsItem.class, new MallGoodsBinder((view, position) -> opened.add(position)));
        RecyclerView list = show(adapter, goods);

        LabelsView tags = activity.findViewById(R.id.fl_type);
        // A tap on a tag inside the card still reaches the card's listener, so opened holds the
        // card's row, 0.
        tap(list, tags.getChildAt(0));
        assertEquals(Arrays.asList(0), opened);
    }

    @Test
    public void liveTypeLabelsTellEachChangeAndNewLabelsClearTheChoice() {
        activity.setContentView(R.layout.activity_create_trailer);
        LabelsView labels = activity.findViewById(R.id.fl_live_type);
        List<String> changes = new ArrayList<>();
        // Logs each label's data with "+" when it becomes selected and "-" when it stops.
        labels.setOnLabelSelectChangeListener((label, data, isSelect, position) ->
                changes.add(data + (isSelect ? "+" : "-")));
        labels.setLabels(Arrays.asList("精选", "农家好物", "美妆穿搭"));

        labels.getChildAt(0).performClick();
        labels.getChildAt(1).performClick();
        // Single choice: picking a second label first unselects the first, so "精选-" comes before
        // "农家好物+".
        assertEquals(Arrays.asList("精选+", "精选-", "农家好物+"), changes);
        // Replacing the labels reports the old choice as unselected, and the new labels start with
        // none selected.
        labels.setLabels(Arrays.asList("精选", "农家好物"));
        assertEquals("农家好物-", changes.get(3));
        assertEquals(Arrays.asList(false, false), selection(labels));
    }

    @Test
    public void mainTabBarSwitchesReselectsAndBadgesTheCart() {
        activity.setContentView(R.layout.activity_main);
        CommonTabLayout tabs = activity.findViewById(R.id.tab_group);
        ArrayList<TabEntity> entities = new ArrayList<>();
        entities.add(new SimpleTabEntity("首页", R.mipmap.tab_home, R.mipmap.tab_home_normal));
        entities.add(new SimpleTabEntity("益播", R.mipmap.tab_live, R.mipmap.tab_live_normal));
        entities.add(new SimpleTabEntity("购物车", R.mipmap.tab_shopping_cart, R.mipmap.tab_shopping_cart_normal));
        entities.add(new SimpleTabEntity("我的", R.mipmap.tab_user, R.mipmap.tab_user_normal));
        tabs.setTabData(entities);
        // Positions the badge of tab 2, the cart tab, which the badge checks below use.
        tabs.setMsgMargin(2, -16F, 5F);
        List<String> events = new ArrayList<>();
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                events.add("select " + position);
            }

            @Override
            public void onTabReselect(int position) {
                events.add("reselect " + position);
            }
        });
        // Lets the tab bar lay out and apply its selected state before titles and colours are
        // read.
        idle();
        assertEquals("首页", titleOf(tabs, 0).getText().toString());
        // The selected tab's title is 0xFFFF2A00 and an unselected one 0xFF666666; tab 0 starts
        // selected.
        assertEquals(0xFFFF2A00, titleOf(tabs, 0).getCurrentTextColor());

        tab(tabs, 1).performClick();
        // Clicking the tab that is already selected reports a reselect, not a second select.
        tab(tabs, 1).performClick();
        assertEquals(Arrays.asList("select 1", "reselect 1"), events);
        assertEquals(0xFF666666, titleOf(tabs, 0).getCurrentTextColor());
        assertEquals(0xFFFF2A00, titleOf(tabs, 1).getCurrentTextColor());
        // Selecting a tab from code moves the highlight without calling the listener, so the event
        // count stays at 2.
        tabs.setCurrentTab(3);
        assertEquals(2, events.size());
        assertEquals(0xFFFF2A00, titleOf(tabs, 3).getCurrentTextColor());

        TextView badge = badgeOf(tabs, 2);
        assertEquals(View.GONE, badge.getVisibility());
        tabs.showMsg(2, 4);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("4", badge.getText().toString());
        // Counts above 99 are capped in the badge: 4 shows as "4", 120 as "99+".
        tabs.showMsg(2, 120);
        assertEquals("99+", badge.getText().toString());
        tabs.hideMsg(2);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void dateWheelsPickTheRowsDraggedToTheMiddle() {
        DateSelectionPopup popup = new DateSelectionPopup(activity);
        String[] picked = new String[2];
        popup.setOnDateSelectedListener(new DateSelectionPopup.OnDateConfirmListener<WheelTextItem, WheelTextItem>() {
            @Override
            public boolean onDateSelected(View view, WheelTextItem year, WheelTextItem month) {
                picked[0] = year.getText();
                picked[1] = month.getText();
                // The popup still closes after this returns false, as the last check shows.
                return false;
            }
        });
        popup.showPopupWindow();
        idle();
        WheelItemView years = popup.findViewById(R.id.wheel_date_years);
        WheelItemView months = popup.findViewById(R.id.wheel_date_month);
        assertEquals("全部", years.getItem(years.getSelectedIndex()).getText());

        // dragging down from the first row stays on it
        drag(years, -1f);
        // The first row is the top of the wheel, so dragging past it leaves index 0, "全部".
        assertEquals(0, years.getSelectedIndex());
        // two rows up the years: last year, whose months are all twelve
        drag(years, 2.2f);
        // Derived from today's date, so the test follows the clock: after "全部" the wheel lists the
        // current year, then last year, and 2.2 rows settles on the second of these.
        String lastYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1);
        assertEquals(lastYear, years.getItem(years.getSelectedIndex()).getText());
        // Item 11 is "12", so a past year shows all twelve months, numbered from "01" at index 0.
        assertEquals("12", months.getItem(11).getText());
        // 3.4 rows from "01" settles on the nearest row, index 3, which is "04".
        drag(months, 3.4f);
        assertEquals("04", months.getItem(months.getSelectedIndex()).getText());

        // OK hands the two selected items to the listener and closes the popup.
        popup.findViewById(R.id.wheel_bar_ok).performClick();
        assertEquals(lastYear, picked[0]);
        assertEquals("04", picked[1]);
        assertFalse(popup.isShowing());
    }

    private RecyclerView show(MultiTypeAdapter adapter, Object item) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setItems(Arrays.asList(item));
        idle();
        return list;
    }

    /** A finger tap on the middle of the view, given to the list around it. */
    private static void tap(View list, View view) {
        int[] listAt = new int[2];
        int[] viewAt = new int[2];
        list.getLocationInWindow(listAt);
        view.getLocationInWindow(viewAt);
        // Converts the view's centre into the list's coordinates: e.g. a label at window (300,
        // 520) in a list at (0, 100), 120×60 in size, gives (360, 450).
        float x = viewAt[0] - listAt[0] + view.getWidth() / 2f;
        float y = viewAt[1] - listAt[1] + view.getHeight() / 2f;
        // Both events share one down time, and the up follows 50 ms later, short enough to count
        // as a tap and not a long press.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static GoodSpecificationsTypeModel option(String name) {
        GoodSpecificationsTypeModel option = new GoodSpecificationsTypeModel();
        option.name = name;
        return option;
    }

    private static List<Boolean> selection(LabelsView labels) {
        List<Boolean> selected = new ArrayList<>();
        for (int i = 0; i < labels.getChildCount(); i++) selected.add(labels.getChildAt(i).isSelected());
        return selected;
    }

    private static ViewGroup tab(CommonTabLayout tabs, int position) {
        // The bar's first child holds one ViewGroup per tab, in tab order.
        return (ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(position);
    }

    /** The tab's title: the text under its icon. */
    private static TextView titleOf(CommonTabLayout tabs, int position) {
        return (TextView) ((ViewGroup) tab(tabs, position).getChildAt(0)).getChildAt(1);
    }

    /** The tab's message badge over its icon. */
    private static TextView badgeOf(CommonTabLayout tabs, int position) {
        return (TextView) tab(tabs, position).getChildAt(1);
    }

    /**
     * Drags the wheel up by the given number of rows (down for a negative number), slowly enough
     * not to fling, lets go and lets it come to rest.
     */
    private static void drag(WheelItemView wheel, float rows) {
        View view = wheel.getChildAt(0);
        // Assumes rows 40 dp high: at density 2, 2.2 rows is 2.2 × 40 × 2 = 176 px of travel.
        float distance = rows * 40 * view.getResources().getDisplayMetrics().density;
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 100 ms apart cover the distance in one second; the release at 1500 ms comes
        // after a 500 ms pause with no motion, so the release speed is near zero and the wheel
        // does not fling.
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 100, MotionEvent.ACTION_MOVE, x, y - distance * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1500, MotionEvent.ACTION_UP, x, y - distance, 0));
        // Advances the looper's clock by two seconds so the wheel's settling scroll can end on a
        // row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void idle() {
        // Runs only what is due now on the main looper; the clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
