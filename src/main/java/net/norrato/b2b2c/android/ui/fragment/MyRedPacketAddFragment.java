package net.norrato.b2b2c.android.ui.fragment;

import net.norrato.b2b2c.android.ui.home.PointRedPacketFragment;

/**
 * Red packets the member can get with points.
 */
public class MyRedPacketAddFragment extends PointRedPacketFragment {
}
