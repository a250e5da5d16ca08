/*
 * Passes text to a native matcher and returns the string it writes into an AtomicReference;
 * match(char) first wraps the character in a one-character string. The native status is ignored,
 * so the result is null whenever nothing was stored. The static block loads the native library
 * named by library_name before any use.
 */
package com.tencent.tccdb;

import android.content.Context;

import com.tencent.tmsecure.service.TMSApplication;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.CallLogDao;

public class PinyinMatch
{

    public PinyinMatch(Context context)
    {
        instance = -1;
        newObject(context);
    }

    private static native int native_match(String s, AtomicReference<String> atomicreference);

    private static native int newObject(Context context);

    public String match(char c)
    {
        String s = new String(new char[] {
            c
        });
        AtomicReference<String> atomicreference = new AtomicReference<>();
        native_match(s, atomicreference);
        return atomicreference.get();
    }

    public String match(String s)
    {
        AtomicReference<String> atomicreference = new AtomicReference<>();
        native_match(s, atomicreference);
        return atomicreference.get();
    }

    // Load the native library named in the environment map
    static 
    {
        String s = TMSApplication.mEnvMap.get("library_name");
        CallLogDao.loader.loadLibrary(TMSApplication.getApplicaionContext(), s);
    }

    private int instance;
}
