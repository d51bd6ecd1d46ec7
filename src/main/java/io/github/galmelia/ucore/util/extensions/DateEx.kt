package io.github.galmelia.ucore.util.extensions

import java.time.Duration
import java.time.LocalDateTime

fun nowLocalDateTime(): LocalDateTime = LocalDateTime.now()

/**
 * Negative when [to] is before [from].
 */
fun differenceInMillis(from: LocalDateTime, to: LocalDateTime): Long =
    Duration.between(from, to).toMillis()
