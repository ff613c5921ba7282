/*
 * Drives the withdrawal screen as the wallet opens it. open() logs in when given a phone and
 * follows rl_cash. fill() picks a channel in the bottom sheet, types the amount and requests a
 * code. submit() enters a code, waits out the 3-second guard and taps tv_out. Afterwards the tests
 * compare the server's balance and ledger, read through MyWalletActivityTest helpers. A success
 * adds one negative row whose remark names the channel; a refusal adds none. Codes come from
 * server.smsCode for the phone with "2" as the second argument.
 */
package com.landelin;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.MyCashMoneyActivity;
import com.landelin.Activity.MyWalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.landelin.MyWalletActivityTest.balance;
import static com.landelin.MyWalletActivityTest.ledger;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCashMoneyActivityTest extends AppTestBase {

    /** The withdrawal screen as the wallet opens it, once the balance has arrived; logs in first when a phone is given. */
    private static MyCashMoneyActivity open(String phone) throws Exception {
        // With null, the session from an earlier open is reused, as the second half of the channel
        // test does.
        if (phone != null) login(phone, HomeActivity.class);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        wallet.findViewById(R.id.rl_cash).performClick();
        // The wallet's own started intent is passed on, so the screen gets whatever extras the
        // wallet sets.
        MyCashMoneyActivity cash = Robolectric.buildActivity(MyCashMoneyActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        TextView tip = cash.findViewById(R.id.tv_tip);
        // open() returns only after the tip starts with 可提现金额￥, so amounts are typed after the
        // balance has been shown.
        idleUntil(() -> tip.getText().toString().startsWith("可提现金额￥"));
        return cash;
    }

    /** Picks the channel in the bottom sheet, types the amount and asks for the code. */
    private static void fill(MyCashMoneyActivity cash, int channel, String amount) throws Exception {
        // The channel id is tapped in the latest dialog, so nothing else may show a dialog between
        // these two steps.
        cash.findViewById(R.id.rll_to).performClick();
        ShadowDialog.getLatestDialog().findViewById(channel).performClick();
        ((EditText) cash.findViewById(R.id.et_num)).setText(amount);
        // The code request must end in the toast 验证码已发送 before submit, since submit uses the code
        // the server issued.
        cash.findViewById(R.id.tv_pay_code).performClick();
        idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps 提现 once the 3-second guard has passed and waits for the toast. */
    private static void submit(MyCashMoneyActivity cash, String code, String toast) throws Exception {
        ((EditText) cash.findViewById(R.id.tv_edit_code)).setText(code);
        // Without the pause, a tap within 3 seconds of the previous one hits the guard, as the
        // double-tap check shows.
        pause();
        cash.findViewById(R.id.tv_out).performClick();
        idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The guard reads System.currentTimeMillis, which runs on the wall clock here. */
    private static void pause() throws InterruptedException {
        // The guard reads the real clock, so the test sleeps 3 real seconds. It then advances the
        // paused main looper by the same 3 seconds so work scheduled in that window also runs.
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Withdraws 20.5 to the bound card and expects exactly one new ledger row of -20.5 with the
     * card remark.
     */
    @Test
    public void withdrawToBankCard() throws Exception {
        MyCashMoneyActivity cash = open("13911000001");
        assertEquals("可提现金额￥" + balance("u1101"), ((TextView) cash.findViewById(R.id.tv_tip)).getText().toString());
        int rows = ledger("u1101").size();
        // tv_cash_all copies the balance string into et_num unchanged; fill then overwrites it
        // with 20.5.
        cash.findViewById(R.id.tv_cash_all).performClick();
        assertEquals(balance("u1101"), ((EditText) cash.findViewById(R.id.et_num)).getText().toString());
        fill(cash, R.id.card, "20.5");
        assertEquals("银行卡", ((TextView) cash.findViewById(R.id.tv_pay_type)).getText().toString());
        // The linear_sxf block is expected hidden for the card channel.
        assertEquals(View.GONE, cash.findViewById(R.id.linear_sxf).getVisibility());
        submit(cash, server.smsCode("13911000001", "2"), "提现成功");
        assertTrue(cash.isFinishing());
        List<JsonObject> after = ledger("u1101");
        JsonObject row = after.get(after.size() - 1);
        assertEquals(rows + 1, after.size());
        assertEquals(-20.5, row.get("money").getAsDouble(), 0);
        assertEquals("提现到银行卡（招商银行 尾号6789）", row.get("remark").getAsString());
    }

    @Test
    public void withdrawToWeChatAndAlipay() throws Exception {
        // The openid property is set only around this part and cleared in finally, so a failed
        // assertion can't leave it set for later tests.
        System.setProperty("app.wechat.openid", "wx_openid_u1101");
        try {
            MyCashMoneyActivity cash = open("13911000001");
            fill(cash, R.id.weChat, "10");
            submit(cash, server.smsCode("13911000001", "2"), "提现成功");
            assertTrue(cash.isFinishing());
            assertEquals("提现到微信", ledger("u1101").get(ledger("u1101").size() - 1).get("remark").getAsString());
        } finally {
            System.clearProperty("app.wechat.openid");
        }
        // open(null) keeps the session from the first half. The alipay channel also needs ed_name
        // and et_zfb filled before submitting.
        MyCashMoneyActivity cash = open(null);
        fill(cash, R.id.alipay, "5");
        ((EditText) cash.findViewById(R.id.ed_name)).setText("赵强");
        ((EditText) cash.findViewById(R.id.et_zfb)).setText("zhaoqiang@example.com");
        submit(cash, server.smsCode("13911000001", "2"), "提现成功");
        assertTrue(cash.isFinishing());
        JsonObject row = ledger("u1101").get(ledger("u1101").size() - 1);
        assertEquals(-5, row.get("money").getAsDouble(), 0);
        assertEquals("提现到支付宝（zhaoqiang@example.com）", row.get("remark").getAsString());
    }

    /**
     * Without a session there is no balance, and typing an amount must leave the tip as it was.
     */
    @Test
    public void anAmountTypedWithoutABalanceLeavesTheTip() throws Exception {
        // No session: the balance reply is a refusal without a result.
        MyCashMoneyActivity cash = Robolectric.buildActivity(MyCashMoneyActivity.class).setup().get();
        // settle() lets the refused balance reply arrive before the tip is captured.
        settle();
        String tip = text(cash, R.id.tv_tip);
        ((EditText) cash.findViewById(R.id.et_num)).setText("1");
        assertEquals(tip, text(cash, R.id.tv_tip));
    }

    @Test
    public void refusedWithdrawalsLeaveTheBalance() throws Exception {
        MyCashMoneyActivity cash = open("13911000001");
        int rows = ledger("u1101").size();
        EditText amount = cash.findViewById(R.id.et_num);
        TextView tip = cash.findViewById(R.id.tv_tip);
        // 99999 is over the balance, so while typing the tip turns to 输入金额超过余额 in #FF0B0B. On
        // submit the server still refuses with 余额不足.
        fill(cash, R.id.card, "99999");
        assertEquals("输入金额超过余额", tip.getText().toString());
        assertEquals(Color.parseColor("#FF0B0B"), tip.getCurrentTextColor());
        submit(cash, server.smsCode("13911000001", "2"), "余额不足");
        // Tapping right after submit falls inside the 3-second guard and is rejected locally with
        // 请不要连续点击.
        cash.findViewById(R.id.tv_out).performClick();
        assertEquals("请不要连续点击", ShadowToast.getTextOfLatestToast());

        amount.setText("1");
        // Picks a code that must differ from the issued one: 111111 when the issued code is
        // 000000, otherwise 000000.
        submit(cash, "000000".equals(server.smsCode("13911000001", "2")) ? "111111" : "000000", "验证码错误");
        // With the amount empty, the tap after the pause must not replace the latest toast, which
        // stays 验证码错误.
        amount.setText("");
        pause();
        cash.findViewById(R.id.tv_out).performClick();
        idleUntil(() -> true);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // The code 123456 is used as is, since each submit here is expected to stop at the first
        // empty alipay field, name then account.
        amount.setText("1");
        cash.findViewById(R.id.rll_to).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alipay).performClick();
        submit(cash, "123456", "姓名不能为空");
        ((EditText) cash.findViewById(R.id.ed_name)).setText("赵强");
        submit(cash, "123456", "支付宝账号不能为空");
        assertFalse(cash.isFinishing());
        // None of the refusals above may add a ledger row.
        assertEquals(rows, ledger("u1101").size());

        // A bank withdrawal needs a bound card.
        MyCashMoneyActivity noCard = open("13911000002");
        // The second account has no bound card. Its withdrawal is refused and its balance reads
        // 0.00.
        fill(noCard, R.id.card, "1");
        submit(noCard, server.smsCode("13911000002", "2"), "请先绑定银行卡");
        assertEquals("0.00", balance("u1102"));
    }
}
