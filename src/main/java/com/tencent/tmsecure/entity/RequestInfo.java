/*
 * Public-field query for one market page; keyWord only matters for searches.
 */
package com.tencent.tmsecure.entity;

/**
 * A market request: the list kind, the window (fetchSize entries from fetchOffset) and, for
 * searches, the key word.
 */
public class RequestInfo extends BaseEntity {
    public int type;
    public int fetchOffset;
    public int fetchSize;
    public String keyWord;
}
