package net.norrato.b2b2c.android.utils;

public class HtmlUtils {

	/**
	 * The text without its HTML tags, scripts and styles.
	 */
	public static String delHTMLTag(String html) {
		if (html == null) {
			return "";
		}
		return html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "").replaceAll("<[^>]+>", "")
				.replace("&nbsp;", " ").trim();
	}
}
