/*
 * Carries one app's analysis result as a JCE struct: three nested structs at tags 0 to 2 and an
 * int flag at tag 3. readFrom fills each nested field from its own shared static template in tag
 * order. writeTo emits the same tags in ascending order, so the two stay symmetric. The nested
 * fields may be null, but the int is present on the wire every time.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Cloud analysis of one app (reply "vecAnalyseInfo" of getAnalyseInfo): the app's feature key, the
 * safety verdict, the market's software info and whether the client should report the app's features.
 */
public final class AnalyseInfo extends JceStruct {
    /**
     * Read templates, built on the first read and shared by every instance: a list's single element
     * gives the element type, a struct instance the struct type. A missing tag gives the template
     * back, and the field then keeps its value.
     */
    static FeatureKey cache_featureKey;
    /**
     * Like cache_featureKey, these two are null until the first readFrom of any instance and are
     * not cleared afterwards.
     */
    static CloudCheck cache_cloudCheck;
    static SoftInfo cache_softInfo;
    public FeatureKey featureKey = null;
    public CloudCheck cloudCheck = null;
    public SoftInfo softInfo = null;
    /**
     * Zero by default; it is written unconditionally, so a struct built without setting it still
     * sends tag 3 with 0.
     */
    public int report_feature = 0;

    /**
     * The setters receive the field initializers, leaving three null nested structs and
     * report_feature at 0.
     */
    public AnalyseInfo() {
        setFeatureKey(this.featureKey);
        setCloudCheck(this.cloudCheck);
        setSoftInfo(this.softInfo);
        setReport_feature(this.report_feature);
    }

    public AnalyseInfo(FeatureKey featureKey, CloudCheck cloudCheck, SoftInfo softInfo, int report_feature) {
        setFeatureKey(featureKey);
        setCloudCheck(cloudCheck);
        setSoftInfo(softInfo);
        setReport_feature(report_feature);
    }

    public final String className() {
        return "BELNONOR.AnalyseInfo";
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

    public final CloudCheck getCloudCheck() {
        return this.cloudCheck;
    }

    public final void setCloudCheck(CloudCheck cloudCheck) {
        this.cloudCheck = cloudCheck;
    }

    public final SoftInfo getSoftInfo() {
        return this.softInfo;
    }

    public final void setSoftInfo(SoftInfo softInfo) {
        this.softInfo = softInfo;
    }

    public final int getReport_feature() {
        return this.report_feature;
    }

    public final void setReport_feature(int report_feature) {
        this.report_feature = report_feature;
    }

    /**
     * A null nested struct produces no tag, so a receiver cannot tell it apart from one that was
     * never set; tag 3 goes out every time.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.featureKey != null) {
            _os.write(this.featureKey, 0);
        }
        if (this.cloudCheck != null) {
            _os.write(this.cloudCheck, 1);
        }
        if (this.softInfo != null) {
            _os.write(this.softInfo, 2);
        }
        _os.write(this.report_feature, 3);
    }

    public final void readFrom(JceInputStream _is) {
        // Each template is built just before its own tag is read, following the same order as tags
        // 0, 1 and 2.
        if (cache_featureKey == null) {
            cache_featureKey = new FeatureKey();
        }
        FeatureKey featureKey = _is.read(cache_featureKey, 0, false);
        // Only an object distinct from the shared template is stored, so the template itself never
        // ends up in featureKey, cloudCheck or softInfo.
        if (featureKey != cache_featureKey) {
            setFeatureKey(featureKey);
        }
        if (cache_cloudCheck == null) {
            cache_cloudCheck = new CloudCheck();
        }
        CloudCheck cloudCheck = _is.read(cache_cloudCheck, 1, false);
        if (cloudCheck != cache_cloudCheck) {
            setCloudCheck(cloudCheck);
        }
        if (cache_softInfo == null) {
            cache_softInfo = new SoftInfo();
        }
        SoftInfo softInfo = _is.read(cache_softInfo, 2, false);
        if (softInfo != cache_softInfo) {
            setSoftInfo(softInfo);
        }
        // The current report_feature is the default, so an absent tag 3 leaves it as it was, which
        // is 0 for a fresh instance.
        setReport_feature(_is.read(this.report_feature, 3, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.featureKey, "featureKey");
        _ds.display(this.cloudCheck, "cloudCheck");
        _ds.display(this.softInfo, "softInfo");
        _ds.display(this.report_feature, "report_feature");
    }

    /**
     * Equal only when all four fields match under JceUtil.equals, the nested structs and the int
     * flag alike.
     */
    public final boolean equals(Object o) {
        AnalyseInfo analyseInfo = (AnalyseInfo) o;
        return JceUtil.equals(this.featureKey, analyseInfo.featureKey)
                && JceUtil.equals(this.cloudCheck, analyseInfo.cloudCheck)
                && JceUtil.equals(this.softInfo, analyseInfo.softInfo)
                && JceUtil.equals(this.report_feature, analyseInfo.report_feature);
    }
}
