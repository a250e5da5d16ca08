package com.tencent.qqpimsecure.uilib.model;

public class PreferenceAdapterModel {
}
