package net.norrato.b2b2c.android.ui.type;

import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bean.GpsInfo;

/**
 * A service point on the map: its name and position. The map renderer is not part of the app;
 * a plain panel stands in for it and shows the position.
 */
public class BaiduMapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_map);
        setCommonHeader("位置");
        ((TextView) findViewById(R.id.tvName)).setText(getIntent().getStringExtra("authority_name"));
        ArrayList<GpsInfo> gpsList = getIntent().getParcelableArrayListExtra("gps_list");
        StringBuilder positions = new StringBuilder();
        for (GpsInfo gps : gpsList) {
            positions.append("经度 ").append(gps.getLon()).append("，纬度 ").append(gps.getLat()).append('\n');
        }
        ((TextView) findViewById(R.id.tvPosition)).setText(positions.toString().trim());
    }
}
