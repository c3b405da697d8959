/*
 * Callback that receives the id of the entry to delete.
 */
package net.norrato.b2b2c.android.ncinterface;

/**
 * 删除接口
 */

public interface INCOnDel {
    void onDel(String id);
}
