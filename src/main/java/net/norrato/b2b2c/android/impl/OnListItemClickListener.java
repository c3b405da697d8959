/*
 * A callback given the position of the list row that was clicked.
 */
package net.norrato.b2b2c.android.impl;

public interface OnListItemClickListener {
	void OnListItemClick(int position);
}
