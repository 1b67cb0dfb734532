/*
 * Creates an event manager for the "asr" engine and registers the given listener on it. The static
 * initialized flag marks that an instance exists. Building a second instance while the flag is set
 * logs an error and calls ActivityStack.clear(), but construction still goes ahead.
 */
package com.lansalix.ad.replacelib.dialog;

import android.content.Context;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

public class AsrManager {

    public static volatile boolean initialized = false;

    public EventListener listener;

    public EventManager eventManager;

    public static boolean released;

    public AsrManager(Context context, EventListener listener) {
        if (!initialized) {
            initialized = true;
        } else {
            AppUtils.logError("还未调用release()，请勿新建一个新类");
            ActivityStack.clear();
        }
        this.listener = listener;
        eventManager = EventManagerFactory.create(context, "asr");
        eventManager.registerListener(listener);
    }


}
