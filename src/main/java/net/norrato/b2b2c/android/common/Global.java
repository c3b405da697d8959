package net.norrato.b2b2c.android.common;

public class Global {
	/**
	 * Tab position constants; their values 0, 1 and 2 are what callers compare against.
	 */
	public static final int TABLEFT = 0;
	public static final int TABRIGHT = 1;
	public static final int TABMIDDLE = 2;
	//客户端 ble mac 地址
	public static String MAC_CLIENT;
	//下单式， 客户端号码
	public static String NUM_CLIENT;
}
