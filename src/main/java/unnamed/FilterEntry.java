/*
 * A plain mutable holder passed along the filter chain; every field keeps its Java default (null,
 * 0 or false) until a filter sets it.
 */
package unnamed;

/**
 * One ringing call on its way through the filters: the call, the list it matched (listType), the
 * reason code of the match, its priority and whether it was blocked.
 */
public final class FilterEntry<T> {
    public T entity;
    public int listType;
    public int reason;
    public int priority;
    public boolean blocked;
}
