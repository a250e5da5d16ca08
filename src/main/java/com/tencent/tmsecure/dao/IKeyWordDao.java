/*
 * Interface for the keyword list used to flag messages: test a text, read the list, or replace it
 * whole.
 */
package com.tencent.tmsecure.dao;

import java.util.List;

/**
 * The keywords that mark a message for interception.
 */
public interface IKeyWordDao {

    /** Whether the text holds one of the keywords. */
    boolean contains(String text);

    List<String> getAll();

    /** Replaces all keywords. */
    void setAll(List<String> keywords);
}
