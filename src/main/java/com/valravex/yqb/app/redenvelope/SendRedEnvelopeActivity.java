/*
 * Screen for composing a red envelope: it inflates the form, then keeps two labels live as the
 * user types. A text watcher on the description field rewrites a character counter shown as the
 * current length followed by "/20". A second watcher on the amount field reformats the total label
 * as a currency sign plus the typed value with two decimals. The presenter and model are created
 * in initPresenter; the base activity is expected to call getLayoutId, initPresenter, initTitle
 * and initView to set the screen up.
 */
package com.valravex.yqb.app.redenvelope;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.util.SpanTextUtil;

import java.util.Locale;

public class SendRedEnvelopeActivity extends BaseMvpActivity<RedEnvelopePresenter, RedEnvelopeView> implements RedEnvelopeView {

  /**
   * Kept as fields because the watchers and later code read them after initView returns; the other
   * views found in initView stay local.
   */
  private EditText describeEdit, amountEdit;
  /**
   * Counter and total labels that the two watchers rewrite on every text change.
   */
  private TextView editNumView, totalAmountView;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_send_red_envelope;
  }

  @Override
  protected void initPresenter() {
    // Wires the presenter to a model built with this activity as its Context.
    mPresenter = new RedEnvelopePresenterImpl(new RedEnvelopeModelImpl(this));
  }

  @Override
  protected void initTitle(TitleBar titleBar) {
    titleBar.setTitle("发红包");
  }

  @Override
  protected void initView() {
    // The base setup runs first so the layout is already inflated before the views are looked up.
    super.initView();

    TextView studioRedView = (TextView) findViewById(R.id.tv_studio_red);
    TextView fansRedView = (TextView) findViewById(R.id.tv_fans_red);
    TextView typePromptView = (TextView) findViewById(R.id.tv_type_prompt);
    amountEdit = (EditText) findViewById(R.id.edit_amount);
    EditText numberEdit = (EditText) findViewById(R.id.edit_number);
    ConstraintLayout timeLayout = (ConstraintLayout) findViewById(R.id.ly_time);
    TextView timeView = (TextView) findViewById(R.id.tv_time);
    describeEdit = (EditText) findViewById(R.id.edit_describe);
    editNumView = (TextView) findViewById(R.id.tv_edit_num);
    totalAmountView = (TextView) findViewById(R.id.tv_total_amount);
    TextView sendButton = (TextView) findViewById(R.id.btn_send_red_envelope);

    // The watchers are field initializers, so they already exist when initView attaches them.
    describeEdit.addTextChangedListener(describeWatcher);
    amountEdit.addTextChangedListener(amountWatcher);

    // Sets the counter to its empty state, 0 followed by "/20", before any typing, matching what
    // describeWatcher shows for empty text.
    SpanTextUtil.SpanBuilder spanBuilder = SpanTextUtil.newBuilder("0", this);
    spanBuilder.setForegroundColor(getResources().getColor(R.color._000000));
    spanBuilder.append("/20");
    SpannableStringBuilder num = spanBuilder.build();
    editNumView.setText(num);
  }

  /**
   * Rebuilds the counter label from the description length on each change.
   */
  private TextWatcher describeWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Empty text shows a literal "0"; any other text shows its length, so typing "hello" gives 5
      // followed by "/20".
      if (TextUtils.isEmpty(s)) {
        SpanTextUtil.SpanBuilder spanBuilder = SpanTextUtil.newBuilder("0", SendRedEnvelopeActivity.this);
        spanBuilder.setForegroundColor(getResources().getColor(R.color._000000));
        spanBuilder.append("/20");
        SpannableStringBuilder num = spanBuilder.build();
        editNumView.setText(num);
      } else {
        // The count is the full current length of the field, not the number of characters changed
        // in this edit.
        SpanTextUtil.SpanBuilder spanBuilder = SpanTextUtil.newBuilder(s.length() + "", SendRedEnvelopeActivity.this);
        spanBuilder.setForegroundColor(getResources().getColor(R.color._000000));
        spanBuilder.append("/20");
        SpannableStringBuilder num = spanBuilder.build();
        editNumView.setText(num);
      }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };

  /**
   * Rebuilds the total label from the amount field on each change.
   */
  private TextWatcher amountWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // With no input the label shows the currency sign followed by the placeholder "00.00".
      if (TextUtils.isEmpty(s)) {
        SpanTextUtil.SpanBuilder spanBuilder = SpanTextUtil.newBuilder("¥", SendRedEnvelopeActivity.this);
        // The relative size of 0.6 shrinks part of the label relative to the number text; it is
        // set before the amount is appended.
        spanBuilder.setRelativeSize(0.6f);
        spanBuilder.append("00.00");
        SpannableStringBuilder num = spanBuilder.build();
        totalAmountView.setText(num);
      } else {
        SpanTextUtil.SpanBuilder spanBuilder = SpanTextUtil.newBuilder("¥", SendRedEnvelopeActivity.this);
        spanBuilder.setRelativeSize(0.6f);
        // 输入不完整（如只有"."）时按 0 显示
        double amount;
        try {
          // Parses the whole field, so "12.5" becomes 12.5.
          amount = Double.parseDouble(s.toString());
        } catch (NumberFormatException e) {
          // Parse failures fall back to 0, which is then formatted as "0.00" rather than the
          // empty-field placeholder.
          amount = 0;
        }
        // Locale.CHINA keeps the decimal separator a dot; 12.5 is shown as "12.50" and 3 as
        // "3.00".
        spanBuilder.append(String.format(Locale.CHINA, "%.2f", amount));
        SpannableStringBuilder num = spanBuilder.build();
        totalAmountView.setText(num);
      }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };
}
