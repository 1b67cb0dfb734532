/*
 * Name and description of one app permission.
 */
package com.lansalix.ad.bean;

public class AppPermission {
    public String name;
    public String desc;
}
