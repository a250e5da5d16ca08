/*
 * Carries one command id at tag 0 and its raw byte parameter at tag 1; this struct passes the
 * parameter through without interpreting it.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * One cloud command: its id (200 is a software update whose param holds a UniAttribute with
 * "cloudcmd" = SoftUpdateInfo) and its encoded parameter.
 */
public final class CloudCmd extends JceStruct {
    public int cmdid = 0;
    /**
     * Null until set or read; setParam stores the array itself and getParam returns that same
     * array, so a caller who changes it changes this command.
     */
    public byte[] param = null;

    public CloudCmd() {
        setCmdid(this.cmdid);
        setParam(this.param);
    }

    public CloudCmd(int cmdid, byte[] param) {
        setCmdid(cmdid);
        setParam(param);
    }

    public final String className() {
        return "BELNONOR.CloudCmd";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final int getCmdid() {
        return this.cmdid;
    }

    public final void setCmdid(int cmdid) {
        this.cmdid = cmdid;
    }

    public final byte[] getParam() {
        return this.param;
    }

    public final void setParam(byte[] param) {
        this.param = param;
    }

    /**
     * cmdid is written every time; a null param omits tag 1.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.cmdid, 0);
        if (this.param != null) {
            _os.write(this.param, 1);
        }
    }

    /**
     * The current param is the default, so an absent tag 1 leaves it null on a fresh instance.
     */
    public final void readFrom(JceInputStream _is) {
        setCmdid(_is.read(this.cmdid, 0, false));
        setParam(_is.read(this.param, 1, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.cmdid, "cmdid");
        _ds.display(this.param, "param");
    }

    /**
     * Equal only when cmdid matches and JceUtil.equals accepts the two byte arrays.
     */
    public final boolean equals(Object o) {
        CloudCmd cloudCmd = (CloudCmd) o;
        return JceUtil.equals(this.cmdid, cloudCmd.cmdid)
                && JceUtil.equals(this.param, cloudCmd.param);
    }
}
