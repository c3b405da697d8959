/*
 * Tests Bluetooth card writing end to end. Simulated card devices advertise, and each test checks
 * which screen is started, what the card holds afterwards and whether the backend marks the
 * payment as written. Three tests reach a card screen through cardScreen. It follows the gas tab,
 * the recharge offer popup and the recharge screen's Bluetooth button, and each hop uses the
 * intent that next returns. Permissions and the GPS provider are set before the gas tab opens. On
 * the XA screen, confirmHelp runs before the card advertises.
 */
package net.norrato.b2b2c.android.ui.bluetooth;

import static net.norrato.b2b2c.android.Wait.click;
import static net.norrato.b2b2c.android.ui.home.GasAccountsTest.gasTab;
import static net.norrato.b2b2c.android.ui.home.GasAccountsTest.listWithRows;
import static net.norrato.b2b2c.android.ui.home.GasAccountsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.time.Duration;

import net.norrato.b2b2c.android.MainFragmentManager;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.Wait;
import net.norrato.b2b2c.android.bracode.ui.CaptureActivity;
import net.norrato.b2b2c.android.ui.gas.NewRechargeActivity;
import net.norrato.b2b2c.android.ui.home.GasAccountsTest;
import net.norrato.b2b2c.android.ui.home.GasWrittingCardWaitActivity;
import net.norrato.b2b2c.android.ui.xinao.XABLEActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.AppTestRunner;
import backend.GasAccounts;
import backend.Payments;
import device.CardDevice;
import device.QrCamera;

@RunWith(AppTestRunner.class)
public class BluetoothCardTest {

    /**
     * Member key passed to gasTab. The three-row account list that cardScreen expects belongs to
     * this member.
     */
    static final String MEMBER4 = "d4e5f60718293a4b5c6d7e8f90a1b2c3";

    /**
     * From the gas tab: the account's paid recharge is offered for writing, and the write page's
     * Bluetooth button opens the card screen.
     */
    static <T extends Activity> T cardScreen(int row, Class<T> screen) {
        MainFragmentManager main = bluetoothGasTab(MEMBER4);
        // The list must show 3 rows before the tap. In the tests below, row 0 leads to card
        // 0000000010004, row 1 to card 0000000010005 and row 2 to card 0000000010006.
        shadowOf(listWithRows(main.findViewById(R.id.activity_gas_user_list), 3)).performItemClick(row);
        // The offer popup appears asynchronously, so the latest popup window is polled until one
        // exists.
        PopupWindow offer = Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        offer.getContentView().findViewById(R.id.tv_ok).performClick();
        NewRechargeActivity recharge = Robolectric.buildActivity(NewRechargeActivity.class, next(main, NewRechargeActivity.class)).setup().get();
        click(recharge, R.id.tv_ble_scan);
        // The card screen class differs by card kind, so the caller passes in the class it expects
        // the Bluetooth button to start.
        return Robolectric.buildActivity(screen, next(recharge, screen)).setup().get();
    }

    /** The gas tab, with Bluetooth and location allowed and on. */
    static MainFragmentManager bluetoothGasTab(String key) {
        // Grants the Bluetooth and both location permissions and turns on the GPS provider,
        // because Android ties Bluetooth LE scanning to location access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return gasTab(key);
    }

