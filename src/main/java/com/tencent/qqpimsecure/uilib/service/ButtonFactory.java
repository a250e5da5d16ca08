package com.tencent.qqpimsecure.uilib.service;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the title and tab button factories: collects ButtonModels in mButtonList.
 */
public class ButtonFactory {
    protected List<ButtonModel> mButtonList = new ArrayList<ButtonModel>();

    protected void add(int id, int icon, int iconFocus, int text, int messageNum, int style) {
        mButtonList.add(new ButtonModel(id, icon, iconFocus, text, messageNum, style));
    }
}
