/*
 * Lists model kinds and maps each one to a fixed model id string in buildName. That when has no
 * else, so a new constant won't compile until it gets its own branch.
 */
package io.github.galmelia.chatai.ui.function.data

enum class GptModel {
    GPT_3_5,
    GPT_4,
    GPT_4O,
    DALLE,
    TTS,
    WHISPER,
    EMBEDDINGS,
    MODERATION,
    GPT_BASE,
    ;

    fun buildName(): String = when (this) {
        GPT_3_5 -> "gpt-3.5-turbo"
        GPT_4 -> "gpt-4"
        GPT_4O -> "gpt-4o"
        DALLE -> "dall-e-3"
        TTS -> "tts-1"
        WHISPER -> "whisper-1"
        EMBEDDINGS -> "text-embedding-3-large"
        MODERATION -> "text-moderation-latest"
        GPT_BASE -> "babbage-002"
    }
}
