/*
 * Pairs a short feature id with its text content for the Jce wire format, under tags 0 and 1.
 * writeTo always writes the id and writes the content only when it is non-null.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * One feature of an app: feature id and content.
 */
public final class FeatureItem extends JceStruct {
    /**
     * A short, so the constructor and setter need a cast from an int value, e.g. new
     * FeatureItem((short) 3, text).
     */
    public short id = 0;
    public String content = "";

    public FeatureItem() {
        setId(this.id);
        setContent(this.content);
    }

    public FeatureItem(short id, String content) {
        setId(id);
        setContent(content);
    }

    public final String className() {
        return "BELNONOR.FeatureItem";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final short getId() {
        return this.id;
    }

    public final void setId(short id) {
        this.id = id;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.id, 0);
        if (this.content != null) {
            _os.write(this.content, 1);
        }
    }

    /**
     * Each field falls back to its current value, so an item read from a stream without tag 1
     * keeps its old content.
     */
    public final void readFrom(JceInputStream _is) {
        setId(_is.read(this.id, 0, false));
        setContent(_is.read(this.content, 1, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.id, "id");
        _ds.display(this.content, "content");
    }

    /**
     * The argument must be a FeatureItem. Ids are compared by value and content through
     * JceUtil.equals.
     */
    public final boolean equals(Object o) {
        FeatureItem featureItem = (FeatureItem) o;
        return JceUtil.equals(this.id, featureItem.id)
                && JceUtil.equals(this.content, featureItem.content);
    }
}
