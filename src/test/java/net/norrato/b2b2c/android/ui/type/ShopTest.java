/*
 * Exercises the shop tab, goods sharing, checkout through to payment, saved invoices and the
 * pickup-store list under Robolectric, checking the fake backend classes Payments and Shop after
 * each flow. withItems polls for a list beside the category list until it holds an exact item
 * count. drag sends a slow finger gesture that the list takes as a scroll, a load-more or a
 * pull-to-refresh. firstGoods reads the first row's title. Screens are built from the intents the
 * previous screen started, and results are passed back with receiveResult.
 */
package net.norrato.b2b2c.android.ui.type;

import static net.norrato.b2b2c.android.Wait.click;
import static net.norrato.b2b2c.android.Wait.type;
import static net.norrato.b2b2c.android.ui.home.GasAccountsTest.MEMBER1;
import static net.norrato.b2b2c.android.ui.home.GasAccountsTest.MEMBER3;
import static net.norrato.b2b2c.android.ui.home.GasAccountsTest.next;
import static net.norrato.b2b2c.android.ui.home.GasAccountsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.norrato.b2b2c.android.MainFragmentManager;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.Wait;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.ui.home.SelectZitidianActivity;
import net.norrato.b2b2c.android.ui.mine.ConfirmPaymentActivity;
import net.norrato.b2b2c.android.ui.mine.MyOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AppTestRunner;
import backend.Payments;
import backend.Shop;
import paystub.PayChannels;

@RunWith(AppTestRunner.class)
public class ShopTest {

    /**
     * Login key passed to open for the checkout and pickup tests.
     */
    static final String MEMBER4 = "d4e5f60718293a4b5c6d7e8f90a1b2c3";

    static RecyclerView withItems(Activity screen, int id, int count) {
        return Wait.until(() -> {
            android.view.View shop = screen.findViewById(R.id.rvClass);
            // The search is limited to the parent of rvClass, and until that list exists the poll
            // returns null and keeps waiting.
            RecyclerView list = shop == null ? null : ((android.view.View) shop.getParent()).findViewById(id);
            // The count must match exactly and row 0 must be bound; for an XRecyclerView the
            // adapter count includes its header views.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count
                    && list.findViewHolderForAdapterPosition(0) != null ? list : null;
        });
    }

