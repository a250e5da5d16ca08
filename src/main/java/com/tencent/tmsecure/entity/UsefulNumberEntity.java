/*
 * Bean with a name and a number, each reached only through its getter and setter, which store and
 * return without checks.
 */
package com.tencent.tmsecure.entity;

/**
 * A yellow-page entry: a name and its number.
 */
public class UsefulNumberEntity extends BaseEntity {
    private String name;
    private String number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
