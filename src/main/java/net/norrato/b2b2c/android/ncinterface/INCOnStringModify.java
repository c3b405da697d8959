/*
 * Callback that receives the modified value as a string, not an int.
 */
package net.norrato.b2b2c.android.ncinterface;

/**
 * 修改字符串接口
 */

public interface INCOnStringModify {
    void onModify(String final_quantity);
}
