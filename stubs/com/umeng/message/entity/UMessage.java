// Stand-in for Umeng push SDK: a push message (parsed from the notification's "body" JSON).
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public Map<String, String> extra;
}
