/*
 * Shows the first page of the anti-theft setup guide: onCreate sets the title and infobar text and
 * hands clicks on the next button to Guide1NextListener, which is constructed with this activity
 * and can reach its context through the static getter.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

import unnamed.Guide1NextListener;

/**
 * 防盗拔设置向导1 
 */
public class PickproofGuidelActivity1 extends BaseUIActivity {

    private Context context;//上下文
    private ButtonView nextButton;  //向导中“下一步”按钮
    
    /** get method */
	public static Context getContext(PickproofGuidelActivity1 self){
	    	return self.context;
	}

	@Override
	public int getInfoBarType() {
	    return 3;
	}
	@Override
	public View getMainView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.layout_pickproof_guide1,null);
	}
	@Override
	public List<ButtonModel> getNavigationBarButtonList() {
		return null;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must be set before the infobar text below is looked up through it.
		context = this;
		setTitleText(R.string.pickproof);
		//设置底部提示信息
		getInfoBarView().setCommonText(context.getString(R.string.pickproof_infobar));
		
		//绑定“下一步”按钮单击事件处理
        nextButton =  (ButtonView)findViewById(R.id.pf_guide_next);
        nextButton.setOnClickListener(new Guide1NextListener(this));
	} 
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without calling the base class or adding items, so unlike the home screen
        // no help entry is added here.
        return true;
    }
    

    @Override
    public void onTitleItemClick(View v) {

    }

    @Override
    public void onNavigationItemClick(View v) {
        
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel menuItem) {
        // Consumes every selection without passing it on to the base class.
        return true;
    }

}
