/*
 * Dialog that cannot be cancelled and shows a withdrawal amount, held in cents, as a decimal with
 * two places; only its close icon closes it. onCreate inflates the binding, sets a 0.7 dim and
 * then calls bindViews, which needs the binding, so bindViews must not run before onCreate. A
 * click on the close icon dismisses the dialog first and then reports BUTTON_NEGATIVE to the
 * listener set through setNegativeButtonListener, if there is one.
 */
package com.luck.arrive.walkon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.pelvivel.superpower.R;
import com.pelvivel.superpower.databinding.DialogRedPacketWithdrawTipBinding;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 *  提现说明对话框
 */
public class WithdrawTipDialog  extends Dialog implements View.OnClickListener {
    public DialogRedPacketWithdrawTipBinding binding;
     public final int amountCents;
    public DialogInterface.OnClickListener negativeButtonListener;

    public WithdrawTipDialog(Context context, int amountCents) {
        super(context, R.style.qdialog_withdraw_tip);
        this.amountCents = amountCents;
    }
    // 绑定界面
    public final void bindViews() {
        BigDecimal cents = BigDecimal.valueOf(amountCents);
        // Divides by 100 at scale 2, rounding down: 12345 cents shows as 123.45 and 5 cents as
        // 0.05.
        binding.tvRedPkgWithdrawCash.setText(cents.divide(BigDecimal.valueOf(100),2, RoundingMode.DOWN).toString());
        binding.ivWithdrawTipsClose.setOnClickListener(this);
       }
    // 设置点击"关闭"控件时的监听
    public void setNegativeButtonListener(DialogInterface.OnClickListener listener) {
        this.negativeButtonListener = listener;
    }
    /**
     * 点击事件回调
     */
    @Override
    public void onClick(View v) {
        // Taps that ClickGuard reports as too fast are dropped before the id check.
        if (ClickGuard.isFastClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_withdraw_tips_close) {
            dismiss();
            if (negativeButtonListener != null) {
                // 回调关闭事件
                negativeButtonListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        }
    }

    /**
     * 生命周期方法
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化布局
        binding = DialogRedPacketWithdrawTipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 设置关闭规则
        setCanceledOnTouchOutside(false);
        // With back press and outside taps both disabled, the close icon is the only way out.
        setCancelable(false);
        // 设置灰色占比
        DialogDimHelper.setDimAmount(this,0.7f);

        // 绑定界面
        bindViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resets ClickGuard state when the dialog leaves the window.
        ClickGuard.reset();
    }
}
