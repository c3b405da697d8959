/*
 * Shows a modal hint with one confirm button. The caller sets the message with setContent, shows
 * the dialog, and can register an OnOKClickListener that is told when that button closes it.
 */
package net.norrato.b2b2c.android.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.norrato.b2b2c.android.R;

public class NCHintDialog extends Dialog implements View.OnClickListener {

    LinearLayout linHint;
    TextView tvTitle, tvContent;
    Button btnSure;
    OnOKClickListener onOKClickListener;

    /**
     * All child views are looked up here, so setContent can be called right after construction and
     * before show; only btnSure gets a click handler.
     */
    public NCHintDialog(Context context) {
        super(context, R.style.MyProgressDialog);
        setContentView(R.layout.dialog_hint_nc);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        linHint = (LinearLayout) findViewById(R.id.linHint);
        btnSure = (Button) findViewById(R.id.btnSure);
        btnSure.setOnClickListener(this);
    }

    public void setContent(String hint) {
        tvContent.setText(hint);

    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, and with no listener set the button
        // simply closes it.
        switch (v.getId()) {
            case R.id.btnSure:
                this.dismiss();
                if (onOKClickListener != null) onOKClickListener.onOKClick();
                break;
        }
    }

    public interface OnOKClickListener {
        void onOKClick();
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and null turns the button
     * back into a plain close.
     */
    public void setOnClickListener(OnOKClickListener clickListener) {
        this.onOKClickListener = clickListener;

    }

}
