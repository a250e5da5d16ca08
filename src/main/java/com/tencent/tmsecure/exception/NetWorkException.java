/*
 * Checked exception carrying a numeric error code with its message; the message also goes to
 * Exception.
 */
package com.tencent.tmsecure.exception;

public class NetWorkException extends Exception
{

    private int    errCode;

    private String errMsg;

    public NetWorkException(int errorCode, String errormsg)
    {
        super(errormsg);
        errCode = errorCode;
        errMsg = errormsg;
    }

    public int getErrCode()
    {
        return errCode;
    }

    public String getErrMsg()
    {
        return errMsg;
    }

}
