/*
 * Builds a home screen whose list carries a banner header, and tints the search bar red once the
 * list has scrolled past that banner. onCreateView inflates the layout, then initView wires the
 * list, header, adapter and listeners, and only after that does initData run. Two layout listeners
 * record the measured heights of the search bar and the banner. The scroll listener compares the
 * running scroll offset against the banner height on each scroll event. Tapping the banner opens a
 * detail screen with a link taken from a string resource.
 */
package net.norrato.b2b2c.android.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ViewFlipper;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.NewHomeAdapter;

public class NewHomeFragment extends Fragment {
    ViewFlipper flipper;
    View homeSearch;
    View headerview;
    XRecyclerView xrecyclerview;
    NewHomeAdapter adapter;
    /**
     * scrollHeight is the sum of every vertical dy seen since the listener was added. The two
     * heights stay 0 until their views have been laid out, and tabHeight is read only by the zero
     * check.
     */
    int scrollHeight = 0, bannerHeight = 0, tabHeight = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewLayout = inflater.inflate(R.layout.main_new_home_view, container, false);
        initView(viewLayout);
        initData();
        return viewLayout;
    }

    private void initView(View view) {
        homeSearch = view.findViewById(R.id.homeSearch);
        xrecyclerview = (XRecyclerView) view.findViewById(R.id.xrecyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        xrecyclerview.setLayoutManager(manager);
        headerview = View.inflate(getContext(), R.layout.header_main_home_view, null);
        // The banner flipper is looked up inside this header further down, not in the fragment's
        // own layout.
        xrecyclerview.addHeaderView(headerview);
        adapter = new NewHomeAdapter(null);
        xrecyclerview.setAdapter(adapter);
        homeSearch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tabHeight = homeSearch.getHeight();
            }
        });
        flipper = (ViewFlipper) headerview.findViewById(R.id.viewflipper);
        flipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), GasBannerDetailActivity.class).putExtra("link", getString(R.string.banner_link)));
            }
        });
        flipper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bannerHeight = flipper.getHeight();
            }
        });
        xrecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is added before the height check, so scrolling done before measurement still
                // counts toward the offset. With a 300 px banner, scrolls of 120 and 200 give 320
                // and turn the bar red; a scroll of -50 then gives 270 and turns it transparent
                // again.
                scrollHeight += dy;
                // Wait until both heights have been measured
                if (bannerHeight == 0 || tabHeight == 0) {
                    return;
                }
                if (scrollHeight >= bannerHeight) {
                    homeSearch.setBackgroundColor(Color.RED);
                } else {
                    homeSearch.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
    }

    private void initData() {

    }

}
