/*
 * Full-screen popup built from the pop_iot_edit_input layout that collects one line of text. After
 * show, the confirm button passes the field's contents to the PopInputText callback and then
 * dismisses, while the close icon dismisses without reporting anything.
 */
package net.norrato.b2b2c.android.custom;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.utils.ScreenUtils;

public class PopIotEditInput extends PopupWindow implements View.OnClickListener {


    Activity mContext;
    EditText edittext;
    PopInputText popInputText;
    int screenWidth;
    int screenHeight;

    public PopIotEditInput(Activity context, PopInputText popInputText) {
        super();
        this.mContext = context;
        this.popInputText = popInputText;
        init();
    }

    public void init() {
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        screenHeight = ScreenUtils.getScreenHeight(mContext);
        setWidth(screenWidth);
        setHeight(screenHeight);
    }

    /**
     * Every call inflates a fresh layout, so the edittext field is replaced and previous input is
     * dropped; focusability is what lets the field get the keyboard.
     */
    public void show(View view) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_iot_edit_input, null);
        setContentView(contentView);
        initView(contentView);
        setOutsideTouchable(true);
        setFocusable(true);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void initView(View contentView) {
        contentView.findViewById(R.id.tv_ok).setOnClickListener(this);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        edittext = contentView.findViewById(R.id.edittext);
    }


    /**
     * The confirm path reads edittext before dismiss, so an empty field yields an empty string;
     * when the callback is null, both buttons only close the popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_ok:
                if (popInputText != null) {
                    popInputText.getPopInputText(edittext.getText().toString());
                }
                dismiss();
                break;
        }
    }

    /**
     * Called once for each confirm press, with the raw text.
     */
    public interface PopInputText {
        void getPopInputText(String text);
    }


}
