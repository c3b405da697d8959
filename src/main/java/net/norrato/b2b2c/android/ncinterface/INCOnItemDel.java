/*
 * Callback that receives a cart entry id and its list position for deletion.
 */
package net.norrato.b2b2c.android.ncinterface;

/**
 * 删除接口
 */

public interface INCOnItemDel {
    void onDel(String cartId, int position);
}
