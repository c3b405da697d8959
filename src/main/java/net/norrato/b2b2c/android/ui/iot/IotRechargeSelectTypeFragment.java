/*
 * Shows the recharge type choice layout and opens IotHelpActivity when the help row is tapped. The
 * fragment is its own click listener and registers only that row, so onClick does not check which
 * view was clicked.
 */
package net.norrato.b2b2c.android.ui.iot;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.base.BaseFragment;

public class IotRechargeSelectTypeFragment extends BaseFragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        itemView = inflater.inflate(R.layout.fragment_iot_recharge_select_write, container,false);
        init();
        return itemView;
    }
    private void init(){
        findView(R.id.ll_showhelp).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        startActivity(new Intent(getContext(), IotHelpActivity.class));
    }
}
