/*
 * Wraps a native APK checking object referred to by an int handle. The constructor creates it,
 * instance methods pass the handle to static native functions, and finalize deletes it. The static
 * block must first load the native library named by the library_name entry of the environment map.
 * Lookups return results through an AtomicReference filled by native code; status 0 means success,
 * and any other status turns into null.
 */
package com.tencent.tccdb;

import BELNONOR.VirusInfo;

import android.content.Context;

import com.tencent.tmsecure.service.TMSApplication;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.CallLogDao;

public class ApkChecker
{

    public ApkChecker(android.content.Context context)
    {
        nativeHandle = 0;
        nativeHandle = newObject(context);
        // A zero handle means native creation failed; it is reported as OutOfMemoryError so no
        // unusable checker is returned.
        if(nativeHandle == 0)
            throw new OutOfMemoryError();
        else
            return;
    }

    private static native int checkApk(int i, String s, AtomicReference<CheckVirusResult> atomicreference);

    private static native void deleteObject(int i);

    private static native void freeApkChecker(int i);

    private static native int initApkChecker(int i, String s);

    public static String loadApkInfo(android.content.Context context, String s)
    {
        AtomicReference<String> atomicreference = new AtomicReference<>();
        // A nonzero status yields null, and so does success with nothing stored in the reference.
        if(nativeLoadApkInfo(context, s, atomicreference) == 0)
            return atomicreference.get();
        else
            return null;
    }

    public static AvrHeader loadAvrHeader(android.content.Context context, String s)
    {
        AtomicReference<AvrHeader> atomicreference = new AtomicReference<>();
        if(nativeLoadAvrFileHeader(context, s, atomicreference) == 0)
            return atomicreference.get();
        else
            return null;
    }

    private static native int nativeLoadApkInfo(android.content.Context context, String s, AtomicReference<String> atomicreference);

    private static native int nativeLoadAvrFileHeader(android.content.Context context, String s, AtomicReference<AvrHeader> atomicreference);

    private static native int newObject(android.content.Context context);

    private static native int reloadModule(int i, String s);

    private static native int updateBase(int i, ArrayList<VirusInfo> arraylist);

    public CheckVirusResult checkApk(String s)
    {
        AtomicReference<CheckVirusResult> atomicreference = new AtomicReference<>();
        if(checkApk(nativeHandle, s, atomicreference) == 0)
            return atomicreference.get();
        else
            return null;
    }

    @Override
    protected void finalize()
    {
        // Deletion is skipped for a zero handle; freeApkChecker calls a separate native function
        // and does not clear the handle.
        if(nativeHandle != 0)
        {
            deleteObject(nativeHandle);
        }
    }

    public void freeApkChecker()
    {
        freeApkChecker(nativeHandle);
    }

    /**
     * Returns the native status code unchanged, as reloadModule and updateBase also do.
     */
    public int initApkChecker(String s)
    {
        return initApkChecker(nativeHandle, s);
    }

    public int reloadModule(String s)
    {
        return reloadModule(nativeHandle, s);
    }

    public int updateBase(ArrayList<VirusInfo> arraylist)
    {
        return updateBase(nativeHandle, arraylist);
    }

    // Load the native library named in the environment map
    static 
    {
        String s = TMSApplication.mEnvMap.get("library_name");
        CallLogDao.loader.loadLibrary(TMSApplication.getApplicaionContext(), s);
    }

    private int nativeHandle;
}
