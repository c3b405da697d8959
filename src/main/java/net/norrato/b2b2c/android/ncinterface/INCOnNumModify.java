/*
 * Callback that receives the final integer quantity after a modification.
 */
package net.norrato.b2b2c.android.ncinterface;

/**
 * 修改数字接口
 */

public interface INCOnNumModify {
    void onModify(int final_quantity);
}
