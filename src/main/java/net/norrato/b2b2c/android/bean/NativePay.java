/*
 * An empty class: it declares no fields or methods and holds no state.
 */
package net.norrato.b2b2c.android.bean;

public class NativePay {
}
