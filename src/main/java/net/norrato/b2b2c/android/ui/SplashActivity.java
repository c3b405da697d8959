/*
 * Splash screen that pages through four launcher images in a ViewPager. The activity passes itself
 * to SplashAdapter as the click listener. A click only opens MainFragmentManager when the pager
 * shows the adapter's last page, and the splash then finishes.
 */
package net.norrato.b2b2c.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.norrato.b2b2c.android.MainFragmentManager;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.SplashAdapter;

public class SplashActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.viewpager)
    ViewPager viewpager;

    SplashAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // Must follow setContentView, because binding looks up R.id.viewpager in the inflated
        // layout.
        ButterKnife.bind(this);

        // The list order decides the page order, so launcher4 is the page from which a click moves
        // on.
        List<Integer> urls = new ArrayList<Integer>();
        urls.add(R.drawable.launcher1);
        urls.add(R.drawable.launcher2);
        urls.add(R.drawable.launcher3);
        urls.add(R.drawable.launcher4);


        adapter = new SplashAdapter(urls,this,this);
        viewpager.setAdapter(adapter);


    }

    @Override
    public void onClick(View v) {
        // Clicks on earlier pages are ignored; a click reaches the main screen only at index
        // getCount()-1.
        if(viewpager.getCurrentItem() == adapter.getCount()-1){
            Intent it = new Intent();
            it.setClass(SplashActivity.this, MainFragmentManager.class);
            startActivity(it);
            // Finishing removes the splash from the back stack, so back from the main screen does
            // not return here.
            finish();
        }
    }
}
