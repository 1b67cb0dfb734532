/*
 * Runnable that fetches the OAID when SpeechVoice has none yet. It binds to the identifier service
 * named by the intent, takes the binder from the connection on a new thread, and asks for the id
 * with a raw Binder transaction. A non-empty answer goes to SpeechVoice.refreshOaid. The worker
 * unbinds in its finally block whether the call succeeded or failed.
 */
package com.lansalix.ad.replacelib.dialog

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Parcel
import com.lansalix.ad.entrance.SpeechVoice

/**
 * Reads the OAID from the Huawei/Honor open-device-id service when the MSA SDK gave none.
 */
class OaidFetcher(private val app: Application) : Runnable {

    override fun run() {
        // An id that is already known is not requested again.
        if (SpeechVoice.mOaid.isNotEmpty()) return
        val connection = ServiceConnector().Connection()
        val intent = Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid")
        try {
            // If the bind is refused there is nothing to unbind, so the worker thread is never
            // started.
            if (!app.bindService(intent, connection, Context.BIND_AUTO_CREATE)) return
        } catch (e: Throwable) {
            logError("oaid service bind failed: $e")
            return
        }
        Thread {
            try {
                val binder = connection.awaitBinder()
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                    binder.transact(1, data, reply, 0)
                    // readException rethrows an error that the service reported, and the outer
                    // catch logs it.
                    reply.readException()
                    val oaid = reply.readString()
                    if (!oaid.isNullOrEmpty()) SpeechVoice.refreshOaid(oaid)
                } finally {
                    data.recycle()
                    reply.recycle()
                }
            } catch (e: Throwable) {
                logError("oaid fetch failed: $e")
            } finally {
                try {
                    app.unbindService(connection)
                } catch (_: Throwable) {
                }
            }
        }.start()
    }
}
