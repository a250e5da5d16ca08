/*
 * Holds the version and timestamp pair that ApkChecker.loadAvrHeader returns.
 */
package com.tencent.tccdb;

public class AvrHeader
{

    public AvrHeader(int i, int j)
    {
        version = i;
        timestamp = j;
    }

    public int version;
    public int timestamp;
}
