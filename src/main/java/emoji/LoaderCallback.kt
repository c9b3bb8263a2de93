package emoji

import channels.MetadataChannel

/** Receives the loaded emoji metadata (r) or the error that stopped the load (q). */
interface LoaderCallback {
    /**
     * Called once the metadata has loaded; q gets the failure instead.
     */
    fun r(repo: MetadataChannel)
    fun q(error: Throwable)
}
