package common.core.app.data

/** The app's key/value store (PrefsStore) under the name some callers import. */
typealias Store = app.net.PrefsStore
