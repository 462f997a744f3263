/*
 * Renders a full-width outlined button that shows styled annotated text with a small icon on its
 * right and opens a link when tapped. The link is the text's first "URL" string annotation. A
 * remembered click handler captures it and starts an ACTION_VIEW intent for it. When the text
 * carries no such annotation, tapping the button does nothing.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnonex.walletapp.ui.theme.newRoundedShape

@Composable
fun AnnotatedButton(annotatedText: AnnotatedString, imagePainter: Painter) {
    val context = LocalContext.current
    // The search spans the whole text, from 0 to its length. Only the first matching annotation's
    // item is kept, so any later URL annotations are ignored, and the value is null when there are
    // none.
    val urlAnnotation = annotatedText.getStringAnnotations("URL", 0, annotatedText.length)
        .firstOrNull()?.item

    // Opens the first "URL" annotation of the text, if there is one
    val onClick = remember<() -> Unit>(urlAnnotation, context) {
        {
            // The remember keys are the URL and the context, so this lambda is rebuilt only when
            // one of them changes and otherwise stays the same across recompositions.
            urlAnnotation?.let { url ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                context.startActivity(intent)
            }
        }
    }

    OutlinedButton(
        onClick = onClick, modifier = Modifier.fillMaxWidth(), shape = newRoundedShape
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Weight 1 gives this box all the row width left over after the 15 dp icon, and the
            // text is centred within that space rather than placed at the start.
            Box(modifier = Modifier.weight(1f)) {
                Text(
                    text = annotatedText,
                    modifier = Modifier.align(alignment = Alignment.Center),
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textDecoration = TextDecoration.None
                    )
                )
            }
            // A null content description leaves the icon out of accessibility announcements. It
            // takes the same onSurface colour as the text.
            Icon(
                painter = imagePainter,
                contentDescription = null,
                modifier = Modifier
                    .size(15.dp)
                    .align(alignment = Alignment.CenterVertically),
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}
