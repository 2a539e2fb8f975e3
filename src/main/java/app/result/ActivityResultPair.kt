package app.result

import app.crypto.IssuerFinder

/**
 * Holds the contract and the callback that were used when registering.
 *
 * @property callback the callback to be called on the activity result
 * @property contract the contract used when registering
 */
class ActivityResultPair(

    /**
     * Contract that was used when registering
     */
    val contract: IssuerFinder,
    /**
     * Callback that was used when registering
     */
    val callback: ResultCallback
)
