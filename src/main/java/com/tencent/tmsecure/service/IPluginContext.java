/*
 * Gives plugin code its Context, Resources, AssetManager and a layout inflater through one
 * interface; the nested inflater mirrors Android's two inflate overloads, without and with
 * attachToRoot.
 */
package com.tencent.tmsecure.service;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public interface IPluginContext {
    public interface ILayoutInflater {

        public View inflate(int resource, ViewGroup root);

        public View inflate(int resource, ViewGroup root, boolean attachToRoot);
    }

    public Context getContext();

    public Resources getResources();

    public AssetManager getAssertManager();

    public ILayoutInflater getLayoutInflater();

}
