/*
 * Callback that receives the new string value after an edit.
 */
package net.norrato.b2b2c.android.ncinterface;

/**
 * 修改接口
 */

public interface INCOnEdit {
    void onEdit(String value);
}
