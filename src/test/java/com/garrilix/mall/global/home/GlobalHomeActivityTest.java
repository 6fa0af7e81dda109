/*
 * Starts the global home by class with no extras and checks what its lists bind: 5 classification
 * entries, 7 flash-sale goods and 3 brands. Tapping the first flash-sale goods starts the details
 * with the commodity id "0".
 */
package com.garrilix.mall.global.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.mall.R;
import com.garrilix.mall.details.GoodsDetailsActivity;
import com.valravex.yqb.app.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GlobalHomeActivityTest extends AppTestCase {

    /** Nothing opens it and it asks the server nothing: it shows the entries its code binds. */
    @Test
    public void startedByClassShowsItsBoundEntries() {
        GlobalHomeActivity home = Robolectric.buildActivity(GlobalHomeActivity.class).setup().get();
        settle();
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.list_classification)).getAdapter().getItemCount());
        RecyclerView flash = home.findViewById(R.id.time_limit_seconds_goods_view).findViewById(R.id.list_view);
        assertEquals(7, flash.getAdapter().getItemCount());
        RecyclerView brand = home.findViewById(R.id.brand_commodity_view).findViewById(R.id.list_brand_view);
        assertEquals(3, brand.getAdapter().getItemCount());
        // The view holder at position 0 exists only once setup() and settle() have laid out the
        // list.
        flash.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("0", details.getStringExtra("commodityId"));
    }
}
