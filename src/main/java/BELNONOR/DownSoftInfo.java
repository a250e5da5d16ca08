/*
 * Describes one download as a Jce struct: a nested SoftKey at tag 0, then six numbers at tags 1 to
 * 6, of which nSuccess is a byte and the rest are ints. writeTo always writes the numbers and
 * writes the key only when it is set. readFrom decodes the key through a shared SoftKey template
 * and reads the numbers with their current values as fallback. Lists of these records travel
 * inside DownInfo.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * One download: market ids of the app, success flag, size and average speed.
 */
public final class DownSoftInfo extends JceStruct {
    /**
     * Read templates, built on the first read and shared by every instance: a list's single element
     * gives the element type, a struct instance the struct type. A missing tag gives the template
     * back, and the field then keeps its value.
     */
    static SoftKey cache_softkey;
    /**
     * Null by default, so a fresh record written as it is has no tag 0 and starts at tag 1.
     */
    public SoftKey softkey = null;
    public int nProductId = 0;
    public int nSoftId = 0;
    public int nFileId = 0;
    /**
     * Kept as a byte. The constructor and setter take a byte, so an int flag needs an explicit
     * cast, e.g. (byte) 1.
     */
    public byte nSuccess = 0;
    public int nDownSize = 0;
    public int nAvgSpeed = 0;

    /**
     * The setters get the initialisers, so softkey stays null and all six numbers are 0.
     */
    public DownSoftInfo() {
        setSoftkey(this.softkey);
        setNProductId(this.nProductId);
        setNSoftId(this.nSoftId);
        setNFileId(this.nFileId);
        setNSuccess(this.nSuccess);
        setNDownSize(this.nDownSize);
        setNAvgSpeed(this.nAvgSpeed);
    }

    public DownSoftInfo(SoftKey softkey, int nProductId, int nSoftId, int nFileId, byte nSuccess, int nDownSize, int nAvgSpeed) {
        setSoftkey(softkey);
        setNProductId(nProductId);
        setNSoftId(nSoftId);
        setNFileId(nFileId);
        setNSuccess(nSuccess);
        setNDownSize(nDownSize);
        setNAvgSpeed(nAvgSpeed);
    }

    public final String className() {
        return "BELNONOR.DownSoftInfo";
    }

    /**
     * Null comes back only if the superclass refuses cloning while assertions are disabled.
     */
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final SoftKey getSoftkey() {
        return this.softkey;
    }

    public final void setSoftkey(SoftKey softkey) {
        this.softkey = softkey;
    }

    public final int getNProductId() {
        return this.nProductId;
    }

    public final void setNProductId(int nProductId) {
        this.nProductId = nProductId;
    }

    public final int getNSoftId() {
        return this.nSoftId;
    }

    public final void setNSoftId(int nSoftId) {
        this.nSoftId = nSoftId;
    }

    public final int getNFileId() {
        return this.nFileId;
    }

    public final void setNFileId(int nFileId) {
        this.nFileId = nFileId;
    }

    public final byte getNSuccess() {
        return this.nSuccess;
    }

    public final void setNSuccess(byte nSuccess) {
        this.nSuccess = nSuccess;
    }

    public final int getNDownSize() {
        return this.nDownSize;
    }

    public final void setNDownSize(int nDownSize) {
        this.nDownSize = nDownSize;
    }

    public final int getNAvgSpeed() {
        return this.nAvgSpeed;
    }

    public final void setNAvgSpeed(int nAvgSpeed) {
        this.nAvgSpeed = nAvgSpeed;
    }

    /**
     * Numbers have no null case, so tags 1 to 6 are always written and only tag 0 can be missing.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.softkey != null) {
            _os.write(this.softkey, 0);
        }
        _os.write(this.nProductId, 1);
        _os.write(this.nSoftId, 2);
        _os.write(this.nFileId, 3);
        _os.write(this.nSuccess, 4);
        _os.write(this.nDownSize, 5);
        _os.write(this.nAvgSpeed, 6);
    }

    public final void readFrom(JceInputStream _is) {
        // Built once, on the first readFrom of any DownSoftInfo, and reused after that as the type
        // template for tag 0.
        if (cache_softkey == null) {
            cache_softkey = new SoftKey();
        }
        SoftKey softkey = _is.read(cache_softkey, 0, false);
        // Only a result other than the template is stored, which keeps the shared object out of
        // this record, so no caller can alter it through getSoftkey.
        if (softkey != cache_softkey) {
            setSoftkey(softkey);
        }
        // Each number falls back to its current value, so a missing tag keeps the old number
        // instead of resetting it to 0.
        setNProductId(_is.read(this.nProductId, 1, false));
        setNSoftId(_is.read(this.nSoftId, 2, false));
        setNFileId(_is.read(this.nFileId, 3, false));
        setNSuccess(_is.read(this.nSuccess, 4, false));
        setNDownSize(_is.read(this.nDownSize, 5, false));
        setNAvgSpeed(_is.read(this.nAvgSpeed, 6, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.softkey, "softkey");
        _ds.display(this.nProductId, "nProductId");
        _ds.display(this.nSoftId, "nSoftId");
        _ds.display(this.nFileId, "nFileId");
        _ds.display(this.nSuccess, "nSuccess");
        _ds.display(this.nDownSize, "nDownSize");
        _ds.display(this.nAvgSpeed, "nAvgSpeed");
    }

    /**
     * The argument must be a DownSoftInfo. The nested SoftKey is compared through JceUtil.equals
     * and the numbers by value, in tag order.
     */
    public final boolean equals(Object o) {
        DownSoftInfo downSoftInfo = (DownSoftInfo) o;
        return JceUtil.equals(this.softkey, downSoftInfo.softkey)
                && JceUtil.equals(this.nProductId, downSoftInfo.nProductId)
                && JceUtil.equals(this.nSoftId, downSoftInfo.nSoftId)
                && JceUtil.equals(this.nFileId, downSoftInfo.nFileId)
                && JceUtil.equals(this.nSuccess, downSoftInfo.nSuccess)
                && JceUtil.equals(this.nDownSize, downSoftInfo.nDownSize)
                && JceUtil.equals(this.nAvgSpeed, downSoftInfo.nAvgSpeed);
    }
}
