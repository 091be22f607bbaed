/*
 * Renders a profile header row with a circular avatar on the left and the user's name and mail id
 * stacked beside it. The avatar loads the image at the given URL when there is one, showing a
 * spinner until loading ends. Otherwise it shows the first letter of the name on a tinted circle.
 * The isDark flag picks white or black text, while themeColor tints the avatar border, the
 * fallback background and the initial.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.velrovan.rebbible.R
import com.velrovan.rebbible.nonScaledSp
import java.util.Locale

//----------------------------Section 1, User Profile--------------------------------------------------
@Composable
fun UserProfileView(isDark: Boolean, themeColor: Color, userName: String, userMailId: String, ProfileImageUrl: String) {
    // Shared by both texts in the column, so the name and mail id use the same regular face.
    val regularFont = FontFamily(Font(R.font.regular))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The border tint is themeColor at 30% alpha composited over white, which gives an opaque
        // pale shade; the fallback circle below reuses the same shade so the two blend.
        Card(
            modifier = Modifier.size(100.dp),
            shape = CircleShape, // Make it circular
            border = BorderStroke(1.dp, themeColor.copy(alpha = 0.3f).compositeOver(Color.White)) // Set the border color
        ) {
            // Only an empty string selects the initial fallback; any non-empty URL, even one that
            // fails to load, takes the image branch.
            if (ProfileImageUrl.isNotEmpty()) {
                // Display the profile image
                SubcomposeAsyncImage(
                    model = ProfileImageUrl,
                    contentDescription = "",
                    contentScale = ContentScale.Crop
                ) {
                    // Any state other than Loading, including an error, falls through to
                    // SubcomposeAsyncImageContent.
                    if (painter.state is AsyncImagePainter.State.Loading) {
                        CircularProgressIndicator()
                    } else {
                        SubcomposeAsyncImageContent()
                    }
                }
            } else {
                // Display a text based on user name
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(5.dp)
                        .clip(CircleShape)
                        .background(themeColor.copy(alpha = 0.3f).compositeOver(Color.White)),
                    contentAlignment = Alignment.Center
                ) {
                    // For example "maria" becomes "M"; an empty name gives an empty string,
                    // leaving the circle blank. Uppercasing follows the device default locale.
                    Text(
                        text = userName.take(1).uppercase(Locale.getDefault()),
                        modifier = Modifier.align(Alignment.Center),
                        color = themeColor,
                        fontSize = 30.nonScaledSp
                    )
                }
            }
        }
        // weight(1f) gives the column all width left after the 100dp card, so long names or mail
        // ids wrap instead of pushing past the row.
        Column(
            modifier = Modifier
                .padding(start = 10.dp, end = 10.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The name is set bold at 24 via nonScaledSp; the mail id below keeps the default
            // size.
            Text(
                color = if (isDark) Color.White else Color.Black,
                text = userName,
                fontSize = 24.nonScaledSp,
                fontWeight = FontWeight.Bold,
                fontFamily = regularFont
            )
            Text(
                color = if (isDark) Color.White else Color.Black,
                text = userMailId,
                fontFamily = regularFont
            )
        }
    }
}
