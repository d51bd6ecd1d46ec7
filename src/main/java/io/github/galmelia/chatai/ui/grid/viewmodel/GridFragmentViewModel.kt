/*
 * Supplies the grid screen with a list of function cards filtered by a search query. The fetch
 * method picks a source by type. Tool, assistant and prompt lanes are filtered at once by their
 * localized header, while history is read from the thread table on the IO dispatcher. Both paths
 * post into the shared data LiveData, so whichever post lands last is what observers see.
 * handleHistoryChanges refetches only when the current type is History.
 */
package io.github.galmelia.chatai.ui.grid.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.github.galmelia.chatai.database.ChatDatabase
import io.github.galmelia.chatai.database.chats.ThreadEntity
import io.github.galmelia.chatai.database.chats.buildFunctionUiModel
import io.github.galmelia.chatai.ui.function.data.FunctionUiModel
import io.github.galmelia.chatai.ui.function.data.FunctionUiModel.Type
import io.github.galmelia.chatai.ui.function.data.toHistory
import io.github.galmelia.chatai.ui.home.model.LaneUiModel
import io.github.galmelia.chatai.ui.home.model.LaneUiModel.Assistants
import io.github.galmelia.chatai.ui.home.model.LaneUiModel.Prompts
import io.github.galmelia.chatai.ui.home.model.LaneUiModel.Tools
import io.github.galmelia.ucore.ui.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GridFragmentViewModel(val database: ChatDatabase) : BaseViewModel() {
  internal val data = MutableLiveData<List<FunctionUiModel>>(emptyList())

  /**
   * Each read calls the DAO again instead of caching a LiveData, so an observer should read it
   * once.
   */
  internal val history: LiveData<List<ThreadEntity>> get() = database.threadsDao().getThreadsLiveData()

  fun handleHistoryChanges(context: Context, type: Type, query: String = "") {
    // Other types ignore thread changes because their lanes do not come from the database.
    if (type == Type.History) fetch(context, type, query)
  }

  fun fetch(context: Context, type: Type, query: String = "") {
    when (type) {
      Type.Tool -> fetchLane(Tools, context, query)
      Type.Assistant -> fetchLane(Assistants, context, query)
      Type.Prompt -> fetchLane(Prompts, context, query)
      Type.History -> fetchHistory(context, query)
      else -> Unit
    }
  }

  private fun fetchLane(lane: LaneUiModel, context: Context, query: String) {
    // The match ignores case, and an empty query keeps every function because any string contains
    // "".
    data.postValue(lane.functions.filter {
      context.getString(it.headerRes).contains(query, true)
    })
  }

  private fun fetchHistory(context: Context, query: String) {
    viewModelScope.launch(Dispatchers.IO) {
      // Threads with no last message are dropped before mapping, so chats without messages never
      // show up in history.
      database.threadsDao().getThreadsWithLastMessage()
        .filter { it.lastMessage != null }
        .map {
          it.buildFunctionUiModel()
            .toHistory(it.chat.threadId, it.lastMessage?.timestamp, it.lastMessage?.text)
        }
        .filter {
          // A thread is kept if the query appears in its header, its description or its last
          // message text, ignoring case. For example, the query "hi" keeps a thread whose last
          // message is "Hi there" even when neither the header nor the description matches.
          val header = context.getString(it.headerRes)
          val lastMessage = it.lastMessage
          header.contains(query, true)
              || context.getString(it.descriptionRes).contains(query, true)
              || (lastMessage != null && lastMessage.contains(query, true))
        }.let { data.postValue(it) }
    }
  }
}
