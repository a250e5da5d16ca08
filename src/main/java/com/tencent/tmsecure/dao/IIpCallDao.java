/*
 * Interface for persisting the IP-dial settings: which prefix goes in front of outgoing numbers,
 * and which areas and numbers go without it. Each value has a getter and setter pair, except the
 * read-only operator default and the text form of the exception numbers.
 */
package com.tencent.tmsecure.dao;

import java.util.List;

/**
 * Settings of IP dialling: the prefix, where it applies and where not.
 */
public interface IIpCallDao {

    /**
     * The prefix in use, apart from the operator default and the user's own one below.
     */
    String getIpNumber();

    void setIpNumber(String number);

    /** The prefix the operator of the SIM uses by default. */
    String getDefaultIpNumber();

    String getSelfDefineIpNumber();

    void setSelfDefineIpNumber(String number);

    /** How the prefix is applied. */
    int getIpCallMode();

    void setIpCallMode(int mode);

    /** The operator code the settings were made for. */
    int getLastMNOCode();

    void setLastMNOCode(int code);

    /** Province and city of the own number. */
    String[] getMyNumberLocation();

    void setMyNumberLocation(String[] location);

    /** Province and city where no prefix is added. */
    String[] getAreaOutOfUseIpCall();

    void setAreaOutOfUseIpCall(String[] area);

    /** Numbers dialled without prefix. */
    List<?> getNumberOutOfUseIpCall();

    void setNumberOutOfUseIpCall(List<?> numbers);

    /** The same numbers as the dialer's configuration text. */
    String getNumberOutOfUseIpCallString();
}
