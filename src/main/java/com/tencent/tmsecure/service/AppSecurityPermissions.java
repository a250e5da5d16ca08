/*
 * Collects the permission names an app requests, either from an installed package or from a parsed
 * archive object, and groups their labels through the PackageManager. Both constructors only fill
 * the requested list. getPermissions does the lookups anew on each call and keys its result by
 * group name, and getGroupLabel turns such a key into display text. A package that can't be read
 * leaves the list empty, so getPermissions then returns an empty map.
 */
package com.tencent.tmsecure.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The permissions an app requests, sorted into permission groups with their labels.
 */
public class AppSecurityPermissions {
    /** Key of the permissions that belong to no group; its label is null. */
    private static final String NO_GROUP = "";

    private final PackageManager packageManager;
    /**
     * Names in the order the package lists them; a name listed twice is added twice and shows
     * twice in getPermissions' text.
     */
    private final List<String> requested = new ArrayList<String>();

    /**
     * For an installed package.
     */
    public AppSecurityPermissions(Context context, String packageName) {
        packageManager = context.getPackageManager();
        try {
            // GET_PERMISSIONS is needed for requestedPermissions to be filled; it stays null for a
            // package that requests none.
            PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String name : info.requestedPermissions) {
                    requested.add(name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // an unknown package requests nothing
        }
    }

    /**
     * For a package parsed from an archive: reads its requestedPermissions list.
     */
    public AppSecurityPermissions(Context context, Object parsedPackage) {
        packageManager = context.getPackageManager();
        try {
            // Reads a public field named requestedPermissions by reflection. A missing field, an
            // access error or a null parsedPackage all end in the catch, leaving the list empty.
            Object list = parsedPackage.getClass().getField("requestedPermissions").get(parsedPackage);
            // A value that is not a List is ignored; null entries are skipped, and the others
            // become text through toString.
            if (list instanceof List) {
                for (Object name : (List<?>) list) {
                    if (name != null) {
                        requested.add(name.toString());
                    }
                }
            }
        } catch (Exception e) {
            // a package without the field requests nothing
        }
    }

    /**
     * Group name to the labels of the requested permissions in it, joined by ", ". With
     * dangerous true only the dangerous permissions count, otherwise only the others.
     */
    public Map<String, String> getPermissions(boolean dangerous) {
        Map<String, String> groups = new LinkedHashMap<String, String>();
        for (String name : requested) {
            PermissionInfo info;
            try {
                // Permissions the system does not know, such as ones defined by an app that is not
                // installed, are left out.
                info = packageManager.getPermissionInfo(name, 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            // Only the base protection level counts, so flag bits above PROTECTION_MASK_BASE don't
            // change the test; a dangerous level with extra flags still counts as dangerous.
            boolean isDangerous = (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE)
                    == PermissionInfo.PROTECTION_DANGEROUS;
            if (isDangerous != dangerous) {
                continue;
            }
            // Permissions without a group share the NO_GROUP key, which getGroupLabel maps back to
            // null.
            String group = info.group == null ? NO_GROUP : info.group;
            CharSequence label = info.loadLabel(packageManager);
            // Falls back to the permission name when there is no label.
            String text = label == null ? name : label.toString();
            // Labels are appended in request order, and the LinkedHashMap keeps groups in the
            // order first met; two labels A then B in one group give "A, B".
            String old = groups.get(group);
            groups.put(group, old == null ? text : old + ", " + text);
        }
        return groups;
    }

    /**
     * The label of a group key from getPermissions; null for permissions in no group.
     */
    public String getGroupLabel(String group) {
        // A null key and the NO_GROUP key both give null.
        if (group == null || NO_GROUP.equals(group)) {
            return null;
        }
        try {
            // Unknown groups and groups without a label fall back to the raw key.
            CharSequence label = packageManager.getPermissionGroupInfo(group, 0).loadLabel(packageManager);
            return label == null ? group : label.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return group;
        }
    }
}
