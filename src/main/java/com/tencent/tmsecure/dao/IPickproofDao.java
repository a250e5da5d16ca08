/*
 * Plain getter and setter pairs for the two anti-theft values kept between runs.
 */
package com.tencent.tmsecure.dao;

/**
 * Anti-theft state: whether it is on and the IMSI of the owner's SIM, against which a changed
 * SIM is detected.
 */
public interface IPickproofDao {

    boolean isEnabled();

    void setEnabled(boolean enabled);

    String getImsi();

    void setImsi(String imsi);
}
