/*
 * An unread counter. hasUnread treats only a positive count as unread.
 */
package com.fendaria.qianyou.bean;

public class NotificationInfo {
    public int unread;

    public boolean hasUnread() {
        return unread > 0;
    }
}
