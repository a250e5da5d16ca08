/*
 * Groups a tip's identity, its dialog and a list of commands into one JCE struct at tags 0, 1 and
 * 2. readFrom needs a static template for each: the two nested structs and a one-element CloudCmd
 * list. Each template is built on the first read and reused by all instances. writeTo emits only
 * the non-null fields, in tag order.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * A cloud tip with its commands (reply "cmdinfo" of getUpdatesV2, inside ServerCmdInfo).
 */
public final class CloudInfo extends JceStruct {
    /**
     * Read templates, built on the first read and shared by every instance: a list's single element
     * gives the element type, a struct instance the struct type. A missing tag gives the template
     * back, and the field then keeps its value.
     */
    static CloudBase cache_base;
    static TipsInfo cache_tips;
    /**
     * Built with a single element; this class changes it only when creating it.
     */
    static ArrayList<CloudCmd> cache_cloudcmds;
    public CloudBase base = null;
    public TipsInfo tips = null;
    /**
     * Null until set or read; setCloudcmds stores the caller's list itself rather than a copy, so
     * later changes to that list show up here.
     */
    public ArrayList<CloudCmd> cloudcmds = null;

    /**
     * Starts with all three fields null.
     */
    public CloudInfo() {
        setBase(this.base);
        setTips(this.tips);
        setCloudcmds(this.cloudcmds);
    }

    public CloudInfo(CloudBase base, TipsInfo tips, ArrayList<CloudCmd> cloudcmds) {
        setBase(base);
        setTips(tips);
        setCloudcmds(cloudcmds);
    }

    public final String className() {
        return "BELNONOR.CloudInfo";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final CloudBase getBase() {
        return this.base;
    }

    public final void setBase(CloudBase base) {
        this.base = base;
    }

    public final TipsInfo getTips() {
        return this.tips;
    }

    public final void setTips(TipsInfo tips) {
        this.tips = tips;
    }

    public final ArrayList<CloudCmd> getCloudcmds() {
        return this.cloudcmds;
    }

    public final void setCloudcmds(ArrayList<CloudCmd> cloudcmds) {
        this.cloudcmds = cloudcmds;
    }

    /**
     * Each field is skipped when null, so a fresh CloudInfo writes an empty body with no tags.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.base != null) {
            _os.write(this.base, 0);
        }
        if (this.tips != null) {
            _os.write(this.tips, 1);
        }
        if (this.cloudcmds != null) {
            _os.write(this.cloudcmds, 2);
        }
    }

    public final void readFrom(JceInputStream _is) {
        if (cache_base == null) {
            cache_base = new CloudBase();
        }
        CloudBase base = _is.read(cache_base, 0, false);
        if (base != cache_base) {
            setBase(base);
        }
        if (cache_tips == null) {
            cache_tips = new TipsInfo();
        }
        TipsInfo tips = _is.read(cache_tips, 1, false);
        if (tips != cache_tips) {
            setTips(tips);
        }
        // The element has to be in place before the first read, because it is what tells the
        // stream the element type for tag 2.
        if (cache_cloudcmds == null) {
            cache_cloudcmds = new ArrayList<CloudCmd>();
            cache_cloudcmds.add(new CloudCmd());
        }
        ArrayList<CloudCmd> cloudcmds = _is.read(cache_cloudcmds, 2, false);
        // Storing only a list distinct from the template keeps every CloudInfo from sharing, and
        // then altering, the one template list.
        if (cloudcmds != cache_cloudcmds) {
            setCloudcmds(cloudcmds);
        }
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.base, "base");
        _ds.display(this.tips, "tips");
        _ds.display(this.cloudcmds, "cloudcmds");
    }

    /**
     * Equal only when base, tips and the command lists all match as JceUtil.equals compares them.
     */
    public final boolean equals(Object o) {
        CloudInfo cloudInfo = (CloudInfo) o;
        return JceUtil.equals(this.base, cloudInfo.base)
                && JceUtil.equals(this.tips, cloudInfo.tips)
                && JceUtil.equals(this.cloudcmds, cloudInfo.cloudcmds);
    }
}
