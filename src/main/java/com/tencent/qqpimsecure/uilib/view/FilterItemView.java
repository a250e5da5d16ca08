/*
 * Home page item that shows a call count and a message count, each next to an icon. The
 * constructor passes the type to HomepageItemBaseView. It then looks up the four child views by id
 * and writes the initial counts. Setters change the icons, counts and text colours, and two
 * methods show or hide all four children together.
 */
package com.tencent.qqpimsecure.uilib.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecurepad.R;

public class FilterItemView extends HomepageItemBaseView {
	ImageView callImage = null;
	ImageView messageImage = null;
	TextView callNum_text = null;
	TextView messageNum_text = null;

	public FilterItemView(Context context, int type, int callLogNum,
			int messageCount) {
		super(context, type);

		this.callImage = (ImageView) this.findViewById(R.id.icon_filter_phonecall);
		this.messageImage = (ImageView) this.findViewById(R.id.icon_filter_message);
		this.callNum_text = (TextView) this.findViewById(R.id.item_call_num_text);
		this.messageNum_text = (TextView) this.findViewById(R.id.item_message_num_text);
		// Initial counts are written as given, without the 999+ cap that setCallNum and
		// setMessageNum apply.
		this.callNum_text.setText(""+callLogNum);
		this.messageNum_text.setText(""+messageCount);
	}

	@Override
	public View getContentView(LayoutInflater inflater) {
		return (LinearLayout) inflater
				.inflate(R.layout.item_homepage_filter, null);
	}

	@Override
	public void onHomePageItemClick(View view) {

	}

	/**
	 * If an id is missing from the layout, findViewById returns null and this setter does nothing.
	 */
	public void setCallImageResource(int rid) {
		if (callImage != null) {
			callImage.setImageResource(rid);
		}
	}

	public void setCallNum(int num) {
		if (callNum_text != null) {
			// Counts above 999 show as 999+, so 1000 reads 999+ while 999 reads 999.
			if (num > 999)
			{
				callNum_text.setText("999+");
			}
			else
			{
			callNum_text.setText(""+num);
			}
		}
	}
	public void setCallNumColor(int color)
	{
		if(callNum_text!=null)
		{
			callNum_text.setTextColor(color);
		}
	}

	public void setMessageImageResource(int rid) {
		if (messageImage != null) {
			messageImage.setImageResource(rid);
		}
	}

	public void setMessageNum(int num) {
		if (messageNum_text != null) {
			// Same cap as for calls: anything above 999 shows as 999+.
			if (num > 999)
			{
				messageNum_text.setText("999+");
			}
			else
			{
				messageNum_text.setText(""+num);
			}
		}
	}
	public void setMessageNumColor(int color)
	{
		if(messageNum_text!=null)
		{
			messageNum_text.setTextColor(color);
		}
	}

	
/**
 * Takes a View visibility constant, such as VISIBLE, INVISIBLE or GONE, and applies it to all four
 * children.
 */
public void setVisi(int visi)
{
	callImage.setVisibility(visi);
	messageImage.setVisibility(visi);
	callNum_text.setVisibility(visi);
	messageNum_text.setVisibility(visi);
}
/**
 * Overloads rather than overrides View.setVisibility(int), and affects only the four children.
 * true shows them; false uses GONE, so they take no layout space.
 */
public void setVisibility(boolean isShow) {
    if (isShow) {
    	callImage.setVisibility(View.VISIBLE);
		messageImage.setVisibility(View.VISIBLE);
		callNum_text.setVisibility(View.VISIBLE);
		messageNum_text.setVisibility(View.VISIBLE);
    }
    else {
 	   callImage.setVisibility(View.GONE);
	   messageImage.setVisibility(View.GONE);
	   callNum_text.setVisibility(View.GONE);
	   messageNum_text.setVisibility(View.GONE);
    }
}	
}
