/*
 * Callback fired with no arguments when a dialog is confirmed.
 */
package net.norrato.b2b2c.android.ncinterface;

/**
 * 弹窗确认接口
 */

public interface INCOnDialogConfirm {
    void onDialogConfirm();
}
