/*
 * Robolectric tests of the gas service screens reached from the other-services home and the member
 * tab: notices, service points with distance and map, booking, consultations and the home banner.
 * They reuse open and next from GasAccountsTest. Results are checked both on screen and in the
 * backend through Services.of, which takes a record kind and a member number. callAfterPermission
 * is shared by two tests and walks the phone-call permission request through to the call intent.
 */
package net.norrato.b2b2c.android.ui.home;

import static net.norrato.b2b2c.android.Wait.click;
import static net.norrato.b2b2c.android.Wait.type;
import static net.norrato.b2b2c.android.ui.home.GasAccountsTest.MEMBER1;
import static net.norrato.b2b2c.android.ui.home.GasAccountsTest.MEMBER3;
import static net.norrato.b2b2c.android.ui.home.GasAccountsTest.next;
import static net.norrato.b2b2c.android.ui.home.GasAccountsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import net.norrato.b2b2c.android.MainFragmentManager;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.Wait;
import net.norrato.b2b2c.android.bean.GpsInfo;
import net.norrato.b2b2c.android.ui.type.BaiduMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AppTestRunner;
import backend.Services;

@RunWith(AppTestRunner.class)
public class GasServicesTest {

    /**
     * Returns whatever findViewById infers at the call site; a view of another type fails with
     * ClassCastException at the caller.
     */
    static TextView text(android.app.Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Counts only data rows, since header and footer views added to a ListView are included in its
     * adapter count. For example, 3 data rows under one header give getCount 4, and 4 − 1 − 0 = 3.
     */
    static ListView rows(android.app.Activity activity, int id, int count) {
        ListView lv = activity.findViewById(id);
        Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == count);
        return lv;
    }

    @Test
    public void noticeOpensWithItsText() {
        OtherGasHomeActivity home = open(OtherGasHomeActivity.class, MEMBER1, null);
        click(home, R.id.ll_notice);
        GasArticleActivity list = Robolectric.buildActivity(GasArticleActivity.class, next(home, GasArticleActivity.class)).setup().get();
        // The first notice carries article_id "1" to its detail screen.
        shadowOf(rows(list, R.id.lv, 3)).performItemClick(0);
        Intent intent = next(list, GasArticleDetailActivity.class);
        assertEquals("1", intent.getStringExtra("article_id"));
        GasArticleDetailActivity detail = Robolectric.buildActivity(GasArticleDetailActivity.class, intent).setup().get();
        WebView web = detail.findViewById(R.id.webview);
        // The wait returns the HTML handed to loadDataWithBaseURL. It stays null until the detail
        // reply has been loaded into the WebView.
        String page = Wait.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertTrue(page.contains("保持通风"));
        // The page must hold the article text alone, not a reply with its "code" field.
        assertFalse(page.contains("\"code\""));
    }

