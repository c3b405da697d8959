/*
 * Base of page fragments. It inflates the layout given by getLayoutId, stores the view in
 * itemView, binds annotated views with ButterKnife, and only then calls initView. It also keeps
 * the application singleton and a page counter starting at 1.
 */
package net.norrato.b2b2c.android.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import net.norrato.b2b2c.android.common.MyShopApplication;

/**
 * A page fragment: inflates its layout, binds its views, then lets it fill them.
 */
public abstract class GasBaseFragment extends BaseFragment {

	protected MyShopApplication myApplication;
	/** The page being loaded, from 1. */
	protected int curPage = 1;

	protected abstract int getLayoutId();

	protected abstract void initView(View view, Bundle savedInstanceState);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myApplication = MyShopApplication.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The container is only used for layout parameters; the fragment manager attaches the
		// view.
		View view = inflater.inflate(getLayoutId(), container, false);
		itemView = view;
		// Binding comes before initView, so bound fields are ready by the time initView runs.
		ButterKnife.bind(this, view);
		initView(view, savedInstanceState);
		return view;
	}
}
