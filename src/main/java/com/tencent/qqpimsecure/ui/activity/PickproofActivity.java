/*
 * Shows the anti-theft home screen and keeps it in step with the stored settings. onCreate fetches
 * the SettingStore from ServiceFacade, adds the title-bar button, caches the status views and
 * builds the four bottom entries from ItemId records, using each record's itemId as the view id so
 * that click listeners can be attached by id afterwards. onResume reads the settings on every
 * return to the screen and switches between the big open button (setup not finished) and the
 * status panel, setting the status texts, colours, icon and infobar text. Listeners are
 * constructed with the activity itself and reach its state through the static getters.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.common.DipToPxUtil;
import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecure.uilib.view.TabMenuView;
import com.tencent.qqpimsecurepad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FarControlCmd1Listener;
import unnamed.FarControlCmd2Listener;
import unnamed.FarControlCmd3Listener;
import unnamed.GuideStep1Listener;
import unnamed.HeaderButtons;
import unnamed.ItemId;
import unnamed.PickproofFarControlListener;
import unnamed.PickproofOpenSettingListener;
import unnamed.ScreenDensity;
import unnamed.SettingStore;
import unnamed.ServiceFacade;

/**
 * 防盗拔设置首页
 */
public class PickproofActivity extends BaseUIActivity {
    private Context context;	//当前Activity上下文
    private SettingStore settings; //配置文件类对象（数据文件）
    private View mainButton; //标题栏中的主按钮（需要变化的那个）
    private ButtonView openButton; //中部“开启防盗拔”大按钮ButtonView
    /**
     * Filled once in onCreate in display order; an entry's position in this list decides whether a
     * divider follows it.
     */
    private List<ItemId> items = new ArrayList<ItemId>();//下部四个按钮的列表
    private TextView setStatusText; //开启防盗拔字样的TextView
    private TextView mindStatusText; //SIM卡绑定状态TextView
    private TextView lockStatusText; //手机锁定状态TextView
    private TextView phoneStatusText; //绑定手机号信息TextView
    private ImageView setStatusIcon;  //显示防盗拔是否开启的图标
    private LinearLayout bottomLayout; //底部的Layout
    
	//取得配置文件类对象
    public static SettingStore getSettings (PickproofActivity self){
    	// Static accessor taking the activity as argument; the listener classes are constructed
    	// with this activity and can read its settings through it.
    	return self.settings;
    }
    //取得上下文对象
    public static Context getContext(PickproofActivity self){
    	return self.context;
    }
    
    //信息栏类型
    @Override
    public int getInfoBarType() {
        return 3;
    }

