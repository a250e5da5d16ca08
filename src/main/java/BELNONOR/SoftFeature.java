/*
 * Bundles a FeatureKey struct, a list of FeatureItem and two int codes under JCE tags 0 to 3.
 * writeTo skips the key and the list when they are null and always writes requestType and
 * category. readFrom decodes the key and the list through static templates shared by every
 * instance, setting each only when its tag was present. It then reads the two ints with their
 * current values as defaults.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * An app sent for analysis or feature report: its key, feature items, request type and category.
 */
public final class SoftFeature extends JceStruct {
    /**
     * Read templates, built on the first read and shared by every instance: a list's single element
     * gives the element type, a struct instance the struct type. A missing tag gives the template
     * back, and the field then keeps its value.
     */
    static FeatureKey cache_featureKey;
    /**
     * Template for tag 1: a list that holds a single default FeatureItem after the first read.
     */
    static ArrayList<FeatureItem> cache_vecFeatureItem;
    /**
     * Both references start null, so a default instance encodes just tags 2 and 3, each as 0.
     */
    public FeatureKey featureKey = null;
    public ArrayList<FeatureItem> vecFeatureItem = null;
    public int requestType = 0;
    public int category = 0;

    public SoftFeature() {
        setFeatureKey(this.featureKey);
        setVecFeatureItem(this.vecFeatureItem);
        setRequestType(this.requestType);
        setCategory(this.category);
    }

    /**
     * Stores the key and list references as given; no copy is made here.
     */
    public SoftFeature(FeatureKey featureKey, ArrayList<FeatureItem> vecFeatureItem, int requestType, int category) {
        setFeatureKey(featureKey);
        setVecFeatureItem(vecFeatureItem);
        setRequestType(requestType);
        setCategory(category);
    }

    public final String className() {
        return "BELNONOR.SoftFeature";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final FeatureKey getFeatureKey() {
        return this.featureKey;
    }

    public final void setFeatureKey(FeatureKey featureKey) {
        this.featureKey = featureKey;
    }

    public final ArrayList<FeatureItem> getVecFeatureItem() {
        return this.vecFeatureItem;
    }

    public final void setVecFeatureItem(ArrayList<FeatureItem> vecFeatureItem) {
        this.vecFeatureItem = vecFeatureItem;
    }

    public final int getRequestType() {
        return this.requestType;
    }

    public final void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public final int getCategory() {
        return this.category;
    }

    public final void setCategory(int category) {
        this.category = category;
    }

    public final void writeTo(JceOutputStream _os) {
        if (this.featureKey != null) {
            _os.write(this.featureKey, 0);
        }
        if (this.vecFeatureItem != null) {
            _os.write(this.vecFeatureItem, 1);
        }
        _os.write(this.requestType, 2);
        _os.write(this.category, 3);
    }

    public final void readFrom(JceInputStream _is) {
        // A bare FeatureKey, not a list, serves as the template for the struct at tag 0.
        if (cache_featureKey == null) {
            cache_featureKey = new FeatureKey();
        }
        FeatureKey featureKey = _is.read(cache_featureKey, 0, false);
        // If the stream lacks tag 0, the template comes back and featureKey keeps its prior value
        // rather than pointing at the shared template. For a fresh instance that prior value is
        // null.
        if (featureKey != cache_featureKey) {
            setFeatureKey(featureKey);
        }
        if (cache_vecFeatureItem == null) {
            cache_vecFeatureItem = new ArrayList<FeatureItem>();
            cache_vecFeatureItem.add(new FeatureItem());
        }
        ArrayList<FeatureItem> vecFeatureItem = _is.read(cache_vecFeatureItem, 1, false);
        // The same identity rule applies to tag 1: only a list actually read from the stream
        // replaces the field.
        if (vecFeatureItem != cache_vecFeatureItem) {
            setVecFeatureItem(vecFeatureItem);
        }
        // The ints follow the two objects so the tags stay ascending, matching writeTo.
        setRequestType(_is.read(this.requestType, 2, false));
        setCategory(_is.read(this.category, 3, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.featureKey, "featureKey");
        _ds.display(this.vecFeatureItem, "vecFeatureItem");
        _ds.display(this.requestType, "requestType");
        _ds.display(this.category, "category");
    }

    /**
     * Matches when the key, the items, requestType and category all compare equal by JceUtil.
     */
    public final boolean equals(Object o) {
        SoftFeature softFeature = (SoftFeature) o;
        return JceUtil.equals(this.featureKey, softFeature.featureKey)
                && JceUtil.equals(this.vecFeatureItem, softFeature.vecFeatureItem)
                && JceUtil.equals(this.requestType, softFeature.requestType)
                && JceUtil.equals(this.category, softFeature.category);
    }
}
