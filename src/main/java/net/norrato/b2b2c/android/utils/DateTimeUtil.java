/*
 * Formats a time in milliseconds with the given SimpleDateFormat pattern in the China locale.
 */
package net.norrato.b2b2c.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

	public static String getTime(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}
}
