package com.tencent.qqpimsecure.uilib.service;

public class BubbleTipsManager {
}
