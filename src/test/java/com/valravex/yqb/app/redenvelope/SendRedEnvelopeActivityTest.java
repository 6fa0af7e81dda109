/*
 * Starts the red envelope screen directly by its class under the plain Robolectric runner, with no
 * login or server. It checks that the total and the description counter update as the fields are
 * typed into.
 */
package com.valravex.yqb.app.redenvelope;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.valravex.yqb.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Red envelope: no screen opens it; started by its class, it totals the amount and counts the words as typed. */
@RunWith(RobolectricTestRunner.class)
public class SendRedEnvelopeActivityTest {

    @Test
    public void amountAndDescriptionFollowTheTyping() {
        SendRedEnvelopeActivity envelope = Robolectric.buildActivity(SendRedEnvelopeActivity.class).setup().get();
        EditText amount = envelope.findViewById(R.id.edit_amount);
        TextView total = envelope.findViewById(R.id.tv_total_amount);
        amount.setText("12.5");
        // The amount is shown with two decimals, so "12.5" reads ¥12.50.
        assertEquals("¥12.50", total.getText().toString());
        amount.setText(".");
        // A lone "." counts as zero.
        assertEquals("¥0.00", total.getText().toString());
        amount.setText("");
        // An emptied field shows "¥00.00", which differs from the "¥0.00" of a lone dot.
        assertEquals("¥00.00", total.getText().toString());

        TextView counter = envelope.findViewById(R.id.tv_edit_num);
        assertEquals("0/20", counter.getText().toString());
        ((EditText) envelope.findViewById(R.id.edit_describe)).setText("恭喜发财");
        // The counter counts characters out of 20, so four characters show 4/20.
        assertEquals("4/20", counter.getText().toString());
    }
}
