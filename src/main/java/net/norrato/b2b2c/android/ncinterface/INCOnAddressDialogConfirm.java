/*
 * Callback a maintainer implements to receive the province, city, district and detail address
 * confirmed in the address picker.
 */
package net.norrato.b2b2c.android.ncinterface;

/**
 * 收货地址选择器确认接口
 */

public interface INCOnAddressDialogConfirm {
    void onAddressDialogConfirm(String province,String city,String district,String address);
}
