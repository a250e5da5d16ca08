/*
 * Wraps a single list of STMatchRule under tag 0 for JCE encoding. writeTo omits the list when it
 * is null, and readFrom decodes through the shared static template, replacing the field only when
 * the tag was present.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Traffic SMS templates (reply "traffictemplate" of getTrafficTemplate).
 */
public final class STTrafficTemplate extends JceStruct {
    /**
     * Read templates, built on the first read and shared by every instance: a list's single element
     * gives the element type, a struct instance the struct type. A missing tag gives the template
     * back, and the field then keeps its value.
     */
    static ArrayList<STMatchRule> cache_matchRules;
    /**
     * Null by default, so an instance built with the no-arg constructor writes nothing at all, and
     * a read with tag 0 absent leaves it null.
     */
    public ArrayList<STMatchRule> matchRules = null;

    public STTrafficTemplate() {
        setMatchRules(this.matchRules);
    }

    public STTrafficTemplate(ArrayList<STMatchRule> matchRules) {
        setMatchRules(matchRules);
    }

    public final String className() {
        return "BELNONOR.STTrafficTemplate";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final ArrayList<STMatchRule> getMatchRules() {
        return this.matchRules;
    }

    public final void setMatchRules(ArrayList<STMatchRule> matchRules) {
        this.matchRules = matchRules;
    }

    public final void writeTo(JceOutputStream _os) {
        if (this.matchRules != null) {
            _os.write(this.matchRules, 0);
        }
    }

    public final void readFrom(JceInputStream _is) {
        if (cache_matchRules == null) {
            cache_matchRules = new ArrayList<STMatchRule>();
            cache_matchRules.add(new STMatchRule());
        }
        ArrayList<STMatchRule> matchRules = _is.read(cache_matchRules, 0, false);
        // The comparison is by identity. Getting the template itself back means tag 0 was absent,
        // and the field must not be set to the shared template that every instance reuses.
        if (matchRules != cache_matchRules) {
            setMatchRules(matchRules);
        }
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.matchRules, "matchRules");
    }

    public final boolean equals(Object o) {
        STTrafficTemplate sTTrafficTemplate = (STTrafficTemplate) o;
        return JceUtil.equals(this.matchRules, sTTrafficTemplate.matchRules);
    }
}
