/*
 * Robolectric tests of the member-tab screens: red packets, points and vouchers, recharge cards,
 * favourites, orders, invites and the distributor application. fromMemberTab opens a screen the
 * way a member would and rebuilds it from the caught intent. page finds a list inside a pager
 * fragment once it has rows, and row builds a row view straight from an adapter. Results are
 * checked through toasts and in the backend through Members and Shop.
 */
package net.norrato.b2b2c.android.ui.mine;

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
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import net.norrato.b2b2c.android.MainFragmentManager;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.Wait;
import net.norrato.b2b2c.android.ui.fragment.CashCouponGetFragment;
import net.norrato.b2b2c.android.ui.fragment.MyRealOrderFragment;
import net.norrato.b2b2c.android.ui.fragment.MyRedPacketAddFragment;
import net.norrato.b2b2c.android.ui.fragment.MyRedPacketListFragment;
import net.norrato.b2b2c.android.ui.fragment.MyVirtualOrderFragment;
import net.norrato.b2b2c.android.ui.fragment.PointCenterFragment;
import net.norrato.b2b2c.android.ui.fragment.ShopColectFragment;
import net.norrato.b2b2c.android.ui.store.newStoreInFoActivity;
import net.norrato.b2b2c.android.ui.type.GoodsDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AppTestRunner;
import backend.Members;
import backend.Shop;

@RunWith(AppTestRunner.class)
public class MemberTest {

    /** The member screen that the member tab's entry opens. */
    static <T extends Activity> T fromMemberTab(String key, int entry, Class<T> screen) {
        // Each call builds a new main screen with this key, so the screen returned depends only on
        // this tab click.
        MainFragmentManager main = open(MainFragmentManager.class, key, null);
        click(main, R.id.rbMember);
        click(main, entry);
        return Robolectric.buildActivity(screen, next(main, screen)).setup().get();
    }

