/*
 * Shows a homepage item with two captioned numbers from the item_homepage_process layout: a
 * remaining value as a percentage and a running count. The constructor looks up its four text
 * views in the layout that getContentView inflates, and the setters then change the text, color
 * and size of the two numbers. setTextSize and setRunningNum both set the running number's size,
 * so whichever is called later wins.
 */
package com.tencent.qqpimsecure.uilib.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecurepad.R;

public class ProcessItemView extends HomepageItemBaseView{

	TextView remain_num_text = null;
	TextView remain_text = null;
	
	TextView running_num_text = null;
	TextView running_text = null;
	
	/**
	 * Captions are string resource ids, and the numbers are formatted on display, so 40 and 7 show
	 * as "40%" and "7".
	 */
	public ProcessItemView(Context context,int id,int remain_text_res,int running_text_res,
			int remain_num,int running_num){
		
		super(context, id);
		this.remain_num_text = (TextView) this.findViewById(R.id.item_process_remain_num_text);
		this.remain_text = (TextView) this.findViewById(R.id.item_process_remain_text);
		this.running_num_text = (TextView) this.findViewById(R.id.item_process_running_num_text);
		this.running_text = (TextView) this.findViewById(R.id.item_process_running_text);
		remain_text.setText(remain_text_res);
		running_text.setText(running_text_res);
		remain_num_text.setText(remain_num + "%");
		running_num_text.setText(running_num + "");
	}
	
	@Override
	public View getContentView(LayoutInflater inflater) {
		return (LinearLayout)inflater.inflate(
				R.layout.item_homepage_process, null);
	}

	@Override
	public void onHomePageItemClick(View view) {
		
	}

	/**
	 * Values above 999 show ">10" followed by the by_times string instead, while 999 still shows
	 * "999%".
	 */
	public void setRemain(int num){
		if(remain_num_text!=null){
			if(num>999){
				String txt = ">10" +getResources().getString(R.string.by_times); 
				remain_num_text.setText(txt);
			}else{
				remain_num_text.setText(num + "%");
			}
		}
	}
	
	public void setRemainColor(int color){
		if(remain_num_text!=null){
			remain_num_text.setTextColor(color);
		}
	}
	
	public void setRunningNum(String num){
		if(running_num_text!=null){
			running_num_text.setText(num);
		}
		
		// multibyte or long text gets the smaller size
		if(num.getBytes().length>num.length()){
			running_num_text.setTextSize(17);	
		}else{
			// Single-byte text of six characters or more, such as "123456", gets size 17, and
			// "12345" gets 22.
			if(num.length() >= 6){
				running_num_text.setTextSize(17);
			}else{
				running_num_text.setTextSize(22);
			}
			
		}
		running_num_text.setGravity(Gravity.CENTER);
	}
	
	public void setRunningNumColor(int color){
		if(running_num_text!=null){
			running_num_text.setTextColor(color);
		}
	}
	
	public void setTextSize(int size){
		remain_num_text.setTextSize(size);
		running_num_text.setTextSize(size);
		remain_num_text.setGravity(Gravity.CENTER);
		running_num_text.setGravity(Gravity.CENTER);
	}
	
	/**
	 * Overwrites whatever setRemain wrote, and no percent sign is added.
	 */
	public void setRemainText(String txt){
		remain_num_text.setText(txt);
	}
}
