/*
 * Drives the member sign-up and password-reset screens under Robolectric against the fake backend
 * in backend.Members, building each screen from the intent the previous one started. stepOne fills
 * in the phone and captcha screen for either path. gasTabLoggedOut opens the main screen with an
 * empty login key and taps the gas tab. signUpEnded hands step one's result back to the main
 * screen. Two tests check where the main screen lands after a finished or a cancelled sign-up, and
 * the third sets a new password through the find-password branch.
 */
package net.norrato.b2b2c.android.ui.mine;

import static net.norrato.b2b2c.android.Wait.click;
import static net.norrato.b2b2c.android.Wait.cover;
import static net.norrato.b2b2c.android.Wait.type;
import static net.norrato.b2b2c.android.ui.home.GasAccountsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import net.norrato.b2b2c.android.MainFragmentManager;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.Wait;
import net.norrato.b2b2c.android.common.Global;
import net.norrato.b2b2c.android.common.MyShopApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.AppTestRunner;
import backend.Members;

@RunWith(AppTestRunner.class)
public class SignUpTest {

    /** Step one: the phone gets a captcha, and both go on to the screen that comes next. */
    static Intent stepOne(RegistSTEP1Activity step1, String phone, boolean findPassword) {
        // With findPassword set, the branch is switched before the phone is typed, and the next
        // screen is ChangePswActivity instead of RegistSTEP2Activity.
        if (findPassword) {
            click(step1, R.id.tv_find_password);
        }
        type(step1, R.id.etPhone, phone);
        click(step1, R.id.tv_get_captcha);
        // The captcha is not known up front: it is read from what the fake backend recorded for
        // this phone once Wait.until yields it.
        type(step1, R.id.etCaptcha, Wait.until(() -> Members.captchaSentTo(phone)));
        click(step1, R.id.tv_next);
        // The next screen is only recorded, not launched, so callers build it themselves from this
        // intent.
        return shadowOf(step1).getNextStartedActivity();
    }

    /** A logged-out member taps the gas tab, which covers the main screen with sign-up. */
    static ActivityController<MainFragmentManager> gasTabLoggedOut() {
        // An empty login key is what makes the tap below lead to RegistSTEP1Activity rather than
        // the gas tab's content.
        MyShopApplication.getInstance().setLoginKey("");
        ActivityController<MainFragmentManager> main = Robolectric.buildActivity(MainFragmentManager.class).setup();
        click(main.get(), R.id.rbGas);
        return main;
    }

    /** Sign-up is over: the main screen comes back with its result. */
    static void signUpEnded(ActivityController<MainFragmentManager> main, Intent signUp, Activity step1) {
        // Step one must already have finished itself, or its result code below would not be final.
        assertTrue(step1.isFinishing());
        // Android delivers a result after the returning screen restarts and before it resumes, so
        // this order is kept; the request intent signUp lets the result match its request.
        main.restart();
        shadowOf(main.get()).receiveResult(signUp, shadowOf(step1).getResultCode(), null);
        main.resume();
    }

    @Test
    public void newPhoneSignsUpFromTheGasTab() {
        // No kiosk was scanned in this run.
        Global.MAC_CLIENT = null;
        ActivityController<MainFragmentManager> main = gasTabLoggedOut();
        Intent signUp = next(main.get(), RegistSTEP1Activity.class);
        cover(main);
        ActivityController<RegistSTEP1Activity> step1 = Robolectric.buildActivity(RegistSTEP1Activity.class, signUp).setup();
        // A phone the backend does not know yet, on the plain sign-up path.
        Intent next = stepOne(step1.get(), "13900000002", false);
        assertEquals(RegistSTEP2Activity.class.getName(), next.getComponent().getClassName());
        cover(step1);
        RegistSTEP2Activity step2 = Robolectric.buildActivity(RegistSTEP2Activity.class, next).setup().get();
        type(step2, R.id.etPassword, "secret1");
        type(step2, R.id.reetPassword, "secret2");
        click(step2, R.id.ll_xieyi);
        // secret1 against secret2 must be refused with the mismatch toast, with ll_xieyi already
        // clicked.
        click(step2, R.id.tv_regist);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        type(step2, R.id.reetPassword, "secret1");
        click(step2, R.id.tv_regist);
        MyShopApplication app = MyShopApplication.getInstance();
        // Registration answers asynchronously, so the empty key is polled until the app stores
        // one.
        String key = Wait.until(() -> app.getLoginKey().isEmpty() ? null : app.getLoginKey());
        assertEquals(Members.member("13900000002").get("key"), key);
        Wait.until(() -> step2.isFinishing());
        // Step two closes without opening another screen and leaves step one to finish the flow.
        assertNull(shadowOf(step2).getNextStartedActivity());

        // Step one finishes itself only when it comes back to the front; signUpEnded then asserts
        // that it is finishing.
        step1.restart().resume();
        signUpEnded(main, signUp, step1.get());
        assertTrue(((RadioButton) main.get().findViewById(R.id.rbGas)).isChecked());
        // The gas tab, still checked, goes on to show its content for the new member.
        Wait.until(() -> main.get().findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void cancelledSignUpLeavesTheMemberOnTheHomeTab() {
        ActivityController<MainFragmentManager> main = gasTabLoggedOut();
        Intent signUp = next(main.get(), RegistSTEP1Activity.class);
        cover(main);
        RegistSTEP1Activity step1 = Robolectric.buildActivity(RegistSTEP1Activity.class, signUp).setup().get();
        // Backing out of step one must leave the main screen on the home tab instead of the gas
        // tab.
        step1.onBackPressed();
        signUpEnded(main, signUp, step1);
        assertTrue(((RadioButton) main.get().findViewById(R.id.rbHome)).isChecked());

        click(main.get(), R.id.rbShop);
        cover(main);
        // After a restart, the shop tab must still show its category list without asking for
        // sign-up again.
        main.restart().resume();
        Wait.until(() -> main.get().findViewById(R.id.rvClass) != null);
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void memberSetsANewPassword() {
        RegistSTEP1Activity step1 = Robolectric.buildActivity(RegistSTEP1Activity.class).setup().get();
        Intent next = stepOne(step1, "13800000001", true);
        assertEquals(ChangePswActivity.class.getName(), next.getComponent().getClassName());
        ChangePswActivity change = Robolectric.buildActivity(ChangePswActivity.class, next).setup().get();
        type(change, R.id.etPassword, "newpass1");
        click(change, R.id.tv_ok);
        // The change is saved asynchronously, so the success toast is polled for before the
        // backend is checked.
        Wait.until(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("newpass1", Members.member("13800000001").get("password"));
        assertTrue(change.isFinishing());
    }
}