    /** Waits for the card help that opens on the card screen, and confirms it: the scan starts. */
    static void confirmHelp() {
        PopupWindow help = Wait.until(() -> {
            PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Only a popup that contains R.id.gifview counts as the help. This keeps an older
            // popup, such as the recharge offer, from being confirmed by mistake.
            return latest != null && latest.getContentView().findViewById(R.id.gifview) != null ? latest : null;
        });
        help.getContentView().findViewById(R.id.tv_ok).performClick();
        // The scan counts as started once the shadow Bluetooth adapter holds at least one LE scan
        // callback.
        Wait.until(() -> !shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
    }

    static boolean written(String paySn) {
        // Reads the payment record's written flag. A missing flag parses as false.
        return Boolean.parseBoolean(Payments.byPaySn(paySn).get("written"));
    }

    @Test
    public void paidRechargeIsWrittenToTheCard() {
        // A JA card, switched on with its address and card number. It advertises only when the
        // test calls advertise(), after the screen is ready.
        CardDevice card = CardDevice.ja("00:11:22:33:44:06", "0000000010006").switchOn();
        NewBlueListActivity11 screen = cardScreen(2, NewBlueListActivity11.class);
        card.advertise();
        // The result screen's intent reports gas code id 10006 for the card numbered
        // 0000000010006. The card then holds 25 units and order id 000000000004, and payment
        // 6001202612010004 is marked written.
        Intent result = next(screen, BleResultActivity.class);
        assertEquals("10006", result.getStringExtra("gas_code_id"));
        assertEquals(25, card.gas());
        assertEquals("000000000004", card.orderId());
        assertEquals(true, written("6001202612010004"));
    }

    @Test
    public void otherCardIsPassedAndARefusedWriteLeavesTheRechargeUnwritten() {
        // A card with a different number advertises first. The screen must pass it by, show its
        // mismatch toast and keep scanning.
        CardDevice other = CardDevice.ja("00:11:22:33:44:99", "0000000099999").switchOn();
        // refusingWrites makes the matching card reject the write, so its gas stays 0 and payment
        // 6001202612010002 stays unwritten.
        CardDevice card = CardDevice.ja("00:11:22:33:44:04", "0000000010004").refusingWrites().switchOn();
        NewBlueListActivity11 screen = cardScreen(0, NewBlueListActivity11.class);
        other.advertise();
        Wait.until(() -> "卡号匹配错误，继续扫描中...".equals(ShadowToast.getTextOfLatestToast()));
        card.advertise();
        // The failed write shows as the write info text turning nc_red. That colour is the only
        // failure signal this test waits for.
        Wait.until(() -> ((android.widget.TextView) screen.findViewById(R.id.tv_writeinfo)).getCurrentTextColor()
                == screen.getResources().getColor(R.color.nc_red));
        assertEquals(0, card.gas());
        assertEquals(false, written("6001202612010002"));
    }

    @Test
    public void kioskCodeIsScannedIntoTheWaitList() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        net.norrato.b2b2c.android.ui.home.BeforeCaptureActivity before = net.norrato.b2b2c.android.ui.home.GasAccountsTest.open(
                net.norrato.b2b2c.android.ui.home.BeforeCaptureActivity.class, net.norrato.b2b2c.android.ui.home.GasAccountsTest.MEMBER1, null);
        click(before, R.id.iv_to_scan);
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, next(before, CaptureActivity.class)).setup().get();
        // Feeds the scanner a kiosk code made of query-style pairs. num_client is passed on to the
        // wait list screen.
        QrCamera.show(scanner, "mac_client=AA:BB:CC:DD:EE:01&num_client=K001");
        Intent wait = next(scanner, GasWrittingCardWaitActivity.class);
        assertEquals("K001", wait.getStringExtra("num_client"));
        GasWrittingCardWaitActivity list = Robolectric.buildActivity(GasWrittingCardWaitActivity.class, wait).setup().get();
        android.widget.ListView orders = list.findViewById(R.id.mine_pre_recycler);
        // Passes once the kiosk's order list has at least one row.
        Wait.until(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > 0);
    }

    @Test
    public void xaCardIsWrittenAndPutIntoTheMeter() {
        CardDevice card = CardDevice.xa("00:11:22:33:44:05", "0000000010005").switchOn();
        XABLEActivity screen = cardScreen(1, XABLEActivity.class);
        // Must run before advertise(). Until the help is confirmed no scan callback is registered,
        // so an earlier advertisement would find nothing listening.
        confirmHelp();
        card.advertise();
        Intent result = next(screen, XABlueResultActivity.class);
        assertEquals("写卡完成（插表）", result.getStringExtra("info"));
        assertEquals(20, card.gas());
        assertEquals(true, written("6001202612010003"));
    }

    @Test
    public void xaScreenLeftAtOnceShowsNoHelpAndScansNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), XABLEActivity.class).putExtra("card_num", "0000000010005");
        // The screen is created, shown and torn down at once. The second of simulated time that
        // follows lets any delayed work run, and after it neither the help popup nor a scan may
        // exist.
        Robolectric.buildActivity(XABLEActivity.class, open).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertTrue(shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void newXaCardOfTypeTwoIsPutIntoItsMeterAndActivated() {
        // A new XA card of type 02. The screen activates this card rather than writing a recharge
        // to it.
        CardDevice card = CardDevice.xa("00:11:22:33:44:03", "0000000010003").ofType("02").switchOn();
        MainFragmentManager main = bluetoothGasTab(GasAccountsTest.MEMBER2);
        // The list must show one row per account bound to member "2" before rows are tapped by
        // index.
        ListView accounts = listWithRows(main.findViewById(R.id.activity_gas_user_list), GasAccounts.boundBy("2").size());
        // The IC account's unwritten recharge, looked at first, is not passed on to this card
        shadowOf(accounts).performItemClick(GasAccounts.boundBy("2").indexOf("10007"));
        // That account's popup is only dismissed, so its recharge is never opened.
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).dismiss();
        shadowOf(accounts).performItemClick(GasAccounts.boundBy("2").indexOf("10003"));
        Intent open = next(main, XABLEActivity.class);
        // A card that has not been activated yet opens the XA screen with the first flag set and
        // no gas_id.
        assertTrue(open.getBooleanExtra("first", false));
        assertNull(open.getStringExtra("gas_id"));
        XABLEActivity screen = Robolectric.buildActivity(XABLEActivity.class, open).setup().get();
        confirmHelp();
        card.advertise();
        assertEquals("激活成功", next(screen, XABlueResultActivity.class).getStringExtra("info"));

        // Activated, the account now goes to recharge
        shadowOf(accounts).performItemClick(GasAccounts.boundBy("2").indexOf("10003"));
        // After activation, tapping the same account must start the recharge screen.
        next(main, NewRechargeActivity.class);
    }
}
