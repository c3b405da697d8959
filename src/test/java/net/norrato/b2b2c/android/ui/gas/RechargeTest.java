/*
 * Tests gas recharge and order payment from the member's side. It covers quoting and paying a
 * recharge, leaving it for a kiosk to write, showing the price ladder, paying orders from balances
 * and online, and setting the payment password. Screens are built directly with Robolectric and
 * linked through the intents that next returns. Payments and Members expose the backend records
 * that the assertions read. PayChannels.paid decides whether a payment channel reports success.
 */
package net.norrato.b2b2c.android.ui.gas;

import static net.norrato.b2b2c.android.Wait.click;
import static net.norrato.b2b2c.android.Wait.cover;
import static net.norrato.b2b2c.android.Wait.type;
import static net.norrato.b2b2c.android.ui.home.GasAccountsTest.MEMBER1;
import static net.norrato.b2b2c.android.ui.home.GasAccountsTest.MEMBER2;
import static net.norrato.b2b2c.android.ui.home.GasAccountsTest.MEMBER3;
import static net.norrato.b2b2c.android.ui.home.GasAccountsTest.gasTab;
import static net.norrato.b2b2c.android.ui.home.GasAccountsTest.listWithRows;
import static net.norrato.b2b2c.android.ui.home.GasAccountsTest.next;
import static net.norrato.b2b2c.android.ui.home.GasAccountsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import net.norrato.b2b2c.android.MainFragmentManager;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.Wait;
import net.norrato.b2b2c.android.bracode.ui.CaptureActivity;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.ui.home.BeforeCaptureActivity;
import net.norrato.b2b2c.android.ui.home.GasWrittingCardActivity;
import net.norrato.b2b2c.android.ui.home.GasWrittingCardWaitActivity;
import net.norrato.b2b2c.android.ui.mine.ConfirmPaymentActivity;
import net.norrato.b2b2c.android.ui.mine.MyOrderActivity;
import net.norrato.b2b2c.android.ui.mine.SettingActivity;
import net.norrato.b2b2c.android.ui.mine.VConfirmPaymentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AppTestRunner;
import backend.GasAccounts;
import backend.Members;
import backend.Payments;
import paystub.PayChannels;

@RunWith(AppTestRunner.class)
public class RechargeTest {

    /**
     * Kiosk identity sent as extras when the wait list opens, in the same mac_client and
     * num_client pairs a scanned kiosk code carries.
     */
    static final String KIOSK_MAC = "AA:BB:CC:DD:EE:01";
    static final String KIOSK_NUM = "K001";

    /**
     * PayChannels.paid is static. Without this reset, one test's successful payment would make the
     * next test's channel succeed as well.
     */
    @After
    public void notPaidAgain() {
        PayChannels.paid = false;
    }

    /** The recharge screen of the member's IC account, as the gas tab opens it. */
    static NewRechargeActivity rechargeScreen() {
        // Opens the gas tab for member 1, waits for the three-row list, and taps row 0.
        MainFragmentManager main = gasTab(MEMBER1);
        android.widget.ListView lv = listWithRows(main.findViewById(R.id.activity_gas_user_list), 3);
        shadowOf(lv).performItemClick(0);
        return Robolectric.buildActivity(NewRechargeActivity.class, next(main, NewRechargeActivity.class)).setup().get();
    }

