/*
 * Holds three ints that go out as JCE tags 0, 1 and 2, in the order type, start, num, and readFrom
 * reads them back in the same order with the same tags. For example new HotWordReqInfo(1, 0, 20)
 * writes 1 at tag 0, 0 at tag 1 and 20 at tag 2. Each field is read as optional, so a reply with a
 * tag missing leaves that field at its prior value, which is 0 on a new instance.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Hot search words request (request "hotwordreq" of getHotWord): type, first word, word count.
 */
public final class HotWordReqInfo extends JceStruct {
    public int type = 0;
    public int start = 0;
    public int num = 0;

    public HotWordReqInfo() {
        setType(this.type);
        setStart(this.start);
        setNum(this.num);
    }

    public HotWordReqInfo(int type, int start, int num) {
        setType(type);
        setStart(start);
        setNum(num);
    }

    public final String className() {
        return "BELNONOR.HotWordReqInfo";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getStart() {
        return this.start;
    }

    public final void setStart(int start) {
        this.start = start;
    }

    public final int getNum() {
        return this.num;
    }

    public final void setNum(int num) {
        this.num = num;
    }

    /**
     * Ints are always written, even when 0, since they have no null case to skip.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        _os.write(this.start, 1);
        _os.write(this.num, 2);
    }

    /**
     * The third argument false makes each tag optional: a missing tag returns the passed-in
     * current value instead of failing.
     */
    public final void readFrom(JceInputStream _is) {
        setType(_is.read(this.type, 0, false));
        setStart(_is.read(this.start, 1, false));
        setNum(_is.read(this.num, 2, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.start, "start");
        _ds.display(this.num, "num");
    }

    public final boolean equals(Object o) {
        HotWordReqInfo hotWordReqInfo = (HotWordReqInfo) o;
        return JceUtil.equals(this.type, hotWordReqInfo.type)
                && JceUtil.equals(this.start, hotWordReqInfo.start)
                && JceUtil.equals(this.num, hotWordReqInfo.num);
    }
}
