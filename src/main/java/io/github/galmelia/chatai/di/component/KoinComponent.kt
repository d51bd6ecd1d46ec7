/*
 * Declares the Koin dependency graph that wires the chat app together: singletons for sound,
 * preferences, the ChatDatabase, the Retrofit-backed ChatApi and three repositories, plus a
 * viewModel factory for each screen. Definitions are resolved by type through get() when first
 * requested, so one module can depend on another in the list. The androidContext() calls need an
 * Android context registered when Koin is started.
 */
package io.github.galmelia.chatai.di.component

import io.github.galmelia.chatai.data.api.ChatApi
import io.github.galmelia.chatai.data.di.BaseUrlConfiguratorImpl
import io.github.galmelia.chatai.data.di.GsonConfiguratorImpl
import io.github.galmelia.chatai.data.di.InterceptorsConfiguratorImpl
import io.github.galmelia.chatai.data.repository.AssistantsRepositoryImpl
import io.github.galmelia.chatai.data.repository.CompletionsRepositoryImpl
import io.github.galmelia.chatai.data.repository.FilesRepositoryImpl
import io.github.galmelia.chatai.database.ChatDatabase
import io.github.galmelia.chatai.domain.repository.AssistantsRepository
import io.github.galmelia.chatai.domain.repository.CompletionsRepository
import io.github.galmelia.chatai.domain.repository.FilesRepository
import io.github.galmelia.chatai.settings.PreferencesLiveData
import io.github.galmelia.chatai.ui.chat.viewmodel.ChatFragmentViewModel
import io.github.galmelia.chatai.ui.dialog.confirmation.viewmodel.ConfirmationDialogFragmentViewModel
import io.github.galmelia.chatai.ui.grid.viewmodel.GridFragmentViewModel
import io.github.galmelia.chatai.ui.home.viewmodel.HomeFragmentViewModel
import io.github.galmelia.chatai.ui.language.viewmodel.LanguageFragmentViewModel
import io.github.galmelia.chatai.ui.main.viewmodel.MainActivityViewModel
import io.github.galmelia.chatai.ui.onboarding.viewmodel.OnboardingFragmentViewModel
import io.github.galmelia.chatai.ui.paywall.viewmodel.PaywallFragmentViewModel
import io.github.galmelia.chatai.ui.settings.viewmodel.SettingsFragmentViewModel
import io.github.galmelia.chatai.ui.splash.viewmodel.SplashFragmentViewModel
import io.github.galmelia.ucore.common.provider.sound.SoundProviderImpl
import io.github.galmelia.ucore.di.koin.component.BaseKoinComponent
import io.github.galmelia.ucore.di.koin.module.remote.RemoteModule
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

object KoinComponent : BaseKoinComponent {

    private val appModule = module {
        single { SoundProviderImpl(androidContext()) }
        single { PreferencesLiveData() }
    }

    private val apiModule = module {
        // Needs a Retrofit definition in one of the listed modules; if none exists, resolution
        // fails at the first request for ChatApi, not when Koin starts.
        single<ChatApi> {
            get<Retrofit>().create(ChatApi::class.java)
        }
    }

    /**
     * Built once, when the object is initialised, from the three configurator instances handed to
     * RemoteModule.
     */
    private val networkModule = RemoteModule.provideModules(
        GsonConfiguratorImpl(),
        InterceptorsConfiguratorImpl(),
        BaseUrlConfiguratorImpl()
    )

    private val repositoryModule = module {
        single<CompletionsRepository> { CompletionsRepositoryImpl(get()) }
        // Each get() is matched to the parameter type at its position in the constructor, so the
        // two arguments can come from different modules.
        single<AssistantsRepository> { AssistantsRepositoryImpl(get(), get()) }
        single<FilesRepository> { FilesRepositoryImpl(androidContext(), get()) }
    }

    private val databaseModule = module {
        single { ChatDatabase(androidContext()) }
    }

    private val viewModelModule = module {
        viewModel { MainActivityViewModel(androidContext(), get(), get()) }
        viewModel { SplashFragmentViewModel() }
        viewModel { OnboardingFragmentViewModel() }
        viewModel { HomeFragmentViewModel() }
        viewModel { SettingsFragmentViewModel() }
        viewModel { GridFragmentViewModel(get()) }
        viewModel { LanguageFragmentViewModel() }
        viewModel { PaywallFragmentViewModel() }
        viewModel { ConfirmationDialogFragmentViewModel() }
        // All six constructor arguments are resolved by type when this view model is created; a
        // type with no definition fails at that point.
        viewModel { ChatFragmentViewModel(androidContext(), get(), get(), get(), get(), get()) }
    }

    /**
     * List order does not set creation order, because these single definitions are built lazily on
     * first request.
     */
    override val modules = listOf(
        appModule,
        databaseModule,
        apiModule,
        networkModule,
        repositoryModule,
        viewModelModule,
    )
}
