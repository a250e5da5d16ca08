/*
 * Built from the second and third fields of the rule file's first line; callers receive a fresh
 * copy.
 */
package com.tencent.tccdb;

/**
 * Header of the SMS rule file: its version and its time in seconds.
 */
public class RuleFileHeader
{

    public RuleFileHeader(int version, long time)
    {
        this.version = version;
        this.time = time;
    }

    public int version;
    public long time;
}
