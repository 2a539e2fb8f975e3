package app.sticker

/** What a touch on the sticker view is doing to the current sticker. */
enum class TouchMode { IDLE, MOVE, ROTATE, DELETE }
