/*
 * Static wrappers over native encrypt, decrypt and password functions, with the library named by
 * library_name loaded first in the static block. The String overload of encrypt converts text and
 * key with getBytes and builds a String from the native bytes. A null key is passed on as a null
 * array.
 */
package com.tencent.tccdb;

import android.content.Context;

import com.tencent.tmsecure.service.TMSApplication;

import unnamed.CallLogDao;

public class TccCryptor
{

    public TccCryptor()
    {
    }

    public static int EndianSwap(int i)
    {
        // Reverses the byte order, so 0x12345678 becomes 0x78563412; >>> keeps the top byte from
        // sign-extending into the result.
        return (0xff000000 & i) >>> 24 | (0xff0000 & i) >>> 8 | i << 24 | (0xff00 & i) << 8;
    }

    public static native byte[] decrypt(Context context, byte abyte0[], byte abyte1[]);

    public static String encrypt(Context context, String s, String s1)
    {
        if(s1 == null)
        {
            byte abyte0[] = null;
            return new String(encrypt(context, s.getBytes(), abyte0));
        }
        byte abyte1[] = s1.getBytes();
        byte abyte2[] = abyte1;
        return new String(encrypt(context, s.getBytes(), abyte2));
    }

    public static native byte[] encrypt(Context context, byte abyte0[], byte abyte1[]);

    public static native byte[] makePassword(Context context, byte abyte0[]);

    // Load the native library named in the environment map
    static 
    {
        String s = TMSApplication.mEnvMap.get("library_name");
        CallLogDao.loader.loadLibrary(TMSApplication.getApplicaionContext(), s);
    }
}
