/*
 * Full-screen popup that holds a single text field. The caller passes a PopInputText callback and
 * calls show; the confirm button hands the field's current text to the callback and then closes
 * the popup, while the close icon discards the input.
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

public class PopEditInput extends PopupWindow implements View.OnClickListener {


    Activity mContext;
    EditText edittext;
    PopInputText popInputText;
    int screenWidth;
    int screenHeight;

    public PopEditInput(Activity context, PopInputText popInputText) {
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
     * setFocusable lets the popup take input focus, which the EditText needs in order to receive
     * typing; each show inflates a new field, so text from an earlier show is not kept.
     */
    public void show(View view) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_edit_input, null);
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
     * The text is read as a plain String when confirm is pressed, and an empty field delivers an
     * empty string; edittext is bound only once show has run.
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
     * Receives the entered text exactly as typed, with no trimming.
     */
    public interface PopInputText {
        void getPopInputText(String text);
    }


}
