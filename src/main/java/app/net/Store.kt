package app.net

/** The app's key/value store (PrefsStore) under the name some callers import. */
typealias Store = PrefsStore
