/*
 * Drives the live room's goods-details presenter against the test server through a recording view,
 * checking both the success path and the failure path. After logging in, the presenter is attached
 * to a bare activity. Each callback it makes on the view appends a word to seen, so the test waits
 * on the list's size to know that one more answer has come back. The details callback also keeps
 * the goods it received in shown, for the checks on name, price and specs.
 */
package com.valravex.yqb.app.txplayer.dialog.goods;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.garrilix.data.LivingGoodsListDetailsE;
import com.valravex.yqb.app.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's goods dialog presenter: goods details with their specs, and adding a spec to
 * the cart the goods details screen fills.
 */
public class LivingGuigePresenterTest extends AppTestCase {

    /**
     * One entry per view callback in arrival order: "details", "added", or "error <liveStatus>
     * <message>".
     */
    private final List<String> seen = new ArrayList<>();
    private LivingGoodsListDetailsE shown;

    @Test
    public void detailsWithSpecsThenAddToCart() {
        logIn("13800000001", "123456");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LivingGuigePresenter presenter = new LivingGuigePresenter(new LivingGoodsDetailsModel(activity));
        presenter.attachView(new View(), activity);

        presenter.requestGoodsDetails(1004, "3", "10003", "20003", "");
        // The request answers asynchronously, so the check waits for the first callback before
        // reading shown.
        waitUntil(() -> !seen.isEmpty());
        assertEquals("玻尿酸补水面膜 69.0 10片装,20片装", shown.getCommodityName() + " " + shown.getLivePrice() + " "
                + shown.getSpecification().get(0).getItemText() + "," + shown.getSpecification().get(1).getItemText());

        presenter.addGoodsCart(1004, "20片装", 2, "10003", 20042);
        waitUntil(() -> seen.size() == 2);
        assertEquals("[details, added]", seen.toString());
        assertEquals(3, cartAmount("1004"));

        // goods the server doesn't know, and goods off the shelf: nothing is added
        presenter.requestGoodsDetails(9999, "3", "10003", "20003", "");
        waitUntil(() -> seen.size() == 3);
        assertEquals("error 500 商品不存在", seen.get(2));
        presenter.addGoodsCart(1008, "", 1, "10002", 0);
        // This settles rather than waits, because no callback is expected; the checks below prove
        // that the presenter stayed silent and the cart count for 1008 stayed at 1.
        settle();
        assertEquals(3, seen.size());
        assertEquals(1, cartAmount("1008"));
    }

    /** Records what the presenter tells its view. */
    private class View implements LivingGoodsConstract.GoodsDeailsView {
        @Override
        public void ResultGoodsDetails(LivingGoodsListDetailsE data) {
            shown = data;
            seen.add("details");
        }

        @Override
        public void ResultGoodsDetailsError(String message, int liveStatus) {
            seen.add("error " + liveStatus + " " + message);
        }

        @Override
        public void ResultAddGoods() {
            seen.add("added");
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void hidePageLoading() {
        }

        @Override
        public void onLoadData() {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void showLoading(CharSequence text) {
        }

        @Override
        public void showPageLoading() {
        }

        @Override
        public void showTip(CharSequence text) {
        }
    }
}
