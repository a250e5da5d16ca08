package com.tencent.qqpimsecure.uilib.model;

/**
 * Row type of the plain secure call and SMS log lists; those lists read nothing from it.
 */
public class SimpleAdapterModel {
}
