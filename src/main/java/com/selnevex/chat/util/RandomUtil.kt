package com.selnevex.chat.util

import kotlin.random.Random

object RandomUtil {
    /** A random whole number from min to max, both included. */
    @JvmStatic
    fun randomInt(min: Int, max: Int): Int = Random.nextInt(min, max + 1)

    /** true or false, each half the time. */
    @JvmStatic
    fun nextBoolean(): Boolean = Random.nextBoolean()
}
