/*
 * Records the order in which BaseKoinMvvmActivity and BaseKoinMvvmFragment call their subclass
 * hooks, and checks that both follow one sequence. Each screen logs a step from each hook into
 * steps. The LiveData observer logs last, because LiveData delivers only once its owner is
 * started. initViews and the observer read binding, so they throw if it is not yet set. The
 * activity test also checks that the binding root is the content view's child. The fragment test
 * checks that it is the fragment's view.
 */
package io.github.galmelia.ucore.ui.view.koin.mvvm

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import io.github.galmelia.ucore.ui.view.koin.mvvm.activity.BaseKoinMvvmActivity
import io.github.galmelia.ucore.ui.view.koin.mvvm.fragment.BaseKoinMvvmFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

class TestBinding(private val root: View) : ViewBinding {
    override fun getRoot(): View = root
}

class TestViewModel : ViewModel() {
    /**
     * It starts with a value, so the observer fires as soon as its owner becomes active.
     */
    val data = MutableLiveData("value")
}

class OrderActivity : BaseKoinMvvmActivity<TestViewModel, TestBinding>() {
    val steps = mutableListOf<String>()
    override val viewModel = TestViewModel()
    /**
     * The test puts k = v in the intent or arguments, and the expected list needs this step first.
     */
    override fun onArguments(arguments: Bundle) { steps.add("arguments:" + arguments.getString("k")) }
    override fun inflateViewBinding(layoutInflater: LayoutInflater) =
        TestBinding(FrameLayout(this)).also { steps.add("binding") }
    override fun onCreateScreen() { steps.add("onCreateScreen") }
    override fun observeLiveData() {
        steps.add("observeLiveData")
        // reading binding throws unless it is set before the observer runs
        viewModel.data.observe(this) { binding.root; steps.add("observer") }
    }
    override fun initViews() { binding.root; steps.add("initViews") }
}

class OrderFragment : BaseKoinMvvmFragment<TestViewModel, TestBinding>() {
    val steps = mutableListOf<String>()
    override val viewModel = TestViewModel()
    override fun onArguments(arguments: Bundle) { steps.add("arguments:" + arguments.getString("k")) }
    override fun inflateViewBinding(layoutInflater: LayoutInflater) =
        TestBinding(FrameLayout(layoutInflater.context)).also { steps.add("binding") }
    override fun onCreateScreen() { steps.add("onCreateScreen") }
    override fun observeLiveData() {
        steps.add("observeLiveData")
        // reading binding throws unless it is set before the observer runs
        viewModel.data.observe(this) { binding.root; steps.add("observer") }
    }
    override fun initViews() { binding.root; steps.add("initViews") }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KoinMvvmScreenOrderTest {

    /**
     * observer comes after initViews because LiveData waits for the STARTED state, which is
     * reached only after the creation hooks.
     */
    private val expected = listOf(
        "arguments:v", "binding", "onCreateScreen", "observeLiveData", "initViews", "observer"
    )

    @Test
    fun activityRunsArgumentsBindingScreenThenViewsAndShowsTheBinding() {
        val intent = Intent().putExtra("k", "v")
        // setup() drives create, start and resume, so the observer has fired by the time steps is
        // read.
        val activity = Robolectric.buildActivity(OrderActivity::class.java, intent).setup().get()

        assertEquals(expected, activity.steps)
        // The binding root is the first child of android.R.id.content, which is where a content
        // view is placed.
        assertSame(activity.binding.root, activity.findViewById<FrameLayout>(android.R.id.content)!!.getChildAt(0))
    }

    @Test
    fun fragmentRunsArgumentsBindingScreenThenViews() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Arguments are set before the fragment is added, as the framework requires.
        val fragment = OrderFragment().apply { arguments = Bundle().apply { putString("k", "v") } }
        // commitNow runs the transaction at once, so the fragment reaches the host's resumed state
        // before the asserts run.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        assertEquals(expected, fragment.steps)
        // The fragment's view is the binding root itself, with no wrapper.
        assertSame(fragment.binding.root, fragment.view)
    }
}