    /** The list of the pager's page of this class, once it has rows. */
    static ListView page(FragmentActivity screen, Class<? extends Fragment> page, int id) {
        return Wait.until(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // The class must match exactly, so subclasses do not count, and pages without a
                // created view are skipped. Returning null keeps the wait going until some page's
                // list has at least one row.
                ListView lv = f.getClass() != page || f.getView() == null ? null : f.getView().findViewById(id);
                if (lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() > 0) {
                    return lv;
                }
            }
            return null;
        });
    }

    static View row(ListView lv, int index) {
        // A null convertView makes the adapter inflate a new row, so clicks go through the
        // adapter's own listeners without depending on which children the ListView has laid out.
        return lv.getAdapter().getView(index, null, lv);
    }

    @Test
    public void pointsBuyRedPacketsAndTooFewPointsAreRefused() {
        MyRedPacketActivity packets = fromMemberTab(MEMBER1, R.id.ll_red_packet, MyRedPacketActivity.class);
        // Left before the packets on offer come back: their reply finds no list to fill
        MyShopApplication.getInstance().setLoginKey(MEMBER1);
        Robolectric.buildActivity(MyRedPacketActivity.class).setup().pause().stop().destroy();
        // A fixed two seconds of wall time lets the destroyed screen's reply arrive and be handled
        // before the test goes on.
        long end = System.currentTimeMillis() + 2000;
        Wait.until(() -> System.currentTimeMillis() > end);

        // btn_cz switches to the page of packets on offer. Buying the second offer leaves member 1
        // with 350 points.
        click(packets, R.id.btn_cz);
        row(page(packets, MyRedPacketAddFragment.class, R.id.mine_pre_recycler), 1).findViewById(R.id.btnSubmit).performClick();
        Wait.until(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("350", Members.member("13800000001").get("points"));
        // The member's own page, shown again, holds the new packet
        click(packets, R.id.btn_ye);
        assertTrue(((TextView) row(page(packets, MyRedPacketListFragment.class, R.id.lv), 0).findViewById(R.id.tvTitle)).getText().toString().contains("10元红包"));

        // MEMBER3 has 0 points, so buying the first voucher is refused, and neither the points nor
        // the owned vouchers change.
        MyCashCouponActivity coupons = fromMemberTab(MEMBER3, R.id.ll_cash_coupon, MyCashCouponActivity.class);
        click(coupons, R.id.btn_cz);
        row(page(coupons, CashCouponGetFragment.class, R.id.mine_pre_recycler), 0).findViewById(R.id.btnSubmit).performClick();
        Wait.until(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", Members.member("13800000003").get("points"));
        assertTrue(Shop.ownedBy("3", "vouchers").isEmpty());
    }

    @Test
    public void pointsCentreShowsTheBalanceAndBuysVouchers() {
        MainFragmentManager main = open(MainFragmentManager.class, MEMBER1, null);
        click(main, R.id.rbMember);
        click(main, R.id.ll_point);
        PointCenterActivity centre = Robolectric.buildActivity(PointCenterActivity.class, next(main, PointCenterActivity.class)).setup().get();
        click(centre, R.id.btn_center);
        ListView vouchers = page(centre, PointCenterFragment.class, R.id.lv);
        // All twelve on offer, over two pages
        Wait.until(() -> vouchers.getAdapter().getCount() == 12);
        // The balance is read first so the wait can see it change without knowing the voucher's
        // price.
        String before = Members.member("13800000001").get("points");
        row(vouchers, 0).findViewById(R.id.tv_exchange).performClick();
        Wait.until(() -> !before.equals(Members.member("13800000001").get("points")));
        assertEquals("5元代金券", Shop.ownedBy("1", "vouchers").get(0).get("voucher_title"));
    }

    @Test
    public void rechargeCardTopsUpTheBalance() {
        MyRechargeCardActivity cards = fromMemberTab(MEMBER3, R.id.ll_recharge_card, MyRechargeCardActivity.class);
        click(cards, R.id.btn_cz);
        // The card field may exist only after the page switch, so the wait returns it once
        // findViewById stops yielding null.
        View add = Wait.until(() -> cards.findViewById(R.id.etCardSn));
        ((TextView) add).setText("RC0002");
        cards.findViewById(R.id.btnSubmit).performClick();
        Wait.until(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100.00", Members.member("13800000003").get("available_rcb"));
    }

    @Test
    public void favouritesOpenTheirPages() {
        MyColectActivity favourites = fromMemberTab(MEMBER1, R.id.ll_colect, MyColectActivity.class);
        android.support.v7.widget.RecyclerView goods = Wait.until(() -> {
            android.support.v7.widget.RecyclerView list = favourites.findViewById(R.id.recyclerview);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2 ? list : null;
        });
        // The RecyclerView is measured and laid out by hand at 320 by 2000 so it creates view
        // holders; without a layout, findViewHolderForAdapterPosition returns null.
        goods.measure(0, 0);
        goods.layout(0, 0, 320, 2000);
        goods.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("4", next(favourites, GoodsDetailsActivity.class).getStringExtra("goods_id"));
        click(favourites, R.id.btn_cz);
        // Store favourites are on the second page; the first row opens the store with store_id
        // "1".
        page(favourites, ShopColectFragment.class, R.id.lv).getAdapter().getView(0, null, null).performClick();
        assertEquals("1", next(favourites, newStoreInFoActivity.class).getStringExtra("store_id"));
    }

    @Test
    public void ordersAreListedPaidAndRedeemed() {
        MyOrderActivity orders = fromMemberTab(MEMBER1, R.id.ll_order, MyOrderActivity.class);
        // The first real order is unpaid. Its pay button opens payment with a pay_sn checked only
        // by its fixed prefix.
        View unpaid = row(page(orders, MyRealOrderFragment.class, R.id.lv), 0).findViewById(R.id.tv_pay);
        unpaid.performClick();
        Intent pay = next(orders, ConfirmPaymentActivity.class);
        assertTrue(pay.getStringExtra("pay_sn").startsWith("70000000000000"));
        click(orders, R.id.btn_cz);
        ListView virtual = page(orders, MyVirtualOrderFragment.class, R.id.lv);
        // A virtual order is paid under its order number
        row(virtual, 0).findViewById(R.id.tv_pay).performClick();
        assertEquals("8000000000000002", next(orders, ConfirmPaymentActivity.class).getStringExtra("pay_sn"));
        // Rows without a redeemable code hide tv_code, so only visible buttons are clicked. The
        // intent read next must carry this code.
        for (int i = 0; i < virtual.getAdapter().getCount(); i++) {
            View redeem = row(virtual, i).findViewById(R.id.tv_code);
            if (redeem.getVisibility() == View.VISIBLE) {
                redeem.performClick();
            }
        }
        Intent code = next(orders, ImageQrCodeActivity.class);
        assertEquals("VR8000000000000004", code.getStringExtra("data"));
        ImageQrCodeActivity qr = Robolectric.buildActivity(ImageQrCodeActivity.class, code).setup().get();
        // The QR screen must have turned the data into an image drawable.
        assertTrue(((android.widget.ImageView) qr.findViewById(R.id.image)).getDrawable() != null);
    }

    @Test
    public void inviteCodeIsShownAndCopied() {
        InviteActivity invite = fromMemberTab(MEMBER1, R.id.ll_invite, InviteActivity.class);
        Wait.until(() -> "INV0001".equals(((TextView) invite.findViewById(R.id.tv_invitecode)).getText().toString()));
        click(invite, R.id.btnCopy);
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Source 0 is the camera: the screen names an output file in EXTRA_OUTPUT, so the picture is
     * copied there and the result carries no data. Any other source returns the picture's Uri in
     * the result. The 800 by 1200 JPEG is named per side, so front and back do not share a file.
     */
    static void photo(Activity screen, int side, int source) throws Exception {
        click(screen, side);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
        Intent taking = shadowOf(screen).getNextStartedActivity();
        File picture = new File(screen.getCacheDir(), "taken_" + side + ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(800, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (source == 0) {
            Uri output = taking.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            java.nio.file.Files.copy(picture.toPath(), new File(output.getPath()).toPath());
            shadowOf(screen).receiveResult(taking, Activity.RESULT_OK, null);
        } else {
            shadowOf(screen).receiveResult(taking, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        }
    }

    @Test
    public void distributorApplicationSendsItsPhotos() throws Exception {
        ToBeFenxiaoActivity apply = fromMemberTab(MEMBER1, R.id.ll_fenxiao, ToBeFenxiaoActivity.class);
        type(apply, R.id.edit_yinhangkahao, "6222000011112222");
        type(apply, R.id.edit_yinhang_name, "张三");
        click(apply, R.id.tv_apply);
        // The bank branch is still empty, so submit is refused and no application reaches the
        // backend.
        assertEquals("请输入银行卡开户行（精确到支行）", ShadowToast.getTextOfLatestToast());
        assertTrue(Shop.applications().isEmpty());

        type(apply, R.id.edit_address, "示例银行中心区支行");
        click(apply, R.id.tv_comapny);
        SelectCompanyActivity companies = Robolectric.buildActivity(SelectCompanyActivity.class, next(apply, SelectCompanyActivity.class)).setup().get();
        ListView list = companies.findViewById(R.id.lv);
        Wait.until(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(0);
        // Robolectric does not deliver the chooser's result by itself, so RESULT_OK is handed to
        // the application screen here.
        shadowOf(apply).receiveResult(new Intent(apply, SelectCompanyActivity.class), Activity.RESULT_OK, null);
        photo(apply, R.id.iv_zheng, 0);
        // The front looked at again and the choice dismissed: the photo taken stays
        click(apply, R.id.iv_zheng);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The back photo uses source 1, the branch that returns the picture's Uri.
        photo(apply, R.id.iv_fan, 1);
        click(apply, R.id.tv_apply);
        Wait.until(() -> "您的申请已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("示例燃气公司", Shop.applications().get(0).get("company_name"));
    }
}
