package com.tencent.qqpimsecure.uilib.model;

public class SimpleAdapterModel {
}
