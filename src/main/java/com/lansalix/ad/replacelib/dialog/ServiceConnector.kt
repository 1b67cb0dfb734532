/*
 * Turns an asynchronous service bind into a blocking wait: onServiceConnected queues the binder,
 * and awaitBinder takes it, waiting up to 5 seconds.
 */
package com.lansalix.ad.replacelib.dialog

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class ServiceConnector {
    inner class Connection : ServiceConnection {

        var bound = false

        var binders: LinkedBlockingQueue<IBinder?> = LinkedBlockingQueue()

        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            try {
                binders.put(binder)
            } catch (ignored: InterruptedException) {
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }

        @Throws(InterruptedException::class)
        fun awaitBinder(): IBinder {
            // awaitBinder may be called once per Connection; a second call throws
            // IllegalStateException because bound is already set.
            if (bound) {
                throw IllegalStateException()
            }
            bound = true
            // poll returns null on timeout, which becomes a TimeoutException.
            return binders.poll(5, TimeUnit.SECONDS) ?: throw TimeoutException("service not connected within 5 s")
        }
    }
}
