/*
 * Turns HTML source into plain text through Android's Html parser, so tags are dropped as well as
 * entities decoded.
 */
package com.info.utlis;

import android.text.Html;

public class HtmlManipulator {

	/**
	 * Replaces the named and numeric HTML entities of a text (&eacute;, &#233;, &amp;...) with
	 * their characters.
	 */
	public static String replaceHtmlEntities(String source) {
		return Html.fromHtml(source).toString();
	}
}
