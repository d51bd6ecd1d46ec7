/*
 * Drives the whole app under Robolectric through its chat jobs. Each test starts MainActivity
 * against a freshly started AssistantsStubServer, waits for the home screen and opens the first
 * assistant. It then sends messages, attaches a file, reopens or clears history, or breaks the
 * server. The helpers find views in the current navigation fragment and read the chat adapter's
 * list, while threads(), history() and status() check the outcome in Room and on the server. setUp
 * must set the API URL before the activity is built, and tearDown must stop Koin so the next
 * test's application can start its own.
 */
package io.github.galmelia.chatai.ui.chat

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.allViews
import io.github.galmelia.chatai.waitFor
import io.github.galmelia.chatai.waitUntil
import io.github.galmelia.chatai.database.ChatDatabase
import io.github.galmelia.chatai.ui.chat.adapter.ChatMessagesAdapter
import io.github.galmelia.chatai.ui.chat.view.ChatFragment
import io.github.galmelia.chatai.ui.function.assistants.adapter.AssistantsAdapter
import io.github.galmelia.chatai.ui.function.history.adapter.HistoryAdapter
import io.github.galmelia.chatai.ui.grid.view.GridFragment
import io.github.galmelia.chatai.ui.home.view.HomeFragment
import io.github.galmelia.chatai.ui.main.view.MainActivity
import io.github.galmelia.chatai.view.input.InputView
import io.github.galmelia.stubs.AssistantsStubServer
import io.github.galmelia.ucore.util.preferences.PreferencesUtils
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem

/**
 * The chat jobs from the app's start (ChatApplication, MainActivity, home) against the assistants
 * stand-in server, which `chatai.api.url` points the app at.
 */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {

    private lateinit var server: AssistantsStubServer
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        server = AssistantsStubServer.start()
        // Set before the activity is built, since the app reads its server address from this
        // property when it starts.
        System.setProperty("chatai.api.url", server.url)
        // A returning user: the splash leads to home
        PreferencesUtils.saveData("IS_ONBOARDED", true)
        // setup() runs create, start, resume and makes the activity visible, so the splash and
        // navigation begin at once.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Home is ready once its lane list holds three items; openFirstAssistant relies on item 1
        // of these being the assistants lane.
        waitUntil("home") { (currentFragment() as? HomeFragment)?.binding?.recyclerView?.adapter?.itemCount == 3 }
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        server.stop()
        System.clearProperty("chatai.api.url")
        // Clears the global Koin context the application started, so the next test's application
        // can start Koin again; threads() and history() no longer work after this.
        stopKoin()
    }

    @Test
    fun openAssistantChatCreatesAndStoresItsThread() {
        openFirstAssistant()
        // waitFor hands back the block's non-null value, here the list once Room holds a thread;
        // opening one assistant must store exactly one.
        val threads = waitFor("stored thread") { threads().takeIf { it.isNotEmpty() } }
        assertEquals(1, threads.size)
        // the thread exists on the server: its messages can be read
        assertEquals(0, history(threads[0].threadId).size)
    }

    @Test
    fun sendTwoMessagesAndSeeBothReplies() {
        openFirstAssistant()
        assertEquals("5", freeMessages())
        // A field turned off and on again takes a tap's focus
        val input = chatView().findViewById<InputView>(R.id.input_view)!!
        // The empty lambda is the callback disableInputText takes; the field is then turned back
        // on, and the assertion checks it can still take focus in touch mode.
        input.disableInputText {}
        input.enableInputText()
        assertTrue(chatView().findViewById<EditText>(R.id.edit_text_view)!!.isFocusableInTouchMode)
        // Each send waits for its echoed reply before the next, so the two messages do not
        // overlap.
        send("What is a haiku?")
        waitUntil("first reply") { "You said: What is a haiku?" in shownMessages() }
        send("Write one about rain")
        waitUntil("second reply") { "You said: Write one about rain" in shownMessages() }
        // The server echoes each message as "You said: ...", so the user's texts and the replies
        // both sit in the list; starting from 5 free messages, two completed replies leave "3".
        assertTrue(shownMessages().containsAll(listOf("What is a haiku?", "Write one about rain")))
        // each completed reply used up one free message
        waitUntil("free messages counted") { freeMessages() == "3" }
    }

    @Test
    fun attachTextFileAndSendIt() {
        // The file supplies the bytes and Documents supplies the display name; "rain on the roof"
        // is 16 bytes, the size the reply must quote.
        val file = File(activity.filesDir, "source.txt").apply { writeText("rain on the roof") }
        val uri = Uri.parse("content://test.documents/source.txt")
        // Registers the provider under the authority of uri, so display-name queries for it reach
        // Documents.query.
        Robolectric.buildContentProvider(Documents::class.java).create("test.documents")
        // Robolectric's resolver hands this stream to the app when it opens uri.
        shadowOf(activity.contentResolver).registerInputStream(uri, file.inputStream())
        openFirstAssistant()
        waitUntil("thread") { threads().isNotEmpty() }

        chatView().findViewById<View>(R.id.attach_file_button)!!.performClick()
        // The attach button must start the document picker for a result; the test takes that
        // intent instead of letting a picker run.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // Answers the picker with uri, as a chosen document would.
        shadowOf(activity).receiveResult(
            picker.intent, Activity.RESULT_OK, Intent().setData(uri)
        )
        // the chip shows the name, and the clear button once the upload gave it an id
        waitUntil("uploaded") { chatView().findViewById<View>(R.id.attachment_clear)!!.visibility == View.VISIBLE }
        // The name comes from Documents.query: the last path segment of uri.
        assertEquals("source.txt", chatView().findViewById<View>(R.id.input_view)!!.findViewById<TextView>(R.id.attachment_name)!!.text.toString())

        send("Summarize this")
        // The reply quotes name and size: 16 bytes, the length of the text written above.
        waitUntil("reply naming the file") { "You said: Summarize this\nReceived source.txt (16 bytes)." in shownMessages() }
        // the user's message carries the attachment, downloaded back from the server
        val threadId = threads()[0].threadId
        // The last message in the server's history is the user's; single() fails unless it has
        // exactly one attachment.
        val fileId = history(threadId).last().attachments.single().fileId
        // After the download, the chat shows the attachment by its file id among the visible
        // attachment_name texts.
        waitUntil("attachment shown") { fileId in texts(chatView(), R.id.attachment_name) }
    }

    @Test
    fun findChatInHistoryAndReopenIt() {
        openFirstAssistant()
        send("Remember the blue door")
        waitUntil("reply") { "You said: Remember the blue door" in shownMessages() }
        // android.R.id.home is the toolbar's up button, which leaves the chat.
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        waitUntil("home") { currentFragment() !is ChatFragment }

        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_history))
        // The adapter count and the laid-out child count must both be 1, because the row is
        // clicked through getChildAt(0) and must exist as a view.
        val list = waitFor("history row") {
            (currentFragment() as? GridFragment)?.view?.let { find<RecyclerView>(it) { rv -> rv.adapter is HistoryAdapter } }
                ?.takeIf { it.adapter!!.itemCount == 1 && it.childCount == 1 }
        }
        assertTrue("Remember the blue door" in texts(list))
        list.getChildAt(0).performClick()

        waitUntil("earlier messages") {
            currentFragment() is ChatFragment &&
                shownMessages().containsAll(listOf("Remember the blue door", "You said: Remember the blue door"))
        }
    }

    @Test
    fun clearHistoryEmptiesServerAndRoom() {
        openFirstAssistant()
        send("Something to forget")
        waitUntil("reply") { "You said: Something to forget" in shownMessages() }
        val threadId = threads()[0].threadId
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        waitUntil("home") { currentFragment() !is ChatFragment }
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_history))
        // Waiting for the message makes sure history has loaded before it is cleared.
        waitUntil("history") { (currentFragment() as? GridFragment)?.view?.let { texts(it) }?.contains("Something to forget") == true }

        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_clear_history))
        // Takes the last DialogFragment whose dialog is showing, which is the confirmation just
        // opened.
        val dialog = waitFor("confirmation") {
            activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull { it.dialog?.isShowing == true }
        }
        dialog.dialog!!.findViewById<View>(R.id.confirm_button)!!.performClick()

        waitUntil("history empty") {
            threads().isEmpty() &&
                (currentFragment() as GridFragment).requireView().findViewById<View>(R.id.empty_view)!!.visibility == View.VISIBLE
        }
        // The server answers 404 for the messages of a thread it no longer has, so the thread was
        // deleted there too.
        assertEquals(404, status("v1/threads/$threadId/messages"))
    }

    @Test
    fun failingCallShowsErrorBubble() {
        openFirstAssistant()
        waitUntil("thread") { threads().isNotEmpty() }
        // Stopped only after the thread exists, so creating the message is the first call that
        // fails.
        server.stop()

        send("Anyone there?")
        val error = activity.getString(R.string.error_create_message)
        // The list is newest first, so the error bubble must be the latest item.
        waitUntil("error bubble") { shownMessages().firstOrNull() == error }
    }

    @Test
    fun failedRunShowsErrorBubble() {
        // Set before the chat opens; the thread is still created, but runs on it fail.
        server.failRuns = true
        openFirstAssistant()
        waitUntil("thread") { threads().isNotEmpty() }

        send("Anyone there?")
        val error = activity.getString(R.string.error_create_message)
        waitUntil("error bubble") { shownMessages().firstOrNull() == error }
        // A failed run uses up no free message, so the count stays at 5.
        assertEquals("5", freeMessages())
    }

    // --- the app's screens ---

    private fun currentFragment(): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /**
     * Throws ClassCastException unless the chat is the current screen, so call it only after
     * waiting for ChatFragment.
     */
    private fun chatView(): View = (currentFragment() as ChatFragment).requireView()

    private fun openFirstAssistant() {
        val lanes = (currentFragment() as HomeFragment).binding.recyclerView
        // Scrolling makes the list lay out item 1; its view holder stays null until that layout
        // runs, hence the waitFor.
        lanes.scrollToPosition(1)
        val lane = waitFor("assistants lane") { lanes.findViewHolderForAdapterPosition(1)?.itemView }
            .findViewById<RecyclerView>(R.id.recycler_view)!!
        assertTrue(lane.adapter is AssistantsAdapter)
        // Returns only once the chat is current and its list holds at least one message.
        waitFor("first assistant") { lane.findViewHolderForAdapterPosition(0)?.itemView }.performClick()
        waitUntil("chat") { currentFragment() is ChatFragment && shownMessages().isNotEmpty() }
    }

    private fun freeMessages() = chatView().findViewById<TextView>(R.id.free_request_view)!!.text.toString()

    /**
     * Sets the text and taps send without waiting; callers wait for the reply or error themselves.
     */
    private fun send(text: String) {
        chatView().findViewById<EditText>(R.id.edit_text_view)!!.setText(text)
        chatView().findViewById<View>(R.id.send_button)!!.performClick()
    }

    /** The message texts the chat list holds, newest first (the list is drawn bottom-up). */
    private fun shownMessages(): List<String> =
        (chatView().findViewById<RecyclerView>(R.id.recycler_view)!!.adapter as ChatMessagesAdapter).currentList.map { it.message }

    /**
     * Walks the tree depth-first and collects visible TextViews, EditTexts included, whose id
     * matches; id 0 takes any id. A hidden TextView is skipped, but the children of a hidden
     * ViewGroup are still read.
     */
    private fun texts(root: View, id: Int = 0): List<String> = when {
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it), id) }
        root is TextView && root.visibility == View.VISIBLE && (id == 0 || root.id == id) -> listOf(root.text.toString())
        else -> emptyList()
    }

    /**
     * Returns the first view in allViews' order that is a T and passes test, or null.
     */
    private inline fun <reified T : View> find(root: View, crossinline test: (T) -> Boolean): T? =
        allViews(root).firstOrNull { it is T && test(it) } as T?

    /** The threads Room holds (read off the main thread, as the app does). */
    private fun threads() = runBlocking(Dispatchers.IO) { GlobalContext.get().get<ChatDatabase>().threadsDao().getThreads() }

    // --- the stand-in server, read directly ---

    private fun history(threadId: String) =
        GlobalContext.get().get<io.github.galmelia.chatai.data.api.ChatApi>().let {
            // Goes through the app's own ChatApi from Koin; body()!! throws when the response
            // carries no body.
            runBlocking { it.getMessages(threadId).body()!!.data }
        }

    private fun status(path: String): Int =
        (java.net.URL(server.url + path).openConnection() as java.net.HttpURLConnection).run {
            setRequestProperty("Authorization", "Bearer test")
            // Reading responseCode opens the connection and sends the request, with the bearer
            // header set above.
            responseCode
        }

    /** The document picker's source: the display name of a document (its bytes are registered with the resolver). */
    class Documents : ContentProvider() {
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }

        override fun onCreate() = true
        override fun getType(uri: Uri) = "text/plain"
        /**
         * Writes are not supported: insert returns null, and delete and update change 0 rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }
}
