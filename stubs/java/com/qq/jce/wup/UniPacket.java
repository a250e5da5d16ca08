// Stand-in for the maker's JCE/WUP serialization library (com.qq.jce.wup): own code, written from the callers.
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * A request or reply: request id, servant name and function name, then the named values of
 * UniAttribute.
 */
public class UniPacket extends UniAttribute {
    private int requestId = 0;
    private String servantName = "";
    private String funcName = "";

    public UniPacket() {
    }

    /** Both forms write the same format; the flag is taken for the callers that pass it. */
    public UniPacket(boolean useVersion3) {
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public String getServantName() {
        return servantName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getFuncName() {
        return funcName;
    }

    @Override
    protected void writeFields(JceOutputStream os) {
        // The header sits at tags 2 to 4 beside the values. The library wraps everything in a
        // request packet (request id at tag 4, servant and function names at 5 and 6, encoded
        // values at 7).
        os.write(requestId, 2);
        os.write(servantName, 3);
        os.write(funcName, 4);
        super.writeFields(os);
    }

    @Override
    protected void readFields(JceInputStream is) {
        requestId = is.read(0, 2, true);
        servantName = is.readString(3, true);
        funcName = is.readString(4, true);
        super.readFields(is);
    }
}
