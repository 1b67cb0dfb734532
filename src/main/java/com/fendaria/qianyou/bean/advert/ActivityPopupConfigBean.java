/*
 * Keeps five popup lists, one per page, each with its own cursor. nextPopup advances the cursor
 * that matches the key and returns the entry under it, wrapping back to the start at the end of
 * the list. Cursors can be restored through the setters, so a rotation can go on from an earlier
 * position instead of starting over.
 */
package com.fendaria.qianyou.bean.advert;

import java.util.List;

/**
 * Activity popups per page, each page's list used in turn from its saved index.
 */
public class ActivityPopupConfigBean {
    public List<FloatBean> popup_home;
    public List<FloatBean> popup_hot;
    public List<FloatBean> popup_gift;
    public List<FloatBean> popup_game;
    public List<FloatBean> popup_mine;
    /**
     * Each cursor starts at -1 so the first step, (-1 + 1) % size, picks entry 0. A restored value
     * must be -1 or more, because Java's % keeps the sign of a negative left side.
     */
    public int indexHome = -1;
    public int indexHot = -1;
    public int indexGift = -1;
    public int indexGame = -1;
    public int indexMine = -1;

    public void setIndexHome(int indexHome) {
        this.indexHome = indexHome;
    }

    public void setIndexHot(int indexHot) {
        this.indexHot = indexHot;
    }

    public void setIndexGift(int indexGift) {
        this.indexGift = indexGift;
    }

    public void setIndexGame(int indexGame) {
        this.indexGame = indexGame;
    }

    public void setIndexMine(int indexMine) {
        this.indexMine = indexMine;
    }

    /**
     * Next popup for the key ("popup_home", "popup_hot", "popup_gift", "popup_game",
     * "popup_mine"), or null when that page has none.
     */
    public FloatBean nextPopup(String key) {
        // An unknown key returns null without moving any cursor. A null or empty list also leaves
        // its cursor unchanged.
        switch (key) {
            case "popup_home":
                // Example: with three popups and indexHome 2, the step is (2 + 1) % 3 = 0, so the
                // list wraps back to its first entry. The cursor is assigned before get, so the
                // new index stays even if the caller ignores the result.
                return popup_home == null || popup_home.isEmpty() ? null : popup_home.get(indexHome = (indexHome + 1) % popup_home.size());
            case "popup_hot":
                return popup_hot == null || popup_hot.isEmpty() ? null : popup_hot.get(indexHot = (indexHot + 1) % popup_hot.size());
            case "popup_gift":
                return popup_gift == null || popup_gift.isEmpty() ? null : popup_gift.get(indexGift = (indexGift + 1) % popup_gift.size());
            case "popup_game":
                return popup_game == null || popup_game.isEmpty() ? null : popup_game.get(indexGame = (indexGame + 1) % popup_game.size());
            case "popup_mine":
                return popup_mine == null || popup_mine.isEmpty() ? null : popup_mine.get(indexMine = (indexMine + 1) % popup_mine.size());
            default:
                return null;
        }
    }
}
