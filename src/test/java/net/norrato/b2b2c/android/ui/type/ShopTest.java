package net.norrato.b2b2c.android.ui.type;

import static net.norrato.b2b2c.android.Wait.click;
import static net.norrato.b2b2c.android.Wait.type;
import static net.norrato.b2b2c.android.ui.home.GasAccountsTest.MEMBER1;
import static net.norrato.b2b2c.android.ui.home.GasAccountsTest.next;
import static net.norrato.b2b2c.android.ui.home.GasAccountsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

    static final String MEMBER4 = "d4e5f60718293a4b5c6d7e8f90a1b2c3";

    static RecyclerView withItems(Activity screen, int id, int count) {
        return Wait.until(() -> {
            android.view.View shop = screen.findViewById(R.id.rvClass);
            RecyclerView list = shop == null ? null : ((android.view.View) shop.getParent()).findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count
                    && list.findViewHolderForAdapterPosition(0) != null ? list : null;
        });
    }

    @Test
    public void shopTabShowsACategorysGoods() {
        MainFragmentManager main = open(MainFragmentManager.class, MEMBER1, null);
        click(main, R.id.rbShop);
        withItems(main, R.id.xrecyclerview, 6);
        withItems(main, R.id.rvClass, 3).findViewHolderForAdapterPosition(2).itemView.performClick();
        RecyclerView goods = withItems(main, R.id.xrecyclerview, 1);
        goods.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("6", next(main, GoodsDetailsActivity.class).getStringExtra("goods_id"));
    }

    @Test
    public void goodsIsSharedAsAPoster() {
        GoodsDetailsActivity goods = open(GoodsDetailsActivity.class, MEMBER1, new Intent().putExtra("goods_id", "1"));
        Wait.until(() -> "燃气报警器".equals(((TextView) goods.findViewById(R.id.tvGoodsName)).getText().toString()));
        click(goods, R.id.btnShare);
        PopupWindow poster = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("燃气报警器", ((TextView) poster.getContentView().findViewById(R.id.tv_goodsname)).getText().toString());
        poster.getContentView().findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(goods).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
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
        click(invoices, R.id.tv_danwei);
        click(invoices, R.id.tv_commit);
        assertEquals("请填写单位名称", ShadowToast.getTextOfLatestToast());
        type(invoices, R.id.add_invoice_edit_danwei_name, "示例科技有限公司");
        type(invoices, R.id.add_invoice_edit_num, "91110000000000000X");
        click(invoices, R.id.ll_invoice_content);
        shadowOf(Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog())).clickOnItem(1);
        click(invoices, R.id.tv_commit);
        Wait.until(() -> invoices.isFinishing());
        assertEquals(4, shadowOf(invoices).getResultCode());
        shadowOf(buy).receiveResult(asked, 4, shadowOf(invoices).getResultIntent());
        assertTrue(((TextView) buy.findViewById(R.id.tv_invoice)).getText().toString().contains("示例科技有限公司"));

        click(buy, R.id.ll_zitidian);
        Dialog areas = ShadowDialog.getLatestDialog();
        ListView areaList = areas.findViewById(R.id.lv);
        for (int level = 0; level < 3; level++) {
            Wait.until(() -> areaList.getAdapter().getCount() > 0);
            shadowOf(areaList).performItemClick(0);
        }
        Intent pickup = next(buy, SelectZitidianActivity.class);
        SelectZitidianActivity stores = Robolectric.buildActivity(SelectZitidianActivity.class, pickup).setup().get();
        ListView storeList = stores.findViewById(R.id.listview);
        Wait.until(() -> storeList.getAdapter().getCount() == 1);
        shadowOf(storeList).performItemClick(0);
        shadowOf(buy).receiveResult(pickup, Activity.RESULT_OK, null);
        assertEquals("中心区营业厅自提点", ((TextView) buy.findViewById(R.id.tv_zitidian)).getText().toString());

        click(buy, R.id.ll_rpacket);
        shadowOf((ListView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).performItemClick(0);
        click(buy, R.id.ll_voucher);
        shadowOf((ListView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).performItemClick(0);
        click(buy, R.id.tv_submit);
        Intent pay = next(buy, ConfirmPaymentActivity.class);
        assertTrue(pay.getBooleanExtra("isziti", false));
        String paySn = pay.getStringExtra("pay_sn");
        assertEquals("85.00", Payments.byPaySn(paySn).get("order_amount"));

        // Paid, the pickup order waits to be picked up
        ConfirmPaymentActivity confirm = Robolectric.buildActivity(ConfirmPaymentActivity.class, pay).setup().get();
        View alipay = confirm.findViewById(R.id.ll_zhifubao);
        Wait.until(() -> alipay.getVisibility() == View.VISIBLE);
        alipay.performClick();
        PayChannels.paid = true;
        Intent orders;
        try {
            click(confirm, R.id.tv_ok);
            orders = next(confirm, MyOrderActivity.class);
        } finally {
            PayChannels.paid = false;
        }
        Payments.markPaid(paySn);
        MyOrderActivity toPickUp = Robolectric.buildActivity(MyOrderActivity.class, orders).setup().get();
        ListView list = Wait.until(() -> {
            ListView lv = toPickUp.findViewById(R.id.lv);
            return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() == 1 ? lv : null;
        });
        assertEquals("待自提", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void savedInvoiceIsDeleted() {
        InvoiceListActivity invoices = open(InvoiceListActivity.class, MEMBER4, null);
        click(invoices, R.id.btn_right);
        int saved = Shop.invoicesOf("4").size();
        if (saved == 0) {
            click(invoices, R.id.ll_add);
            click(invoices, R.id.ll_invoice_content);
            shadowOf(Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog())).clickOnItem(0);
            click(invoices, R.id.tv_commit);
            Wait.until(() -> Shop.invoicesOf("4").size() == 1);
            invoices = open(InvoiceListActivity.class, MEMBER4, null);
            click(invoices, R.id.btn_right);
        }
        ListView list = invoices.findViewById(R.id.listViewID);
        Wait.until(() -> list.getAdapter().getCount() > 0);
        int before = Shop.invoicesOf("4").size();
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> Shop.invoicesOf("4").size() == before - 1);
    }

    @Test
    public void areaWithoutPickupStoresSaysSo() {
        MyShopApplication.setArea("1", "11", "113");
        open(SelectZitidianActivity.class, MEMBER4, new Intent().putExtra("goodsId", "1"));
        Wait.until(() -> "该区域暂无可提货门店，请选择其他区域".equals(ShadowToast.getTextOfLatestToast()));
    }
}
