/*
 * Robolectric tests that drive the gas-account screens through the UI against a test backend. They
 * cover listing a member's accounts on the home gas tab, sending a tapped account to the recharge
 * or query screen, binding and unbinding accounts, and the other-services menu. The static helpers
 * open, listWithRows, next and gasTab are also used by the other test classes. open sets the login
 * key before an activity is built, so the key decides which member's data the screens receive.
 * Binding changes are read back through GasAccounts.boundBy; the tests pair MEMBER2 with "2" and
 * MEMBER3 with "3".
 */
package net.norrato.b2b2c.android.ui.home;

import static net.norrato.b2b2c.android.Wait.click;
import static net.norrato.b2b2c.android.Wait.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.norrato.b2b2c.android.MainFragmentManager;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.Wait;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.ui.gas.NewRechargeActivity;
import net.norrato.b2b2c.android.ui.iot.IotGasQueryActivity;
import net.norrato.b2b2c.android.ui.iot.IotHelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.AppTestRunner;
import backend.GasAccounts;

@RunWith(AppTestRunner.class)
public class GasAccountsTest {

    /**
     * Login keys of the three test members. The backend answers differently for each: MEMBER1 has
     * three accounts on the gas tab, and MEMBER3 starts with none.
     */
    public static final String MEMBER1 = "a1b2c3d4e5f60718293a4b5c6d7e8f90";
    public static final String MEMBER2 = "b2c3d4e5f60718293a4b5c6d7e8f90a1";
    public static final String MEMBER3 = "c3d4e5f60718293a4b5c6d7e8f90a1b2";

    /**
     * The key is stored on the application before the activity is built, so it is already set when
     * setup takes the screen through create, start and resume. A null intent is passed straight to
     * buildActivity.
     */
    public static <T extends Activity> T open(Class<T> screen, String key, Intent intent) {
        MyShopApplication.getInstance().setLoginKey(key);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Waits until the list with id lv under root has an adapter holding exactly rows items, then
     * returns it. A wrong expected count leaves the wait unsatisfied instead of failing at an
     * assertion.
     */
    public static ListView listWithRows(View root, int rows) {
        ListView lv = root.findViewById(R.id.lv);
        Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows);
        return lv;
    }

