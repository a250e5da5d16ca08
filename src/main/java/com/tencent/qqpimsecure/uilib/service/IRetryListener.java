package com.tencent.qqpimsecure.uilib.service;

public interface IRetryListener {
}