    @Test
    public void gasIsQuotedPaidAndThenWritten() {
        NewRechargeActivity recharge = rechargeScreen();
        // The refusal is checked right after the click, with no waiting, so the toast must appear
        // synchronously when no amount is chosen.
        click(recharge, R.id.tv_next);
        assertEquals("请选择购气量", ShadowToast.getTextOfLatestToast());

        click(recharge, R.id.tvAmount1);
        View wechat = recharge.findViewById(R.id.ll_wechat);
        // Waits for the payment row to become visible, which follows the quote for the chosen
        // amount. The quoted price is 150.00.
        Wait.until(() -> wechat.getVisibility() == View.VISIBLE);
        assertEquals("150.00", ((TextView) recharge.findViewById(R.id.tvPrice)).getText().toString());
        // The quote creates a payment record. Its pay serial is read as member 1's latest
        // recharge.
        String paySn = Payments.lastRechargeOf("1");

        click(recharge, R.id.ll_wechat);
        click(recharge, R.id.tv_next);
        // While the channel does not pay, Next is enabled again after the attempt, the pager stays
        // on page 0 and the record stays new.
        Wait.until(() -> recharge.findViewById(R.id.tv_next).isEnabled());
        ViewPager pager = recharge.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("new", Payments.byPaySn(paySn).get("state"));

        // Now the channel reports success and Next moves the pager to page 1. The test then marks
        // the record as paid on the backend itself.
        PayChannels.paid = true;
        click(recharge, R.id.tv_next);
        Wait.until(() -> pager.getCurrentItem() == 1);
        Payments.markPaid(paySn);

        GasWrittingCardWaitActivity kiosk = open(GasWrittingCardWaitActivity.class, MEMBER1,
                new Intent().putExtra("mac_client", KIOSK_MAC).putExtra("num_client", KIOSK_NUM));
        android.widget.ListView orders = kiosk.findViewById(R.id.mine_pre_recycler);
        // Inflates each kiosk list row through the adapter and looks for the one whose serial text
        // contains this recharge's pay serial. Returning null keeps the wait going.
        View row = Wait.until(() -> {
            for (int i = 0; orders.getAdapter() != null && i < orders.getAdapter().getCount(); i++) {
                View item = orders.getAdapter().getView(i, null, orders);
                if (((TextView) item.findViewById(R.id.tvGasSn)).getText().toString().contains(paySn)) {
                    return item;
                }
            }
            return null;
        });
        row.findViewById(R.id.btnChoose).performClick();
        // Choosing the row makes the backend record a kiosk on the payment. Only then does the
        // test call kioskWrote for that serial.
        Wait.until(() -> Payments.byPaySn(paySn).containsKey("kiosk"));
        Payments.kioskWrote(paySn);
    }

    @Test
    public void aRefusedAmountIsNotPaidAsTheOneBefore() {
        NewRechargeActivity recharge = rechargeScreen();
        click(recharge, R.id.tvAmount1);
        View wechat = recharge.findViewById(R.id.ll_wechat);
        Wait.until(() -> wechat.getVisibility() == View.VISIBLE);
        click(recharge, R.id.ll_wechat);
        // An expired login key makes the quote for the second amount fail with a login toast. The
        // earlier quote must not stay selected either, so Next is refused just as when no amount
        // is chosen.
        MyShopApplication.getInstance().setLoginKey("expired");
        click(recharge, R.id.tvAmount2);
        Wait.until(() -> "请登录".equals(ShadowToast.getTextOfLatestToast()));
        click(recharge, R.id.tv_next);
        assertEquals("请选择购气量", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void priceLadderIsShown() {
        NewRechargeActivity recharge = rechargeScreen();
        // The description row is clicked on every round until a popup opens, so the test does not
        // depend on when the price data arrives.
        Wait.until(() -> {
            click(recharge, R.id.ll_desc);
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        });
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("示例燃气公司", ((TextView) content.findViewById(R.id.tvCompany)).getText().toString());
        assertEquals(3, ((LinearLayout) content.findViewById(R.id.llPriceLadder)).getChildCount());
    }

    @Test
    public void icCardIsWrittenAtAKiosk() throws Exception {
        // An IC meter of type 5 with a paid recharge not yet written, tapped on the gas tab
        MyShopApplication.getInstance().setLoginKey(MEMBER2);
        // Keeps the main screen's controller so it can be covered now and brought back later with
        // a new intent.
        ActivityController<MainFragmentManager> main = Robolectric.buildActivity(MainFragmentManager.class).setup();
        click(main.get(), R.id.rbGas);
        android.widget.ListView accounts = listWithRows(main.get().findViewById(R.id.activity_gas_user_list), GasAccounts.boundBy("2").size());
        // The row index is the position of account 10007 among member 2's bound accounts.
        shadowOf(accounts).performItemClick(GasAccounts.boundBy("2").indexOf("10007"));
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).getContentView().findViewById(R.id.tv_ok).performClick();
        Intent write = next(main.get(), NewRechargeActivity.class);
        assertEquals(5, write.getIntExtra("gastype", 0));
        // Gives the main screen the lifecycle it would have under the recharge screen, which the
        // restart at the end requires.
        cover(main);
        NewRechargeActivity recharge = Robolectric.buildActivity(NewRechargeActivity.class, write).setup().get();
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.ll_ic_container).getVisibility());
        click(recharge, R.id.tv_ic_help);
        next(recharge, net.norrato.b2b2c.android.ui.home.SelfWriteCardHelpActivity.class);
        click(recharge, R.id.tv_ic_scan);
        BeforeCaptureActivity before = Robolectric.buildActivity(BeforeCaptureActivity.class, next(recharge, BeforeCaptureActivity.class)).setup().get();
        click(before, R.id.tv_ic_help);
        GasWrittingCardActivity help = Robolectric.buildActivity(GasWrittingCardActivity.class, next(before, GasWrittingCardActivity.class)).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(help, R.id.btnSure);
        // The help screen's button starts the capture screen with type 2.
        assertEquals(2, next(help, CaptureActivity.class).getIntExtra("type", 0));

