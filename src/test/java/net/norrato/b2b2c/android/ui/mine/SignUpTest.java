package net.norrato.b2b2c.android.ui.mine;

import static net.norrato.b2b2c.android.Wait.click;
import static net.norrato.b2b2c.android.Wait.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.Wait;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.ui.home.GasWrittingCardWaitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.AppTestRunner;
import backend.Members;

@RunWith(AppTestRunner.class)
public class SignUpTest {

    /** Step one: the phone gets a captcha, and both go on to the screen that comes next. */
    static Intent stepOne(String phone, boolean findPassword) {
        RegistSTEP1Activity step1 = Robolectric.buildActivity(RegistSTEP1Activity.class).setup().get();
        if (findPassword) {
            click(step1, R.id.tv_find_password);
        }
        type(step1, R.id.etPhone, phone);
        click(step1, R.id.tv_get_captcha);
        type(step1, R.id.etCaptcha, Wait.until(() -> Members.captchaSentTo(phone)));
        click(step1, R.id.tv_next);
        return shadowOf(step1).getNextStartedActivity();
    }

    @Test
    public void newPhoneSignsUpAndKeepsTheKey() {
        Intent next = stepOne("13900000002", false);
        assertEquals(RegistSTEP2Activity.class.getName(), next.getComponent().getClassName());
        RegistSTEP2Activity step2 = Robolectric.buildActivity(RegistSTEP2Activity.class, next).setup().get();
        type(step2, R.id.etPassword, "secret1");
        type(step2, R.id.reetPassword, "secret2");
        click(step2, R.id.ll_xieyi);
        click(step2, R.id.tv_regist);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        type(step2, R.id.reetPassword, "secret1");
        click(step2, R.id.tv_regist);
        MyShopApplication app = MyShopApplication.getInstance();
        String key = Wait.until(() -> app.getLoginKey().isEmpty() ? null : app.getLoginKey());
        assertEquals(Members.member("13900000002").get("key"), key);
        assertEquals(GasWrittingCardWaitActivity.class.getName(),
                shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void memberSetsANewPassword() {
        Intent next = stepOne("13800000001", true);
        assertEquals(ChangePswActivity.class.getName(), next.getComponent().getClassName());
        ChangePswActivity change = Robolectric.buildActivity(ChangePswActivity.class, next).setup().get();
        type(change, R.id.etPassword, "newpass1");
        click(change, R.id.tv_ok);
        Wait.until(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("newpass1", Members.member("13800000001").get("password"));
        assertTrue(change.isFinishing());
    }
}
