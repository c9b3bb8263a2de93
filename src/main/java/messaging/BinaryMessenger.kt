package messaging

/** The engine's binary messenger. */
typealias BinaryMessenger = V3.f_2
