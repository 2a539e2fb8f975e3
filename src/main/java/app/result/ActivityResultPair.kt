package app.result

import app.crypto.ResultContract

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
    val contract: ResultContract,
    /**
     * Callback that was used when registering
     */
    val callback: ResultListener
)
