/*
 * Each setter sets one public field, so a report is built by calling them in any order; event
 * takes one of five names, image events and video events.
 */
package com.fendaria.qianyou.bean;

/**
 * One ad event sent to the server.
 */
public class AdvertReport {
    public enum EventType {ImageShow, ImageClick, VideoStart, VideoEnd, VideoClick}

    public int plan_id;
    public String uuid;
    public EventType event;
    public int client;
    public String type;

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setEvent(EventType event) {
        this.event = event;
    }

    public void setClient(int client) {
        this.client = client;
    }

    public void setType(String type) {
        this.type = type;
    }
}
