/*
 * Walks the goods picker a host opens from his own store. The test taps 添加商品 and builds
 * ShopSelectListActivity from the started intent. It ticks goods by class and by keyword search,
 * then checks the storeGoods records for user 10002. On going back it hands RESULT_OK to the
 * store, which must then list the newly ticked goods. Toggles are found inside list cards through
 * StoreActivityTest.cardOf.
 */
package com.valravex.yqb.app.shop.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.google.gson.JsonElement;
import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.store.StoreActivityTest;
import com.valravex.yqb.app.store.my.MyUserStoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ShopSelectListActivityTest extends AppTestCase {

    @Test
    public void hostChoosesGoodsByClassAndSearch() {
        logIn("13800000002", "888888");
        MyUserStoreActivity store = openStoreOfOrangeHost();
        tapText(store, "添加商品");
        Intent next = shadowOf(store).getNextStartedActivity();
        ShopSelectListActivity select = Robolectric.buildActivity(ShopSelectListActivity.class, next).setup().get();
        settle();
        String text = screenText(select);
        // first class, its first sub-class and its goods, the orange already in the store
        assertTrue(text.contains("三农产品\n") && text.contains("美妆个护\n") && text.contains("新鲜水果\n"));
        // Goods already in the store open with their toggle checked.
        assertTrue(toggleOf(select, "赣南脐橙 5斤装 现摘现发").isChecked());

        tapText(select, "美妆个护");
        settle();
        assertFalse(toggleOf(select, "玻尿酸补水面膜").isChecked());
        toggleOf(select, "玻尿酸补水面膜").performClick();
        settle();

        // an empty search is refused by the screen; a keyword finds goods of any class
        EditText search = select.findViewById(R.id.edit_search);
        // A search with an empty box gives only a toast.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search.setText("四件套");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        toggleOf(select, "新疆长绒棉四件套 1.8m").performClick();
        settle();
        // chosen lists the user's commodity ids last record first. The two goods just ticked
        // therefore lead, followed by those already in the store.
        assertEquals("[1006, 1004, 1003, 1002, 1001]", chosen("10002").toString());

        select.findViewById(R.id.iv_back).performClick();
        // Robolectric does not pass results between activities on its own, so the test delivers
        // RESULT_OK for the picker's intent to the store.
        shadowOf(store).receiveResult(next, Activity.RESULT_OK, null);
        settle();
        text = screenText(store);
        assertTrue(text.contains("玻尿酸补水面膜") && text.contains("新疆长绒棉四件套 1.8m"));
    }

    /**
     * Returns the toggle inside the list card that shows the goods name.
     */
    private static ToggleButton toggleOf(Activity activity, String goodsName) {
        return StoreActivityTest.cardOf(activity, goodsName).findViewById(R.id.toggle);
    }

    /**
     * Inserting each match at index 0 reverses the array order. Records A, B, C for the user come
     * back as [C, B, A].
     */
    private List<String> chosen(String userId) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : server.array("storeGoods")) {
            if (userId.equals(e.getAsJsonObject().get("userId").getAsString())) {
                ids.add(0, e.getAsJsonObject().get("commodityId").getAsString());
            }
        }
        return ids;
    }
}
