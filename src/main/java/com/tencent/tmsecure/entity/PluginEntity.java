/*
 * Public-field record of one plugin; key is an int, as a Java hash code is.
 */
package com.tencent.tmsecure.entity;

/**
 * A plugin: the package it comes in, its name and its key (the hash of the package name).
 */
public class PluginEntity extends BaseEntity {
    public int key;
    public String name;
    public String packageName;
}
