@file:JvmName("MessageEntityKt")

package io.github.galmelia.chatai.database.messages

import io.github.galmelia.chatai.data.dto.request.completions.MessageDto

/**
 * Only role and text are sent; attachment fields and timestamp are dropped.
 */
fun MessageEntity.toMessageDto() = MessageDto(role, text)
