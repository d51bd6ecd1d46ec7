package io.github.galmelia.ucore.util.uri

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore

import io.github.galmelia.ucore.util.version.VersionUtils

import java.io.IOException

/**
 * Uri to bitmap
 *
 * @param context
 * @return bitmap
 */
@Throws(IOException::class)
fun Uri.toBitmap(context: Context): Bitmap {
    // ImageDecoder is only available from API 28, so older devices decode through MediaStore
    // instead.
    return if (VersionUtils.hasPie())
        ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.contentResolver, this))
    else MediaStore.Images.Media.getBitmap(context.contentResolver, this)
}

/**
 * Uri to drawable
 *
 * @param context
 * @return drawable
 */
fun Uri.toDrawable(context: Context): Drawable? {
    // Any failure, including a stream that cannot be opened or decoded, yields null instead of
    // throwing.
    return try {
        context.contentResolver.openInputStream(this).use { Drawable.createFromStream(it, this.toString()) }
    } catch (e: Exception) {
        null
    }
}

/**
 * String to uri safe. Return null if string is null or empty
 *
 * @return [Uri]
 */
fun String?.toSafeUri(): Uri? {
    // Blank strings such as " " are not empty and are still parsed.
    if (this == null || this.isEmpty()) {
        return null
    }

    return Uri.parse(this)
}