        GasWrittingCardWaitActivity kiosk = open(GasWrittingCardWaitActivity.class, MEMBER2,
                new Intent().putExtra("mac_client", KIOSK_MAC).putExtra("num_client", KIOSK_NUM));
        android.widget.ListView orders = kiosk.findViewById(R.id.mine_pre_recycler);
        Wait.until(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > 0);
        orders.getAdapter().getView(0, null, orders).findViewById(R.id.btnChoose).performClick();
        // Sending the order shows an alert dialog. Its positive button starts the main screen, and
        // payment 6001202612010005 then carries kiosk K001.
        AlertDialog sent = Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog());
        sent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent back = next(kiosk, MainFragmentManager.class);
        assertEquals("K001", Payments.byPaySn("6001202612010005").get("kiosk"));
        // The one main screen comes forward, on the gas tab.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, kiosk.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // The main screen is single-task, so the returning intent goes to the existing instance.
        // The instance is restarted, given the intent and resumed, and then it must be on the gas
        // tab with its list loaded again.
        main.restart().newIntent(back).resume();
        assertTrue(((RadioButton) main.get().findViewById(R.id.rbGas)).isChecked());
        listWithRows(main.get().findViewById(R.id.activity_gas_user_list), GasAccounts.boundBy("2").size());
    }

    @Test
    public void kioskListLoadsItsNextPage() {
        // Member 3 has more waiting orders than fit on one page, and the first page holds 10.
        GasWrittingCardWaitActivity kiosk = open(GasWrittingCardWaitActivity.class, MEMBER3,
                new Intent().putExtra("mac_client", KIOSK_MAC).putExtra("num_client", KIOSK_NUM));
        android.widget.ListView orders = kiosk.findViewById(R.id.mine_pre_recycler);
        Wait.until(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 10);
        android.widget.ScrollView refresh = kiosk.findViewById(R.id.red_pack_refresh);
        // Scrolling the refresh view to the bottom of the list is what asks for the next page.
        refresh.scrollTo(0, orders.getBottom());
        Wait.until(() -> orders.getAdapter().getCount() > 10);
        // Counting distinct serials shows that the next page added a new order rather than
        // repeating rows: 10 + 1 gives 11 rows and 11 serials.
        java.util.Set<String> sns = new java.util.HashSet<>();
        for (int i = 0; i < orders.getAdapter().getCount(); i++) {
            sns.add(((TextView) orders.getAdapter().getView(i, null, orders).findViewById(R.id.tvGasSn)).getText().toString());
        }
        assertEquals(11, orders.getAdapter().getCount());
        assertEquals(11, sns.size());
    }

    @Test
    public void orderIsPaidFromBalancesWithThePaymentPassword() {
        // The prepaid balance alone (50) falls short of 60, though both balances would cover it
        ConfirmPaymentActivity shortOf = open(ConfirmPaymentActivity.class, MEMBER1, new Intent().putExtra("pay_sn", "7000000000000005"));
        Wait.until(() -> shortOf.findViewById(R.id.ll_yufukuan).getVisibility() == View.VISIBLE);
        // Only the prepaid balance is chosen, with the correct password, and the payment is
        // refused with a toast.
        click(shortOf, R.id.tb_yufukuan);
        type(shortOf, R.id.edt_mima, "654321");
        click(shortOf, R.id.tv_ok);
        assertEquals("请至少选择一种在线支付方式", ShadowToast.getTextOfLatestToast());

        ConfirmPaymentActivity pay = open(ConfirmPaymentActivity.class, MEMBER1, new Intent().putExtra("pay_sn", "7000000000000001"));
        Wait.until(() -> pay.findViewById(R.id.ll_yufukuan).getVisibility() == View.VISIBLE);
        click(pay, R.id.tb_yufukuan);
        // Both balances plus an online channel are chosen. A wrong password is rejected first.
        click(pay, R.id.tb_chongzhika);
        click(pay, R.id.ll_zhifubao);
        type(pay, R.id.edt_mima, "000000");
        click(pay, R.id.tv_ok);
        Wait.until(() -> "支付密码不正确".equals(ShadowToast.getTextOfLatestToast()));

        type(pay, R.id.edt_mima, "654321");
        click(pay, R.id.tv_ok);
        // The channel does not pay, so the payment fails, yet the balances are already applied. On
        // the 100.00 order the record shows 70.00 paid while still new, and available_pd is 0.00,
        // leaving 30.00 for the channel.
        Wait.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("new", Payments.byPaySn("7000000000000001").get("state"));
        assertEquals("70.00", Payments.byPaySn("7000000000000001").get("payed_amount"));
        assertEquals("0.00", Members.member("13800000001").get("available_pd"));

        // Retrying with a paying channel opens the order list. Once marked paid, the record's
        // state is pay.
        PayChannels.paid = true;
        click(pay, R.id.tv_ok);
        next(pay, MyOrderActivity.class);
        Payments.markPaid("7000000000000001");
        assertEquals("pay", Payments.byPaySn("7000000000000001").get("state"));
        assertEquals("100.00", Payments.byPaySn("7000000000000001").get("order_amount"));
    }

    @Test
    public void paymentPasswordIsSet() {
        // Member 2 types the same value into both password fields. The screen finishing marks
        // success, after which the member record holds the new password.
        SettingActivity setting = open(SettingActivity.class, MEMBER2, null);
        type(setting, R.id.etPayPassword, "112233");
        type(setting, R.id.etPayPasswordAgain, "112233");
        click(setting, R.id.btnSubmit);
        Wait.until(() -> setting.isFinishing());
        assertEquals("112233", Members.member("13800000002").get("paypwd"));
    }

    @Test
    public void virtualOrderIsPaidOnline() {
        VConfirmPaymentActivity pay = open(VConfirmPaymentActivity.class, MEMBER1, new Intent().putExtra("pay_sn", "8000000000000002"));
        View alipay = pay.findViewById(R.id.ll_zhifubao);
        Wait.until(() -> alipay.getVisibility() == View.VISIBLE);
        // With no channel chosen, the tap is refused with a toast, and the latest dialog is not
        // left showing.
        click(pay, R.id.tv_ok);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        alipay.performClick();
        // The channel is set to pay before the tap, so this attempt succeeds and opens the order
        // list with a success toast.
        PayChannels.paid = true;
        click(pay, R.id.tv_ok);
        next(pay, MyOrderActivity.class);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
