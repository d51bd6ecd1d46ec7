/*
 * Declares an empty view model that adds nothing to BaseViewModel.
 */
package io.github.galmelia.chatai.ui.language.viewmodel

import io.github.galmelia.ucore.ui.viewmodel.BaseViewModel

class LanguageFragmentViewModel : BaseViewModel() {

}
