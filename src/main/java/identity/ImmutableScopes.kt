package identity

/** Unmodifiable scope lists: the same copies as util.ListUtils. */
typealias ImmutableScopes = util.ListUtils
