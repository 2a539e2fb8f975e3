package app.result

import kotlin.random.Random

/**
 * nextInt's bound is exclusive, so the highest code is 2147418111 + 65536 = Int.MAX_VALUE, with no
 * overflow.
 */
object RequestCodeGenerator: (() -> Int) {

    // random request code from 65536 up to Int.MAX_VALUE
    override fun invoke(): Int
            = Random.nextInt(2147418112) + 65536
}
