/*
 * Result of ApkChecker.checkApk: a type code plus a name and description, copied on construction.
 */
package com.tencent.tccdb;

public class CheckVirusResult
{

    public CheckVirusResult(int i, String s, String s1)
    {
        type = i;
        name = new String(s);
        description = new String(s1);
    }

    public String description;
    public String name;
    public int type;
}
