package net.norrato.b2b2c.android.ui.fragment;

import net.norrato.b2b2c.android.ui.home.PointVoucherFragment;

/**
 * Vouchers the member can get with points.
 */
public class CashCouponGetFragment extends PointVoucherFragment {
}
