/*
 * A flat JCE struct of two ints and two strings at tags 0 to 3, with no nested types and so no
 * templates. readFrom passes each field's current value as the default, so only tags present in
 * the stream overwrite it.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A software category (reply "categorys" of getCategoryList): id, name, number of apps and icon.
 */
public final class Category extends JceStruct {
    public int id = 0;
    public String name = "";
    public int count = 0;
    public String icon = "";

    /**
     * Runs the initializers through the setters: id and count become 0, name and icon empty.
     */
    public Category() {
        setId(this.id);
        setName(this.name);
        setCount(this.count);
        setIcon(this.icon);
    }

    public Category(int id, String name, int count, String icon) {
        setId(id);
        setName(name);
        setCount(count);
        setIcon(icon);
    }

    public final String className() {
        return "BELNONOR.Category";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * The ints are written every time; name and icon only when non-null, so a null string leaves
     * its tag out of the output.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.id, 0);
        if (this.name != null) {
            _os.write(this.name, 1);
        }
        _os.write(this.count, 2);
        if (this.icon != null) {
            _os.write(this.icon, 3);
        }
    }

    /**
     * Reads in tag order 0 to 3, the same order in which writeTo emits them.
     */
    public final void readFrom(JceInputStream _is) {
        setId(_is.read(this.id, 0, false));
        setName(_is.read(this.name, 1, false));
        setCount(_is.read(this.count, 2, false));
        setIcon(_is.read(this.icon, 3, false));
    }

    /**
     * Appends each field with its name to the builder at indentation depth _level, in tag order.
     */
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.id, "id");
        _ds.display(this.name, "name");
        _ds.display(this.count, "count");
        _ds.display(this.icon, "icon");
    }

    /**
     * Equal only when id, name, count and icon all match, so two categories with the same id but
     * different counts are not equal.
     */
    public final boolean equals(Object o) {
        Category category = (Category) o;
        return JceUtil.equals(this.id, category.id)
                && JceUtil.equals(this.name, category.name)
                && JceUtil.equals(this.count, category.count)
                && JceUtil.equals(this.icon, category.icon);
    }
}
