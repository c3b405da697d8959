/*
 * Lets the user pick a region in three steps from one list. show starts at level 0 with the
 * top-level areas. Each click records the choice for the current level and loads that area's
 * children. The third click closes the dialog and reports the three ids, with the names joined by
 * spaces. Lists arrive asynchronously through OkHttpUtil, on the main thread.
 */
package net.norrato.b2b2c.android.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.okhttp.Request;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.ncinterface.INCOnAddressDialogConfirm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A region picker in three levels: a province, then one of its cities, then one of its districts,
 * each level loaded from the backend's area list.
 */
public class NCAddressDialog extends Dialog implements AdapterView.OnItemClickListener {

    private final TextView tvTitle;
    private final ArrayAdapter<String> adapter;
    /**
     * Area ids, kept in the same order as the adapter's names so that a clicked position finds
     * both.
     */
    private final List<String> ids = new ArrayList<String>();
    private final String[] chosenIds = new String[3];
    private final String[] chosenNames = new String[3];
    /**
     * The level being chosen: 0 is the province, 1 the city and 2 the district.
     */
    private int level;
    private INCOnAddressDialogConfirm onAddressDialogConfirm;

    public NCAddressDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_address);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ListView lv = (ListView) findViewById(R.id.lv);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }

    public void setAddressTitle(String title) {
        tvTitle.setText(title);
    }

    public void setOnAddressDialogConfirm(INCOnAddressDialogConfirm onAddressDialogConfirm) {
        this.onAddressDialogConfirm = onAddressDialogConfirm;
    }

    @Override
    public void show() {
        super.show();
        level = 0;
        load("0");
    }

    private void load(String parentId) {
        // Emptied before the request, so the old level is gone while the next one loads; a failed
        // request leaves the list empty.
        adapter.clear();
        ids.clear();
        OkHttpUtil.getAsyn(getContext(), "https://www.shop.example/mobile/index.php?act=area&op=area_list&area_id=" + parentId, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The reply must hold datas.area_list, with area_id and area_name in each
                    // entry; a parse error keeps the rows added before it.
                    JSONArray list = new JSONObject(response).getJSONObject("datas").getJSONArray("area_list");
                    for (int i = 0; i < list.length(); i++) {
                        ids.add(list.getJSONObject(i).getString("area_id"));
                        adapter.add(list.getJSONObject(i).getString("area_name"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        chosenIds[level] = ids.get(position);
        chosenNames[level] = adapter.getItem(position);
        // For example, a click at level 0 sets level 1 and loads the cities under that province's
        // id; a click at level 2 falls through to finish.
        if (level < 2) {
            level++;
            load(chosenIds[level - 1]);
            return;
        }
        dismiss();
        if (onAddressDialogConfirm != null) {
            onAddressDialogConfirm.onAddressDialogConfirm(chosenIds[0], chosenIds[1], chosenIds[2],
                    chosenNames[0] + " " + chosenNames[1] + " " + chosenNames[2]);
        }
    }
}
