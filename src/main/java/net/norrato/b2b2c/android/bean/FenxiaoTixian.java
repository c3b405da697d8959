package net.norrato.b2b2c.android.bean;

/**
 * 分销商提现信息
 */
public class FenxiaoTixian {
}