    @Test
    public void servicePointsAreFoundNearestFirst() {
        // The GPS provider is enabled and given a last known location before the screen opens, so
        // distances are measured from 116.50, 39.95.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.50);
        here.setLatitude(39.95);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        GasAuthorityActivity points = open(GasAuthorityActivity.class, MEMBER1, null);
        ListView lv = rows(points, R.id.lv, 3);
        android.view.View first = lv.getAdapter().getView(0, null, lv);
        assertEquals("东区自助写卡点", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
        assertEquals("0m", ((TextView) first.findViewById(R.id.tvDistance)).getText().toString());

        // The keyword search narrows the list to one row. The same lv is clicked afterwards, so
        // the search refills this list rather than replacing it.
        type(points, R.id.edit_keyword, "营业厅");
        click(points, R.id.tv_search);
        rows(points, R.id.lv, 1);
        shadowOf(lv).performItemClick(0);
        AuthorityDetailActivity detail = Robolectric.buildActivity(AuthorityDetailActivity.class, next(points, AuthorityDetailActivity.class)).setup().get();
        Wait.until(() -> "9:00-18:00".equals(text(detail, R.id.tvOpenTime).getText().toString()));
        click(detail, R.id.ll_location);
        Intent map = next(detail, BaiduMapActivity.class);
        // gps_list carries the point's own coordinates, 116.40 and 39.91, not the member's
        // location. The 0.001 delta absorbs floating-point rounding.
        GpsInfo gps = map.<GpsInfo>getParcelableArrayListExtra("gps_list").get(0);
        assertEquals(116.40, gps.getLon(), 0.001);
        assertEquals(39.91, gps.getLat(), 0.001);
        callAfterPermission(detail, R.id.ll_phone);
    }

    /** A call is placed only once the member allows calls. */
    static void callAfterPermission(android.app.Activity screen, int phone) {
        // The first click must not place a call. It starts the permission request, which
        // Robolectric records as an activity with ACTION_REQUEST_PERMISSIONS.
        click(screen, phone);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CALL_PHONE, asked[0]);
        // Granting in the shadow application does not call back by itself.
        // onRequestPermissionsResult is invoked with the recorded request code, and only then is
        // ACTION_CALL started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CALL, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void serviceIsBookedFromTheMemberTab() {
        // MEMBER3 has no bookings, so the list opens on its empty view and a new booking starts
        // from btnNewBook.
        MainFragmentManager main = open(MainFragmentManager.class, MEMBER3, null);
        click(main, R.id.rbMember);
        click(main, R.id.ll_gas_book);
        GasBookListActivity list = Robolectric.buildActivity(GasBookListActivity.class, next(main, GasBookListActivity.class)).setup().get();
        Wait.until(() -> list.findViewById(R.id.llEmpty).getVisibility() == android.view.View.VISIBLE);
        click(list, R.id.btnNewBook);
        GasBookTypeActivity types = Robolectric.buildActivity(GasBookTypeActivity.class, next(list, GasBookTypeActivity.class)).setup().get();
        android.widget.GridView grid = types.findViewById(R.id.gridview);
        Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // Index 1 of the grid is chosen; its description and the stored booking both name that
        // type.
        shadowOf(grid).performItemClick(1);
        NewGasBookActivity form = Robolectric.buildActivity(NewGasBookActivity.class, next(types, NewGasBookActivity.class)).setup().get();
        Wait.until(() -> text(form, R.id.tvDesc).getText().toString().contains("安检"));

        // With only the name filled in, submit is refused and the toast is read at once. The empty
        // bookings list shows nothing reached the backend.
        type(form, R.id.etName, "孙七");
        click(form, R.id.btnSubmit);
        assertEquals("输入不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(Services.of("bookings", "3").isEmpty());

        type(form, R.id.etPhone, "13800000003");
        type(form, R.id.etAddress, "示例市东区三路3号");
        click(form, R.id.etArea);
        // The area picker is a dialog whose single list is reused for three levels. Each pick of
        // row 0 reloads it with the next level, so each level waits for its own rows. The three
        // picks join, separated by spaces, into etArea.
        Dialog areas = ShadowDialog.getLatestDialog();
        ListView areaList = areas.findViewById(R.id.lv);
        for (int level = 0; level < 3; level++) {
            Wait.until(() -> areaList.getAdapter().getCount() > 0);
            shadowOf(areaList).performItemClick(0);
        }
        assertEquals("示例省 示例市 中心区", text(form, R.id.etArea).getText().toString());
        click(form, R.id.btnSubmit);
        Wait.until(() -> form.isFinishing());
        assertEquals("上门安检", Services.of("bookings", "3").get(0).get("gas_book_type_name"));
    }

    @Test
    public void consultationsAreAskedReadAndDeleted() {
        GasServiceActivity list = open(GasServiceActivity.class, MEMBER1, null);
        // Member 1 has two consultations. The second row's container opens its detail, which shows
        // the reply text.
        ListView lv = rows(list, R.id.lv, 2);
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.ll_container).performClick();
        ConsultDetailActivity detail = Robolectric.buildActivity(ConsultDetailActivity.class, next(list, ConsultDetailActivity.class)).setup().get();
        Wait.until(() -> "支付成功后即可写卡。".equals(text(detail, R.id.tvReplyInfo).getText().toString()));

        click(list, R.id.btnNewConsult);
        NewGasConsultActivity ask = Robolectric.buildActivity(NewGasConsultActivity.class, next(list, NewGasConsultActivity.class)).setup().get();
        // The consult screen's phone link goes through the same permission steps before any form
        // check.
        callAfterPermission(ask, R.id.tv_zixun_phone);
        // Empty content is refused first, then a missing type. A count of 2 afterwards shows
        // neither failed submit reached the backend.
        click(ask, R.id.btnSubmit);
        assertEquals("请输入咨询内容！", ShadowToast.getTextOfLatestToast());
        type(ask, R.id.etContent, "预约安检需要多久？");
        type(ask, R.id.edt_phone, "13800000001");
        click(ask, R.id.btnSubmit);
        assertEquals("请选择咨询类型！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Services.of("consults", "1").size());
        click(ask, R.id.tvType);
        // Index 2 of the type dialog is chosen; the submit then finishes the screen and stores a
        // third consultation.
        shadowOf(Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog())).clickOnItem(2);
        click(ask, R.id.btnSubmit);
        Wait.until(() -> ask.isFinishing());
        assertEquals(3, Services.of("consults", "1").size());

        // lv still belongs to the list screen. Deleting row 0 through a fresh row view brings the
        // count back to 2.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.tvDelete).performClick();
        Wait.until(() -> Services.of("consults", "1").size() == 2);
        Wait.until(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));

        // Types refused to a member logged out elsewhere: told so, and the screen is not blocked
        NewGasConsultActivity out = open(NewGasConsultActivity.class, "expired", null);
        click(out, R.id.tvType);
        Wait.until(() -> "请登录".equals(ShadowToast.getTextOfLatestToast()));
        // getLatestDialog must exist here, so the type request opened a dialog that the failure
        // has to close.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void homeBannerOpensItsPage() {
        MainFragmentManager main = open(MainFragmentManager.class, MEMBER1, null);
        click(main, R.id.viewflipper);
        GasBannerDetailActivity banner = Robolectric.buildActivity(GasBannerDetailActivity.class, next(main, GasBannerDetailActivity.class)).setup().get();
        // getLastLoadedUrl records the address passed to loadUrl, so the banner page is loaded by
        // address rather than as data.
        assertEquals("https://www.shop.example/wap/tmpl/banner/winter.html",
                shadowOf((WebView) banner.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
