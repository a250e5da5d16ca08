/*
 * Describes one entry as a JCE struct at tags 0 to 3: an int id, a name, a description and a list
 * of VirusFeature items. writeTo always writes the id and writes the other three only when they
 * are non-null. readFrom reads the list through the static template cache_vecFeature, a
 * one-element list whose element tells the stream the item type. display and equals cover the same
 * four fields.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * A virus entry newer than the client's base (reply "virusinfos" of getVirusInfos).
 */
public final class VirusInfo extends JceStruct {
    /**
     * Read templates, built on the first read and shared by every instance: a list's single element
     * gives the element type, a struct instance the struct type. A missing tag gives the template
     * back, and the field then keeps its value.
     */
    static ArrayList<VirusFeature> cache_vecFeature;
    public int id = 0;
    public String name = "";
    public String description = "";
    /**
     * Null until set, so tag 3 is left out of a default instance's encoding. An empty list set
     * here is still written.
     */
    public ArrayList<VirusFeature> vecFeature = null;

    public VirusInfo() {
        setId(this.id);
        setName(this.name);
        setDescription(this.description);
        setVecFeature(this.vecFeature);
    }

    public VirusInfo(int id, String name, String description, ArrayList<VirusFeature> vecFeature) {
        setId(id);
        setName(name);
        setDescription(description);
        setVecFeature(vecFeature);
    }

    public final String className() {
        return "BELNONOR.VirusInfo";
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

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final ArrayList<VirusFeature> getVecFeature() {
        return this.vecFeature;
    }

    /**
     * Stores the list reference as given, so later changes to the caller's list show up in what
     * writeTo sends.
     */
    public final void setVecFeature(ArrayList<VirusFeature> vecFeature) {
        this.vecFeature = vecFeature;
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.id, 0);
        if (this.name != null) {
            _os.write(this.name, 1);
        }
        if (this.description != null) {
            _os.write(this.description, 2);
        }
        if (this.vecFeature != null) {
            _os.write(this.vecFeature, 3);
        }
    }

    public final void readFrom(JceInputStream _is) {
        setId(_is.read(this.id, 0, false));
        setName(_is.read(this.name, 1, false));
        setDescription(_is.read(this.description, 2, false));
        // Built on the first read by any instance and then reused. The one VirusFeature it holds
        // only marks the element type for decoding.
        if (cache_vecFeature == null) {
            cache_vecFeature = new ArrayList<VirusFeature>();
            cache_vecFeature.add(new VirusFeature());
        }
        // When tag 3 is missing the stream returns the template itself. The identity check then
        // keeps vecFeature as it was (null on a fresh instance), so the shared static list is not
        // handed out through getVecFeature.
        ArrayList<VirusFeature> vecFeature = _is.read(cache_vecFeature, 3, false);
        if (vecFeature != cache_vecFeature) {
            setVecFeature(vecFeature);
        }
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.id, "id");
        _ds.display(this.name, "name");
        _ds.display(this.description, "description");
        _ds.display(this.vecFeature, "vecFeature");
    }

    public final boolean equals(Object o) {
        VirusInfo virusInfo = (VirusInfo) o;
        return JceUtil.equals(this.id, virusInfo.id)
                && JceUtil.equals(this.name, virusInfo.name)
                && JceUtil.equals(this.description, virusInfo.description)
                && JceUtil.equals(this.vecFeature, virusInfo.vecFeature);
    }
}
