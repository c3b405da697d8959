/*
 * Builds the member tab and opens a member screen for each tapped row. onCreateView inflates the
 * layout and makes the fragment the click listener of every row id, and onClick maps the tapped
 * view's id to the screen it starts.
 */
package net.norrato.b2b2c.android.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.base.BaseFragment;
import net.norrato.b2b2c.android.ui.home.GasBookListActivity;
import net.norrato.b2b2c.android.ui.home.OtherGasHomeActivity;

/**
 * The member tab: one entry for each of the member's screens.
 */
public class MemberFragment extends BaseFragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		itemView = inflater.inflate(R.layout.fragment_member, container, false);
		// A row works only when its id is both in this array and a case below; an id listed here
		// without a case is clickable but does nothing.
		for (int id : new int[]{R.id.ll_other_gas, R.id.ll_gas_book, R.id.ll_order, R.id.ll_cash_coupon, R.id.ll_colect,
				R.id.ll_recharge_card, R.id.ll_red_packet, R.id.ll_point, R.id.ll_invite, R.id.ll_fenxiao}) {
			findView(id).setOnClickListener(this);
		}
		return itemView;
	}

	@Override
	public void onClick(View v) {
		// Each case starts a new screen from the hosting activity and leaves this tab as it is; no
		// result comes back.
		switch (v.getId()) {
			case R.id.ll_other_gas:
				startActivity(new Intent(getActivity(), OtherGasHomeActivity.class));
				break;
			case R.id.ll_gas_book:
				startActivity(new Intent(getActivity(), GasBookListActivity.class));
				break;
			case R.id.ll_order:
				startActivity(new Intent(getActivity(), MyOrderActivity.class));
				break;
			case R.id.ll_cash_coupon:
				startActivity(new Intent(getActivity(), MyCashCouponActivity.class));
				break;
			case R.id.ll_colect:
				startActivity(new Intent(getActivity(), MyColectActivity.class));
				break;
			case R.id.ll_recharge_card:
				startActivity(new Intent(getActivity(), MyRechargeCardActivity.class));
				break;
			case R.id.ll_red_packet:
				startActivity(new Intent(getActivity(), MyRedPacketActivity.class));
				break;
			case R.id.ll_point:
				startActivity(new Intent(getActivity(), PointCenterActivity.class));
				break;
			case R.id.ll_invite:
				startActivity(new Intent(getActivity(), InviteActivity.class));
				break;
			case R.id.ll_fenxiao:
				startActivity(new Intent(getActivity(), ToBeFenxiaoActivity.class));
				break;
		}
	}
}
