package com.tencent.qqpimsecure.uilib.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.tmsecure.entity.PluginEntity;
import com.tencent.tmsecure.service.TMSApplication;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.PluginManager;

import java.util.List;

/**
 * The screen of a plugin, known by its key; startActivity opens it for a plugin key and an
 * activity type (the desktop grid and the plugin controller use it).
 */
public class PluginActivity extends BaseUIActivity {
    public static final String EXTRA_PLUGIN_KEY = "plugin_key";
    public static final String EXTRA_TYPE = "plugin_type";
    public static final String EXTRA_FROM_DESKTOP = "from_desktop";

    public static void startActivity(int pluginKey, int type, boolean fromDesktop) {
        Context context = TMSApplication.getApplicaionContext();
        Intent intent = new Intent(context, PluginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_PLUGIN_KEY, pluginKey);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_FROM_DESKTOP, fromDesktop);
        context.startActivity(intent);
    }

    @Override
    public int getInfoBarType() {
        return 0;
    }

    /**
     * Shows the plugin's logo; an unknown key shows nothing.
     */
    @Override
    public View getMainView(LayoutInflater inflater) {
        ImageView logo = new ImageView(this);
        logo.setScaleType(ImageView.ScaleType.CENTER);
        PluginManager manager = ManagerCreator.getManager(PluginManager.class);
        PluginEntity entity = manager.getPluginByKey(getIntent().getIntExtra(EXTRA_PLUGIN_KEY, -1));
        if (entity != null) {
            logo.setImageDrawable(manager.getPluginLogo(entity));
        }
        return logo;
    }

    @Override
    public List<ButtonModel> getNavigationBarButtonList() {
        return null;
    }

    @Override
    public void onTitleItemClick(View view) {
    }
}
