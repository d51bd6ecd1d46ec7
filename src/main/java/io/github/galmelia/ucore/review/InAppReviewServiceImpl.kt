package io.github.galmelia.ucore.review

import android.app.Activity
import android.content.Context

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager

/**
 * Сервис для реализации всплывающего окна самого отзыва.
 */
class InAppReviewServiceImpl(context: Context, useFakeManager: Boolean) : InAppReviewService {

    private val manager: ReviewManager =
        if (useFakeManager) FakeReviewManager(context)
        else ReviewManagerFactory.create(context)

    /**
     * Stays null until a request succeeds. A failed later request keeps the earlier value. It is
     * never cleared after display, so later displays reuse it.
     */
    private var reviewInfo: ReviewInfo? = null

    /**
     * Функция для запроса сбора инфы об этапе отзыва.
     *
     * @param callback функция-обработчик ответа, true если инфа успешно получена
     */
    override fun requestReviewFlow(callback: (Boolean) -> Unit) {
        manager.requestReviewFlow()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    reviewInfo = task.result
                    callback(true)
                } else {
                    callback(false)
                }
            }
    }

    /**
     * Функция для отображения окна отзыва.
     *
     * @param activity активити для отображения
     * @param callback функция-обработчик ответа, true если экран отображён
     */
    override fun display(activity: Activity, callback: (Boolean) -> Unit) {
        // Without a prior successful requestReviewFlow, this reports false at once and launches
        // nothing.
        reviewInfo?.let {
            manager.launchReviewFlow(activity, it)
                .addOnCompleteListener { task ->
                    callback(task.isSuccessful)
                }
        } ?: callback(false)
    }

}