    /**
     * Waits for the next activity started from the given one and asserts its class.
     * getNextStartedActivity consumes the intent, so two calls in a row check two different
     * starts.
     */
    public static Intent next(Activity activity, Class<?> expected) {
        Intent intent = Wait.until(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Each call builds a new main screen for this key and switches it to the gas tab with rbGas.
     */
    public static MainFragmentManager gasTab(String key) {
        MainFragmentManager main = open(MainFragmentManager.class, key, null);
        click(main, R.id.rbGas);
        return main;
    }

    @Test
    public void gasTabRoutesAnAccountByItsMeterType() {
        MainFragmentManager main = gasTab(MEMBER1);
        ListView lv = listWithRows(main.findViewById(R.id.activity_gas_user_list), 3);
        // Row 0 opens recharge with gas_id 10001. The default true passed to getBooleanExtra makes
        // the check fail if justWrite is missing, not only if it is true.
        shadowOf(lv).performItemClick(0);
        Intent recharge = next(main, NewRechargeActivity.class);
        assertEquals("10001", recharge.getStringExtra("gas_id"));
        assertFalse(recharge.getBooleanExtra("justWrite", true));

        // The same list serves a second tap: row 2 opens recharge with gastype 2, and the default
        // 0 would expose a missing extra.
        shadowOf(lv).performItemClick(2);
        assertEquals(2, next(main, NewRechargeActivity.class).getIntExtra("gastype", 0));
    }

    @Test
    public void unwrittenRechargeIsOfferedForWriting() {
        MainFragmentManager main = gasTab(MEMBER1);
        ListView lv = listWithRows(main.findViewById(R.id.activity_gas_user_list), 3);
        // Row 1 does not start a screen. It shows a popup naming the holder, and confirming with
        // tv_ok starts recharge with justWrite true.
        shadowOf(lv).performItemClick(1);
        PopupWindow popup = Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        View content = popup.getContentView();
        assertTrue(((TextView) content.findViewById(R.id.tv_name)).getText().toString().contains("李四"));
        content.findViewById(R.id.tv_ok).performClick();
        assertTrue(next(main, NewRechargeActivity.class).getBooleanExtra("justWrite", false));
    }

    @Test
    public void replyErrorIsShown() {
        // The backend does not know this key, so the list request fails and its message is shown
        // as a toast, the only visible result.
        gasTab("no-such-key");
        Wait.until(() -> "请登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bindingChecksTheCompanyHasTheAccount() {
        // MEMBER3 starts with no bindings, so the bind screen shows its empty view and empty-list
        // title.
        GasBindActivity none = open(GasBindActivity.class, MEMBER3, null);
        Wait.until(() -> none.findViewById(R.id.llListEmpty).getVisibility() == View.VISIBLE);
        assertEquals("暂无绑定的燃气用户", ((TextView) none.findViewById(R.id.tvListEmptyTitle)).getText().toString());

        MainFragmentManager main = gasTab(MEMBER3);
        View root = main.findViewById(R.id.activity_gas_user_list);
        Wait.until(() -> root.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
        root.findViewById(R.id.tvBind).performClick();
        // The bind popup's tv_ble choice leads to step 1 with type "3" in the intent.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ble).performClick();
        Intent intent = next(main, GasBindStep1Activity.class);
        assertEquals("3", intent.getStringExtra("type"));

        // Robolectric does not start the caught intent by itself, so step 1 is built from it here.
        GasBindStep1Activity step1 = Robolectric.buildActivity(GasBindStep1Activity.class, intent).setup().get();
        // The unknown id 99999 is refused with a toast and the screen stays put. Id 10002 then
        // moves on to step 2, which shows that account's holder.
        type(step1, R.id.etGasId, "99999");
        click(step1, R.id.btnSubmit);
        Wait.until(() -> "燃气用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        type(step1, R.id.etGasId, "10002");
        click(step1, R.id.btnSubmit);
        IoTGasBindStep2Activity step2 = Robolectric.buildActivity(IoTGasBindStep2Activity.class, next(step1, IoTGasBindStep2Activity.class)).setup().get();
        assertEquals("李四", ((TextView) step2.findViewById(R.id.tvName)).getText().toString());
        click(step2, R.id.btnSubmit);
        // Submitting step 2 binds 10002 to member 3; the wait ends once the backend records it.
        Wait.until(() -> GasAccounts.boundBy("3").contains("10002"));

        // Its only account unbound, the account list shows none when it comes back
        ActivityController<GasUserListActivity> users = Robolectric.buildActivity(GasUserListActivity.class).setup();
        // The list is built through a controller, not open, so it can later be restarted; it still
        // carries MEMBER3's key set above. rows keeps this view, so the final check is on the same
        // object.
        ListView rows = listWithRows(users.get().getWindow().getDecorView(), 1);
        Wait.cover(users);
        GasBindActivity binds = open(GasBindActivity.class, MEMBER3, null);
        ListView bound = listWithRows(binds.getWindow().getDecorView(), 1);
        // A row is built straight from the adapter and its unbind button clicked. The click only
        // asks for confirmation; the dialog's positive button sends the unbind.
        bound.getAdapter().getView(0, null, bound).findViewById(R.id.tvUnbind).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> GasAccounts.boundBy("3").isEmpty());
        // restart and resume run the list's return path. With no account left it shows llEmpty,
        // and the earlier row list is left with a null adapter.
        users.restart().resume();
        Wait.until(() -> users.get().findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
        assertEquals(null, rows.getAdapter());
    }

    @Test
    public void iotAccountBindsInTwoSteps() {
        // The company list refused to a member logged out elsewhere: told so, not blocked
        IoTGasBindStep1Activity out = open(IoTGasBindStep1Activity.class, "expired", null);
        click(out, R.id.tvcompany);
        Wait.until(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // getLatestDialog must not be null here, so the company request showed a dialog, and that
        // dialog has to be closed after the failure.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        IoTGasBindStep1Activity step1 = open(IoTGasBindStep1Activity.class, MEMBER2, null);
        click(step1, R.id.tvcompany);
        // The first company in the chooser is picked before the id is typed. 20001 is bound to
        // member 2 once step 2 submits and finishes.
        AlertDialog companies = Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(companies).clickOnItem(0);
        type(step1, R.id.etGasId, "20001");
        click(step1, R.id.btnSubmit);
        IoTGasBindStep2Activity step2 = Robolectric.buildActivity(IoTGasBindStep2Activity.class, next(step1, IoTGasBindStep2Activity.class)).setup().get();
        click(step2, R.id.btnSubmit);
        Wait.until(() -> step2.isFinishing());
        assertTrue(GasAccounts.boundBy("2").contains("20001"));
    }

    @Test
    public void recordsOfAnAccountAreListed() {
        GasUserListActivity list = open(GasUserListActivity.class, MEMBER1, null);
        ListView lv = listWithRows(list.getWindow().getDecorView(), 3);
        // Row 1 of the account list opens the plain query screen and row 2 the IoT one. next reads
        // from the list activity, so both taps are checked on the same list.
        shadowOf(lv).performItemClick(1);
        GasQueryActivity query = Robolectric.buildActivity(GasQueryActivity.class, next(list, GasQueryActivity.class)).setup().get();
        ListView records = query.findViewById(R.id.lv);
        Wait.until(() -> records.getAdapter() != null && records.getAdapter().getCount() == 3);
        assertEquals("李四", ((TextView) query.findViewById(R.id.tvName)).getText().toString());
        // 350 bought this year: 250 left of the 300-600 tier, at its price
        assertEquals("250方", ((TextView) query.findViewById(R.id.tv_left)).getText().toString());
        // tv_price_now shows the price of the tier that the remaining 250 belongs to, with two
        // decimals.
        assertEquals("3.60", ((TextView) query.findViewById(R.id.tv_price_now)).getText().toString());

        shadowOf(lv).performItemClick(2);
        IotGasQueryActivity iot = Robolectric.buildActivity(IotGasQueryActivity.class, next(list, IotGasQueryActivity.class)).setup().get();
        // btn_cz switches the IoT screen to its other page. The pages are fragments, so the wait
        // scans each one for a listview whose first row has the expected type text.
        click(iot, R.id.btn_cz);
        Wait.until(() -> {
            for (android.support.v4.app.Fragment page : iot.getSupportFragmentManager().getFragments()) {
                // A page whose view is not yet created is skipped rather than dereferenced.
                ListView rows = page.getView() == null ? null : page.getView().findViewById(R.id.listview);
                if (rows != null && rows.getAdapter() != null && rows.getAdapter().getCount() > 0
                        && "月度扣费".equals(((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_type)).getText().toString())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void boundAccountShowsItsDetailsAndUnbinds() {
        OtherGasHomeActivity home = open(OtherGasHomeActivity.class, MEMBER2, null);
        click(home, R.id.ll_bind);
        GasBindActivity binds = Robolectric.buildActivity(GasBindActivity.class, next(home, GasBindActivity.class)).setup().get();
        // The row count comes from the backend, not a constant, so it follows whatever member 2
        // has bound at this point.
        ListView lv = listWithRows(binds.getWindow().getDecorView(), GasAccounts.boundBy("2").size());
        // The row for 10001 is found by its index in boundBy, which relies on the list showing
        // accounts in the backend's order.
        int row = GasAccounts.boundBy("2").indexOf("10001");
        shadowOf(lv).performItemClick(row);
        GasUserDetailActivity detail = Robolectric.buildActivity(GasUserDetailActivity.class, next(binds, GasUserDetailActivity.class)).setup().get();
        Wait.until(() -> "张三".equals(((TextView) detail.findViewById(R.id.tvName)).getText().toString()));

        // The same index drives the unbind. Afterwards 10001 is gone from member 2 and a success
        // toast follows.
        lv.getAdapter().getView(row, null, lv).findViewById(R.id.tvUnbind).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> !GasAccounts.boundBy("2").contains("10001"));
        Wait.until(() -> "解绑成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void otherServicesOpenWhatTheyName() {
        OtherGasHomeActivity home = open(OtherGasHomeActivity.class, MEMBER1, null);
        // entries and screens are parallel arrays: entry i must open screen i, so both must keep
        // the same order and length.
        int[] entries = {R.id.ll_bind, R.id.ll_gas_query, R.id.ll_notice, R.id.ll_point_query, R.id.ll_qa, R.id.ll_red};
        Class<?>[] screens = {GasBindActivity.class, GasUserListActivity.class, GasArticleActivity.class, GasAuthorityActivity.class,
                GasServiceActivity.class, net.norrato.b2b2c.android.ui.mine.PointCenterActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // next consumes each started intent, so every click is checked only against its own
            // screen.
            click(home, entries[i]);
            next(home, screens[i]);
        }
    }

    @Test
    public void iotRechargeShowsItsHelp() {
        MainFragmentManager main = gasTab(MEMBER1);
        // Row 2's recharge screen is built here from the caught intent so its help entry can be
        // used.
        shadowOf(listWithRows(main.findViewById(R.id.activity_gas_user_list), 3)).performItemClick(2);
        NewRechargeActivity recharge = Robolectric.buildActivity(NewRechargeActivity.class, next(main, NewRechargeActivity.class)).setup().get();
        // The help row may exist only after the screen has loaded, so the test waits for it before
        // clicking.
        Wait.until(() -> recharge.findViewById(R.id.ll_showhelp) != null);
        click(recharge, R.id.ll_showhelp);
        next(recharge, IotHelpActivity.class);
    }
}
