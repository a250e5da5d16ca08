package com.tencent.tmsecure.entity;

/**
 * A multimedia message; its body is the text part.
 */
public class MmsEntity extends SmsEntity {
}
