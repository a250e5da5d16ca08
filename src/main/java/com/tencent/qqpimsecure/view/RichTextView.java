/*
 * Text view that turns its initial text, as set from layout attributes, into colored HTML once in
 * each constructor. Text set later is shown as given.
 */
package com.tencent.qqpimsecure.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class RichTextView extends TextView {

	public RichTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		renderRichText();

	}

	public RichTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		renderRichText();
	}

	// Segments are separated by "##"; each ends with a space and its font color.
	private void renderRichText() {
		CharSequence charSeq = getText();
		String textStr = charSeq.toString().trim();

		if (textStr.length() > 0) {
			// #P markers become line breaks before the split, so one can sit inside a segment.
			textStr = textStr.replace("#P", "<br/>");
			String str[] = textStr.split("##");

			StringBuilder sb = new StringBuilder(0);
			// The loop stops at the first empty segment, so any text after it is dropped. A
			// leading ## yields nothing at all.
			for (int i = 0; i < str.length && str[i].length() > 0; i++) {
				String tempStr = str[i];
				String tempSplit[] = tempStr.split(" ");
				String color = tempSplit[tempSplit.length - 1];
				// The last space-separated word is the color and the rest is the text. For
				// example, "Hello world red" gives color red and text Hello world, rendered as
				// <font color="red">Hello world</font>.
				String tempText = tempStr.substring(0, tempStr.length() - color.length() - 1).trim();
				sb.append("<font color=");
				color = "\"" + color + "\">";
				sb.append(color);
				sb.append(tempText);
				sb.append("</font>");

			}

			setText(Html.fromHtml(sb.toString()));

		}
	}
}
