package io.github.galmelia.ucore.util.sharing

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import java.io.ByteArrayOutputStream

class Sharing constructor(private val context: Context) {

    companion object {
        private const val INTENT_TYPE_IMAGE = "image/*"
        private const val INTENT_TYPE_TEXT = "text/*"

        /**
         * Returns a fresh Sharing, so the chained put calls all configure that one instance.
         */
        fun Builder(context: Context) = Sharing(context)
    }

    private var imageUri: Uri? = null
    private var message: String? = null

    fun putMessage(message: String): Sharing {
        this.message = message
        return this
    }

    fun putImage(bitmap: Bitmap, name: String): Sharing {
        val bytes = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes)
        // insertImage stores the bitmap in the shared image collection and returns a URI string
        // that the receiving app reads the image from, or null when it could not be stored.
        imageUri = MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, name, null)
                ?.let(Uri::parse)
        return this
    }

    fun show(header: String) {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = generateIntentType()
        }
        if (imageUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, imageUri)
        }
        // An empty message is treated as absent and adds no text extra.
        if (!message.isNullOrEmpty()) {
            intent.putExtra(Intent.EXTRA_TEXT, message)
        }
        context.startActivity(Intent.createChooser(intent, header))
    }

    private fun generateIntentType(): String {
        val builder: StringBuilder = StringBuilder()
        if (imageUri != null) {
            builder.append(INTENT_TYPE_IMAGE)
        }
        // A message shared with an image goes along as its text; the type stays the image's.
        if (!message.isNullOrEmpty() && imageUri == null) {
            builder.append(INTENT_TYPE_TEXT)
        }
        return builder.toString()
    }
}
