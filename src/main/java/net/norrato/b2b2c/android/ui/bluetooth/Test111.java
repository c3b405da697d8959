/*
 * Declares the public class Test111, which has no fields or methods.
 */
package net.norrato.b2b2c.android.ui.bluetooth;

public class Test111 {

}
