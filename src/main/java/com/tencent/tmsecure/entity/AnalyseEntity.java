/*
 * Holds the cloud's result for one app as three references taken from an AnalyseInfo.
 */
package com.tencent.tmsecure.entity;

import BELNONOR.AnalyseInfo;
import BELNONOR.CloudCheck;
import BELNONOR.FeatureKey;
import BELNONOR.SoftInfo;

/**
 * The cloud's analysis of an app: its key, the verdict and the software details.
 */
public class AnalyseEntity extends BaseEntity {
    public FeatureKey featureKey;
    public CloudCheck cloudCheck;
    public SoftInfo softInfo;

    /**
     * Copies the three references, not the objects, so the entity shares them with info; a null
     * info throws NullPointerException.
     */
    public static AnalyseEntity analyseInfoToAnalyseEntity(AnalyseInfo info) {
        AnalyseEntity entity = new AnalyseEntity();
        entity.featureKey = info.featureKey;
        entity.cloudCheck = info.cloudCheck;
        entity.softInfo = info.softInfo;
        return entity;
    }
}
