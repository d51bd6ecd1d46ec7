/*
 * Puts a system-role message holding the prompt at index 0 and returns the same list.
 */
package io.github.galmelia.chatai.data.dto.request.completions

fun MutableList<MessageDto>.insertPrompt(prompt: String) = apply {
    add(0, MessageDto("system", prompt))
}
