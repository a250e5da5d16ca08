/*
 * Holds one int, number, set at construction and publicly mutable.
 */
package com.tencent.tccdb;

public class Ret
{

    public Ret(int i)
    {
        number = i;
    }

    public int number;
}
