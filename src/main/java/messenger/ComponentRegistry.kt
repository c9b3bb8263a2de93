package messenger

/** The message codec a pigeon registrar hands to its channels. */
typealias ComponentRegistry = messaging.MessageCodec