    @Override
    public View getMainView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_pickproof_main, null);
    }

    @Override
    public List<ButtonModel> getNavigationBarButtonList() {
        return null;
    }

    //Activity创建时调用
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置title文本
        setTitleText(R.string.pickproof);
        // Must be set before the item summaries below, because their tags are loaded through this
        // field.
        this.context = this;
        //获得设置文件类对象
        settings = ServiceFacade.getSettings();

        // 增加一个标题栏中的按钮
        mainButton =  addButton(HeaderButtons.pickproofSettingButton(),0);
        // 设置标题栏按钮的点击事件
        mainButton.setOnClickListener(new PickproofOpenSettingListener(this));
        
        setStatusText = (TextView)findViewById(R.id.tv_pf_status_set);
        mindStatusText = (TextView)findViewById(R.id.tv_pf_status_mind);
        lockStatusText = (TextView)findViewById(R.id.tv_pf_status_lock);
        phoneStatusText = (TextView)findViewById(R.id.tv_pf_status_phone);
        setStatusIcon = (ImageView) findViewById(R.id.tv_pf_status_set_icon);
        bottomLayout = (LinearLayout)findViewById(R.id.bottom_layout);//底部按钮布局
        
        //添加下部四个按钮到列表之中
        ItemId item = new ItemId();
        // itemId doubles as the Android view id of the entry (1 to 4), and the listener setup at
        // the end of onCreate looks entries up by these same numbers; x holds the icon drawable
        // and y the title string.
        item.itemId = 1;
        item.x = R.drawable.icon_security_delete;
        item.y = R.string.pickproof_btn_delete;
        item.tag = context.getString(R.string.pickproof_main_del_sum);
        items.add(item);

        ItemId item2 = new ItemId();
        item2.itemId = 2;
        item2.x = R.drawable.icon_security_lock;
        item2.y = R.string.pickproof_btn_lock;
        item2.tag = context.getString(R.string.pickproof_main_lock_sum);
        items.add(item2);

        ItemId item3 = new ItemId();
        item3.itemId = 3;
        item3.x = R.drawable.icon_security_locate;
        item3.y = R.string.pickproof_btn_locate;
        item3.tag = context.getString(R.string.pickproof_main_locate_sum);
        items.add(item3);

        ItemId item4 = new ItemId();
        item4.itemId = 4;
        item4.x = R.drawable.icon_security_pwd;
        item4.y = R.string.pickproof_btn_getpwd;
        item4.tag = context.getString(R.string.pickproof_main_getpwd_sum);
        items.add(item4);

        //初始化下面四个默认按钮
        int i = 0;
        // i tracks the position in items and is incremented for every entry, whether inflated or
        // reused, so the divider test compares it against the last index, 3.
        for (ItemId object : items) {
        	//寻找指定id的组件
            View itemView = bottomLayout.findViewById(object.itemId);
            // An entry is built only when the bottom layout has no view with this id yet; a reused
            // view gets no divider and no extra padding, only its icon and texts refreshed.
            if (itemView == null) {
            	//如果没有此组件，则从XML中加载
                itemView = LayoutInflater.from(context).inflate(R.layout.list_item_pickproof_main, null);
                //为项添加id属性
                itemView.setId(object.itemId);
                //将其添加到底部控件的布局中
                bottomLayout.addView(itemView);
                //如果不是最后一项则添加分割线
                if(i != items.size()-1) {
                	// A full-width strip one dip high in the divider colour, placed after each
                	// entry except the last, so four new entries give three dividers.
                	LinearLayout line = new LinearLayout(context);//线条布局
                	line.setBackgroundColor(context.getResources().getColor(R.color.mainview_btn_line));	//设置线条颜色
                	
                	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, DipToPxUtil.dip2px(context, 1));
                	//添加分割线
                	bottomLayout.addView(line, params);
                }
                // At this density the item's top padding plus 6 pixels is applied to all four
                // sides, e.g. a top padding of 10 gives 16 on every side, replacing any different
                // left, right or bottom padding.
                if (ScreenDensity.isDensityScale200()) {
                    int defaultPadding = itemView.getPaddingTop();
                    defaultPadding += 6;
                    itemView.setPadding(defaultPadding, defaultPadding,
                    		defaultPadding, defaultPadding);
                }
            }
            ((ImageView) itemView.findViewById(R.id.item_icon)).setImageResource(object.x);
            ((TextView) itemView.findViewById(R.id.item_title)).setText(object.y);
            TextView descview = ((TextView) itemView.findViewById(R.id.item_content));
            // Summary strings are parsed as HTML so markup in them is rendered; only non-null text
            // is parsed, and a null tag is passed to setText as it is.
            if (object.tag != null) {
                descview.setText(Html.fromHtml(object.tag));
            } else {
                descview.setText(object.tag);
            }
            i++;
        }

        // add the listeners  
        bottomLayout.findViewById(1).setOnClickListener(new PickproofFarControlListener(this));
        // These lookups rely on the loop above having created or found an entry for each id; entry
        // 2 (lock) gets FarControlCmd1Listener, 3 (locate) Cmd2 and 4 (get password) Cmd3, each
        // numbered one lower than its id.
        bottomLayout.findViewById(2).setOnClickListener(new FarControlCmd1Listener(this));
        bottomLayout.findViewById(3).setOnClickListener(new FarControlCmd2Listener(this));
        bottomLayout.findViewById(4).setOnClickListener(new FarControlCmd3Listener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the help entry before letting the base class finish building the menu.
        HelpActivity.addHelpMenuItem(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onTitleItemClick(View v) {

    }

    @Override
    public void onNavigationItemClick(View v) {
        
    }

    @Override
    public boolean onOptionsItemSelected(TabMenuView.MenuModel menuItem) {
    	// Only the entry with id 99 is handled here, opening help with type 10; every item,
    	// handled or not, is still passed on to the base class.
    	switch(menuItem.getId()) {
    	case 99:
	        HelpActivity.onHelpMenuSelectedWithType(menuItem, this, 10);
	        break;
        }
        return super.onOptionsItemSelected(menuItem);
        
    }

    //恢复Activity时会调用
    @Override
    public void onResume() {
        // The whole status panel is rebuilt on every resume, so changes made on other screens show
        // up when the user comes back.
        super.onResume();
        
        // Finished setup shows the status panel and hides the big button; unfinished setup does
        // the reverse.
        if (settings.isPickproofSetFinish()) { //防盗拔设置完毕
            ((LinearLayout) findViewById(R.id.pf_close)).setVisibility(View.GONE);//隐藏中央“开启防盗拔”大按钮
            ((LinearLayout) findViewById(R.id.pf_open)).setVisibility(View.VISIBLE);//显示防盗拔状态
            final LinearLayout mind = (LinearLayout) findViewById(R.id.pf_main_status_sim);
            
            // With protection on, the SIM row is shown and its text is always the open title; only
            // the lock line depends on the SIM-lock flag.
            if (settings.isPickproof()) { //防盗拔开启
                mind.setVisibility(View.VISIBLE);
                setStatusText.setTextColor(0xff399203);
                setStatusText.setText(R.string.pickproofsettingguidecontent5h); //GREEN
                mindStatusText.setTextColor(0xff777777);                
                mindStatusText.setText(R.string.pickproofmainsimstatusopentitle);
                if (settings.isPickproofSimLock()) { //锁定手机是否开启
                    lockStatusText.setTextColor(0xff399203);
                    lockStatusText.setText(R.string.pickproofsettingguidecontent5h); //GREEN
                } else {
                    lockStatusText.setTextColor(0xffFF0000);
                    lockStatusText.setText(R.string.pickproofmainsimstatusclose);                    
                }
                //显示infobar
                getInfoBarView().setCommonText(R.string.pickproof_main_infobar_open);
                setStatusIcon.setImageResource(R.drawable.list_icon_security_pf);
            } else {  //防盗拔未开启
                // With protection off the SIM row is hidden and every status text gets the
                // 0xffFF0000 colour and closed text, whatever the SIM-lock flag says.
                mind.setVisibility(View.GONE);
                setStatusText.setTextColor(0xffFF0000);
                mindStatusText.setTextColor(0xffFF0000);
                mindStatusText.setText(R.string.pickproofmainsimstatusclosetitle);
                lockStatusText.setTextColor(0xffFF0000);
                lockStatusText.setText(R.string.pickproofmainsimstatusclose);
                setStatusText.setText(R.string.pickproofmainsimstatusclose);
                //显示infobar
                getInfoBarView().setCommonText(R.string.pickproof_main_infobar_close);
                setStatusIcon.setImageResource(R.drawable.list_icon_risk_pf);
             }
            // Runs in both branches, so once setup is finished the bound number is shown whether
            // protection is on or off.
            String phone = settings.getPickproofMobile();//取得要绑定的号码
            phoneStatusText.setText(phone);//用以显示手机号码
        } else {
        	//防盗拔未设置则显示大按钮
            getInfoBarView().setCommonText(R.string.pickproof_main_infobar);
            ((LinearLayout) findViewById(R.id.pf_open)).setVisibility(View.GONE);//隐藏状态显示
            ((LinearLayout) findViewById(R.id.pf_close)).setVisibility(View.VISIBLE);//显示中部“开启防盗盗拔”大按钮
            
            //绑定大按钮
            openButton = (ButtonView) findViewById(R.id.pf_btn_open);
            // The listener is set again on each resume while setup is unfinished; each call
            // replaces the previous listener on the same button.
            openButton.setOnClickListener(new GuideStep1Listener(this));
        }

    }
    
    

    
}
