package com.tencent.qqpimsecure.uilib.common;

public class DipToPxUtil {
}
