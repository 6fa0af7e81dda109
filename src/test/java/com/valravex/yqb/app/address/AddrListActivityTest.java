/*
 * Robolectric tests drive the shipping-address list and its add/edit form through the real
 * screens, against an in-process backend whose JSON arrays the assertions read directly.
 * openFromMineTab logs in, builds the main screen, taps through to the list and builds the list
 * from the intent the main screen started. openForm and returnFrom carry the form's intent and its
 * RESULT_OK back to the list by hand, because a built activity gets no result from another on its
 * own. The second test posts straight to the backend over HTTP with the one issued token, to check
 * its rules on the default address and on ownership.
 */
package com.valravex.yqb.app.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valravex.yqb.app.AppTestCase;
import com.valravex.yqb.app.R;
import com.valravex.yqb.app.address.add.AddAddrActivity;
import com.valravex.yqb.app.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;

public class AddrListActivityTest extends AppTestCase {

    /** Mine tab -> 收货地址: add one (a missing name and a wrong phone told first), edit it, delete another. */
    @Test
    public void addEditAndDeleteFromMineTab() {
        // The expected string is the screen's texts in order, one per line: each seeded address
        // with its delete label, then the add button.
        AddrListActivity list = openFromMineTab();
        assertEquals("收货地址\n李小满\n138****0001\n浙江省杭州市西湖区文三路90号东部软件园3号楼\n删除\n"
                + "李大满\n139****0002\n江西省赣州市章贡区红旗大道18号\n删除\n+ 新建收货地址\n", screenText(list));

        list.findViewById(R.id.btn_add).performClick();
        // peek leaves the intent queued, so returnFrom can take the same intent again for
        // receiveResult.
        AddAddrActivity form = openForm(list);
        assertTrue(screenText(form).startsWith("新建收货地址\n"));
        // Saving the empty form shows that the name check comes first of all the field checks.
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edt_name)).setText("王小二");
        ((EditText) form.findViewById(R.id.edt_mobile)).setText("1380000");
        ((EditText) form.findViewById(R.id.edt_detail)).setText("长安街1号");
        // Name, detail and area are filled in, so the short phone number is the only wrong field
        // when the form is saved.
        pickArea(form);
        assertEquals("北京市北京市东城区", ((TextView) form.findViewById(R.id.tv_pro_city_area)).getText().toString());
        form.findViewById(R.id.btn_save).performClick();
        waitUntil(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()));
        // Still only the two seeded addresses: the refused save stored nothing.
        assertEquals(2, server.array("addresses").size());
        ((EditText) form.findViewById(R.id.edt_mobile)).setText("13812345678");
        // The toggle marks the new address as the default before it is saved.
        form.findViewById(R.id.toggle).performClick();
        form.findViewById(R.id.btn_save).performClick();
        returnFrom(form, list);
        // the new default comes first
        assertTrue(screenText(list), screenText(list).startsWith("收货地址\n王小二\n138****5678\n北京市北京市东城区长安街1号\n"));
        // Address 1 was the seeded default; saving another default clears its flag to "0", so the
        // server holds one default.
        assertEquals("0", address("1").get("isDefault").getAsString());

        // Row 0 is the new address because the default sorts first; its edit button opens the same
        // form, already filled in.
        row(list, 0).findViewById(R.id.iv_edit).performClick();
        form = openForm(list);
        assertEquals("王小二", ((EditText) form.findViewById(R.id.edt_name)).getText().toString());
        ((EditText) form.findViewById(R.id.edt_detail)).setText("长安街2号");
        form.findViewById(R.id.btn_save).performClick();
        returnFrom(form, list);
        assertTrue(screenText(list).contains("北京市北京市东城区长安街2号\n"));

        // Row 2 is the second seeded address, after the new default at 0 and the first seed at 1.
        row(list, 2).findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> !screenText(list).contains("李大满"));
        // The new address was given shippingId 3, and it keeps the default flag.
        assertEquals("[1, 3]", ids());
        assertEquals("1", address("3").get("isDefault").getAsString());
    }

    /** The server keeps one default: deleting it hands it on; another user's address is not found. */
    @Test
    public void oneDefaultStaysAndOthersAddressesAreUnknown() throws Exception {
        logIn("13800000001", "123456");
        // Deleting the default address 1 succeeds, and the server moves the default flag to
        // address 2, the only one left.
        assertEquals(200, post("commodity/deleteShipping", "shippingId=1").get("code").getAsInt());
        assertEquals("1", address("2").get("isDefault").getAsString());

        // Changing the owner in the stored object changes what the server sees, so the next delete
        // comes from a user who does not own the address and must leave it in place.
        address("2").addProperty("userId", "10002");
        JsonObject reply = post("commodity/deleteShipping", "shippingId=2");
        assertEquals("地址不存在", reply.get("msg").getAsString());
        assertEquals("[2]", ids());
    }

    /** A form post with the logged-in user's token, as the app sends it. */
    private JsonObject post(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        // The token is the first key of server.tokens, so this relies on logIn having issued
        // exactly one session.
        c.setRequestProperty("token", server.tokens.keySet().iterator().next());
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // HttpURLConnection.getInputStream throws on an error status, so the not-found reply above
        // can only be read if it arrives with a success status.
        try (java.io.InputStream in = c.getInputStream()) {
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private AddrListActivity openFromMineTab() {
        logIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        tapText(main.findViewById(R.id.tab_group), "我的");
        settle();
        tapText(main, "收货地址");
        Intent[] next = new Intent[1];
        // The start is polled rather than read once; the one-element array carries the intent out
        // of the lambda.
        waitUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        AddrListActivity list = Robolectric.buildActivity(AddrListActivity.class, next[0]).setup().get();
        settle();
        return list;
    }

    private static AddAddrActivity openForm(AddrListActivity list) {
        return Robolectric.buildActivity(AddAddrActivity.class, shadowOf(list).peekNextStartedActivityForResult().intent).setup().get();
    }

    /** The saved form closes with RESULT_OK, which the list gets back and reloads on. */
    private void returnFrom(AddAddrActivity form, AddrListActivity list) {
        // The form must finish with RESULT_OK before the list is told; the list then gets the
        // intent it started together with that code, and settle lets it reload.
        waitUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        settle();
    }

    /** Opens the area picker (area.json read in the background) and takes what it shows. */
    private void pickArea(AddAddrActivity form) {
        ((View) form.findViewById(R.id.tv_pro_city_area).getParent()).performClick();
        // The dialog is polled until its title text shows, as the area data it lists is loaded in
        // the background.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请选择地区"));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming without scrolling keeps the picker's first selection, which the caller then
        // checks in the area field.
        tapText(picker.getWindow().getDecorView(), "确定");
    }

    private static View row(AddrListActivity list, int position) {
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // findViewByPosition returns null for a position that has no laid-out view.
        return recycler.getLayoutManager().findViewByPosition(position);
    }

    private JsonObject address(String id) {
        // The test relies on getting the server's own object: a property added to it changes what
        // the server sees.
        return BackendServer.findBy(server.array("addresses"), "shippingId", id);
    }

    private String ids() {
        StringBuilder sb = new StringBuilder();
        // Ids are read in stored order and joined with ", ", e.g. "[1, 3]" after the delete.
        for (com.google.gson.JsonElement a : server.array("addresses")) sb.append(sb.length() == 0 ? "" : ", ").append(a.getAsJsonObject().get("shippingId").getAsString());
        return "[" + sb + "]";
    }
}
