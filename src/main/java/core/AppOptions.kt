package core

/** The app instance that request headers are built for: the same class as apps.AppInstance. */
typealias AppOptions = apps.AppInstance
