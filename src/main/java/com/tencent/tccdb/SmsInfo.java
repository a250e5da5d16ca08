/*
 * Plain holder of one message's sender address and body, both public and changeable after
 * construction.
 */
package com.tencent.tccdb;

/**
 * One SMS as the checkers see it: sender address and body.
 */
public class SmsInfo
{

    public SmsInfo(String address, String body)
    {
        this.address = address;
        this.body = body;
    }

    public String address;
    public String body;
}
