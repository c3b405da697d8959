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
		findView(R.id.ll_other_gas).setOnClickListener(this);
		findView(R.id.ll_gas_book).setOnClickListener(this);
		return itemView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_other_gas:
				startActivity(new Intent(getActivity(), OtherGasHomeActivity.class));
				break;
			case R.id.ll_gas_book:
				startActivity(new Intent(getActivity(), GasBookListActivity.class));
				break;
		}
	}
}