    /** A finger drawn over the list, held still at the end, so that it does not fling. */
    static void drag(View list, float from, float to) {
        // Every event shares down time t, and moves advance 50 ms apart.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten even steps; for from 800 and to 200, step 5 lands at 800 + (-600) * 5 / 10 =
            // 500.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        // The last step was at t + 500; holding the same point until t + 1000 leaves no speed at
        // release.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1050, MotionEvent.ACTION_UP, x, to, 0));
        // Runs the queued scroll work, so the list reaches its idle state, which is where the
        // XRecyclerView stub asks for more rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String firstGoods(RecyclerView goods) {
        // Throws if row 0 is not bound, so it is called only after withItems has seen that row.
        return ((TextView) goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_goods_title)).getText().toString();
    }

    @Test
    public void shopTabShowsACategorysGoods() {
        MainFragmentManager main = open(MainFragmentManager.class, MEMBER1, null);
        click(main, R.id.rbShop);
        withItems(main, R.id.xrecyclerview, 10);
        // Three categories are expected, while the first category's goods fill the goods list with
        // 10 items.
        RecyclerView classes = withItems(main, R.id.rvClass, 3);
        // 厨房用品: scrolled to its end, its second page follows
        classes.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The previous category also has 10 items, so only the first title shows that the list has
        // reloaded.
        RecyclerView goods = Wait.until(() -> {
            RecyclerView list = withItems(main, R.id.xrecyclerview, 10);
            return "嵌入式燃气灶".equals(firstGoods(list)) ? list : null;
        });
        // Each upward drag that stops at the bottom may append a page, which can make the list
        // scrollable again.
        while (goods.canScrollVertically(1)) {
            drag(goods, goods.getHeight() * 0.8f, goods.getHeight() * 0.2f);
        }
        // The adapter reaches 12 items once the second page is appended.
        Wait.until(() -> goods.getAdapter().getItemCount() == 12);
        // A pull that starts on a row asks for the category's first page again
        goods.scrollToPosition(0);
        // Settling at the top makes canScrollVertically(-1) false, which the stub requires before
        // it refreshes.
        shadowOf(Looper.getMainLooper()).idle();
        // A downward drag of 0.6 of the height must exceed the stub's 120-pixel pull; with a
        // height of 1000 it is 600.
        drag(goods, goods.getHeight() * 0.2f, goods.getHeight() * 0.8f);
        // The refresh replaces the 12 items with the 10 of the first page.
        withItems(main, R.id.xrecyclerview, 10);
        assertEquals("嵌入式燃气灶", firstGoods(goods));

        classes.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The third category holds one goods, whose row opens its details with goods_id 6.
        withItems(main, R.id.xrecyclerview, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("6", next(main, GoodsDetailsActivity.class).getStringExtra("goods_id"));
    }

    @Test
    public void goodsIsSharedAsAPoster() {
        GoodsDetailsActivity goods = open(GoodsDetailsActivity.class, MEMBER1, new Intent().putExtra("goods_id", "1"));
        Wait.until(() -> "燃气报警器".equals(((TextView) goods.findViewById(R.id.tvGoodsName)).getText().toString()));
        click(goods, R.id.btnShare);
        // The share button shows the poster as a popup, which the application shadow keeps as its
        // latest.
        PopupWindow poster = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("燃气报警器", ((TextView) poster.getContentView().findViewById(R.id.tv_goodsname)).getText().toString());
        poster.getContentView().findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(goods).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing wraps a PNG send intent in a chooser rather than sending it directly.
        assertEquals("image/png", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void checkoutMakesTheOrderWithItsChoices() {
        GoodsDetailsActivity goods = open(GoodsDetailsActivity.class, MEMBER4, new Intent().putExtra("goods_id", "1"));
        click(goods, R.id.btnBuy);
        BuyStep1Activity buy = Robolectric.buildActivity(BuyStep1Activity.class, next(goods, BuyStep1Activity.class)).setup().get();
        Wait.until(() -> "燃气报警器".equals(((TextView) buy.findViewById(R.id.tvGoodsName)).getText().toString()));

        click(buy, R.id.ll_invoice);
        Intent asked = next(buy, InvoiceListActivity.class);
        InvoiceListActivity invoices = Robolectric.buildActivity(InvoiceListActivity.class, asked).setup().get();
        click(invoices, R.id.btn_right);
        click(invoices, R.id.ll_add);
        // After tv_danwei is chosen, a commit without a name is refused with a toast.
        click(invoices, R.id.tv_danwei);
        click(invoices, R.id.tv_commit);
        assertEquals("请填写单位名称", ShadowToast.getTextOfLatestToast());
        type(invoices, R.id.add_invoice_edit_danwei_name, "示例科技有限公司");
        type(invoices, R.id.add_invoice_edit_num, "91110000000000000X");
        click(invoices, R.id.ll_invoice_content);
        // Picks item 1 of the content dialog once that dialog exists.
        shadowOf(Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog())).clickOnItem(1);
        click(invoices, R.id.tv_commit);
        Wait.until(() -> invoices.isFinishing());
        // The invoice screen closes with result code 4, and the same code and result intent are
        // handed to the buy screen under the original request intent.
        assertEquals(4, shadowOf(invoices).getResultCode());
        shadowOf(buy).receiveResult(asked, 4, shadowOf(invoices).getResultIntent());
        assertTrue(((TextView) buy.findViewById(R.id.tv_invoice)).getText().toString().contains("示例科技有限公司"));

        click(buy, R.id.ll_zitidian);
        Dialog areas = ShadowDialog.getLatestDialog();
        ListView areaList = areas.findViewById(R.id.lv);
        // The area dialog reuses one list for three levels, refilling it after each pick, so each
        // level is awaited before its first entry is clicked.
        for (int level = 0; level < 3; level++) {
            Wait.until(() -> areaList.getAdapter().getCount() > 0);
            shadowOf(areaList).performItemClick(0);
        }
        Intent pickup = next(buy, SelectZitidianActivity.class);
        SelectZitidianActivity stores = Robolectric.buildActivity(SelectZitidianActivity.class, pickup).setup().get();
        ListView storeList = stores.findViewById(R.id.listview);
        Wait.until(() -> storeList.getAdapter().getCount() == 1);
        shadowOf(storeList).performItemClick(0);
        // The store name shows on the buy screen even though this result carries no data.
        shadowOf(buy).receiveResult(pickup, Activity.RESULT_OK, null);
        assertEquals("中心区营业厅自提点", ((TextView) buy.findViewById(R.id.tv_zitidian)).getText().toString());

        click(buy, R.id.ll_rpacket);
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv)).performItemClick(0);
        click(buy, R.id.ll_voucher);
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv)).performItemClick(0);
        // The first rpacket and the first voucher together bring the amount to ￥85.00.
        assertEquals("￥85.00", ((TextView) buy.findViewById(R.id.tvAmount)).getText().toString());
        click(buy, R.id.ll_rpacket);
        ListView picked = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        // Reopening the rpacket dialog shows row 0 still checked, so the earlier pick is kept.
        assertTrue(picked.getAdapter().getView(0, null, picked).findViewById(R.id.iv_check).isSelected());
        ShadowDialog.getLatestDialog().dismiss();
        click(buy, R.id.tv_submit);
        Intent pay = next(buy, ConfirmPaymentActivity.class);
        assertTrue(pay.getBooleanExtra("isziti", false));
        String paySn = pay.getStringExtra("pay_sn");
        // The backend order for this pay_sn holds the same 85.00 that the screen showed.
        assertEquals("85.00", Payments.byPaySn(paySn).get("order_amount"));

        // Paid, the pickup order waits to be picked up
        ConfirmPaymentActivity confirm = Robolectric.buildActivity(ConfirmPaymentActivity.class, pay).setup().get();
        View alipay = confirm.findViewById(R.id.ll_zhifubao);
        Wait.until(() -> alipay.getVisibility() == View.VISIBLE);
        alipay.performClick();
        // The flag is static, so it is set only around the pay tap and reset in finally, even if
        // next fails.
        PayChannels.paid = true;
        Intent orders;
        try {
            click(confirm, R.id.tv_ok);
            orders = next(confirm, MyOrderActivity.class);
        } finally {
            PayChannels.paid = false;
        }
        // Records the payment in the fake backend before the order list loads.
        Payments.markPaid(paySn);
        MyOrderActivity toPickUp = Robolectric.buildActivity(MyOrderActivity.class, orders).setup().get();
        ListView list = Wait.until(() -> {
            ListView lv = toPickUp.findViewById(R.id.lv);
            // Exactly one order is expected, the pickup order just placed.
            return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() == 1 ? lv : null;
        });
        assertEquals("待自提", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_state)).getText().toString());
    }

    /** Saves a personal invoice on a new invoice screen, which closes with it. */
    static void saveInvoice(String key) {
        InvoiceListActivity invoices = open(InvoiceListActivity.class, key, null);
        click(invoices, R.id.btn_right);
        click(invoices, R.id.ll_add);
        click(invoices, R.id.ll_invoice_content);
        // Earlier calls leave dismissed dialogs behind, so only a showing one is taken to be the
        // content dialog of this screen.
        shadowOf(Wait.until(() -> {
            AlertDialog contents = ShadowAlertDialog.getLatestAlertDialog();
            return contents != null && contents.isShowing() ? contents : null;
        })).clickOnItem(0);
        click(invoices, R.id.tv_commit);
        Wait.until(() -> invoices.isFinishing());
    }

    /** Deletes the first saved invoice on a new invoice screen. */
    static void deleteFirstInvoice(String key, String memberId) {
        InvoiceListActivity invoices = open(InvoiceListActivity.class, key, null);
        click(invoices, R.id.btn_right);
        ListView list = invoices.findViewById(R.id.listViewID);
        Wait.until(() -> list.getAdapter().getCount() > 0);
        // The count is read from the backend before deleting, so the wait below can tell when the
        // deletion lands.
        int before = Shop.invoicesOf(memberId).size();
        // A row view built fresh from the adapter carries the delete click handler without being
        // on screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_delete).performClick();
        // Deletion needs the positive button of the confirm dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> Shop.invoicesOf(memberId).size() < before);
    }

    @Test
    public void savedInvoiceIsDeleted() {
        saveInvoice(MEMBER3);
        saveInvoice(MEMBER3);
        // Two saved, one deleted: one left.
        deleteFirstInvoice(MEMBER3, "3");
        saveInvoice(MEMBER3);
        // Of the two left, one is deleted and the other stays
        deleteFirstInvoice(MEMBER3, "3");
        assertEquals(1, Shop.invoicesOf("3").size());
    }

    @Test
    public void areaWithoutPickupStoresSaysSo() {
        // Area ids of a region where the backend has no pickup store for goods 1.
        MyShopApplication.setArea("1", "11", "113");
        open(SelectZitidianActivity.class, MEMBER4, new Intent().putExtra("goodsId", "1"));
        Wait.until(() -> "该区域暂无可提货门店，请选择其他区域".equals(ShadowToast.getTextOfLatestToast()));
    }
}
