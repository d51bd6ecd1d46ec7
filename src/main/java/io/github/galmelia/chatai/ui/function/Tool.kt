/*
 * Fixed set of tools, each a singleton holding its type string.
 */
package io.github.galmelia.chatai.ui.function

sealed class Tool(val type: String) {
    object CodeInterpreter : Tool("code_interpreter")
    object KnowledgeRetrieval : Tool("retrieval")
    object FunctionCalling : Tool("function")
}
