/*
 * Shows a full-screen transitional screen that either downloads an ML Kit translation model for a
 * language passed in the launching intent, or, when the intent has no "languageTitle" extra, shows
 * a spinner and moves on to HomeActivity after half a second. onCreate reads the extras, picks the
 * composable that fills the ComposeView, and starts the download; a failed download swaps the
 * content to composeDownloadFailed. composeDownloading runs a progress bar driven only by time,
 * not by the download, and opens HomeActivity when the bar completes. The main-thread handler
 * carries the delayed navigation from onCreate, and onDestroy cancels it.
 */
package app.telnevik.android.ui.activities

import android.content.Intent
import android.graphics.Color.parseColor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import app.telnevik.android.R
import kotlinx.coroutines.delay
import app.ui.common.LoginResultHolder
import app.ui.common.AppFonts.axiformaFamily
import app.ui.common.AppColors
import util.ToastUtil
import app.callbacks.ModelDownloadListener
import app.callbacks.MultiTaskCallback
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel

class EmptyActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any setContent call, so the composables and the download
     * callback can rely on it being initialised.
     */
    lateinit var cvMain : ComposeView

    /**
     * Starts as poweredByText in onCreate and is then overwritten by the value ToastUtil.translate
     * hands back; both footers fall back to poweredByText while it is null.
     */
    var translatedTitle : String? = null

    @JvmField var langLocal = ""
    @JvmField var languageName = ""
    @JvmField var languageTitle = ""
    private val poweredByText = "Powered by Google Machine Learning"
    @JvmField var isFinished = false
    /**
     * Bound to the main looper so the delayed startHomeActivity runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Shared by the footer text of both the downloading and the failed screens.
     */
    private val textStyle = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.Light, fontFamily = axiformaFamily
    )

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty)

        // The !! makes a layout without cv_animation fail right here, instead of at the first
        // setContent.
        cvMain = findViewById<ComposeView>(R.id.cv_animation)!!

        val extra = intent.extras

        // Any exception while reading extras or setting content is printed and swallowed, and
        // onCreate carries on with whatever fields were already set.
        try {
            if (extra?.containsKey("langLocal") == true) {
                cvMain.setContent {
                    composeDownloading()
                }
                langLocal = extra.getString("langLocal") ?: ""
            }

            if (extra?.containsKey("languageName") == true) {
                languageName = extra.getString("languageName") ?: ""
            }

            // Setting content again replaces what was set before, so a missing languageTitle shows
            // the loading spinner and schedules HomeActivity in 500 ms, even when langLocal
            // already chose the downloading screen.
            if (extra?.containsKey("languageTitle") == true) {
                languageTitle = extra.getString("languageTitle") ?: ""
            } else {
                cvMain.setContent {
                    composeLoading()
                }
                handler.postDelayed({
                    startHomeActivity()
                }, 500)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A missing or null "langLocal" extra leaves the field empty, and no download is started.
        if (langLocal.isNotEmpty()) {
            downloadModel(langLocal) { isDownloaded ->
                if (!isDownloaded) cvMain.setContent { composeDownloadFailed() }
            }
        }

        translatedTitle = poweredByText
        ToastUtil.translate(poweredByText) {
            this.translatedTitle = it
        }
    }

    @Composable
    fun composeDownloading() {
        var percentage by remember { mutableStateOf(0f) }
        val steps = 100
        // 45000 / 100 gives 450 ms per step.
        val delayTime = 45000L / steps
        var idle by remember { mutableStateOf(false) }
        val maxProgress = 0.9f

        // Steps the bar towards maxProgress over the expected download time
        LaunchedEffect(Unit) {
            // Steps 1 to 90 set percentage from 0.01 up to 0.9; step 91 would give 0.91, which is
            // above maxProgress, so the loop breaks after about 90 × 450 ms, roughly 40.5 s.
            for (step in 1..steps) {
                val next = step.toFloat() / steps
                if (next > maxProgress) break
                percentage = next
                delay(delayTime)
            }
            idle = true
        }

        // Completes the bar once the stepping is over and returns home
        LaunchedEffect(Unit) {
            // Polls every 100 ms because the two effects run as separate coroutines and only
            // communicate through the idle state.
            while (!idle) {
                delay(100)
            }
            percentage = 1f
            delay(500)
            // Navigation here depends only on the timer, so it also happens if the download failed
            // and the failed screen replaced this composable before the timer ran out.
            startHomeActivity()
        }

        // The 100 ms linear tween smooths each 0.01 jump, and the final jump from 0.9 to 1.0, into
        // a continuous sweep.
        val animatedProgress by animateFloatAsState(
            targetValue = percentage,
            animationSpec = tween(durationMillis = 100, easing = LinearEasing)
        )

        val isDark = AppColors.currentTheme == LoginResultHolder.ThemeMode.DARK

        // The entries are used by index: 0 page background, 1 close-button circle, 2 cross tint, 3
        // inner circle, 4 progress colour and download-icon tint, 5 progress track, 6 footer text.
        // The eight-digit strings are #AARRGGBB values that parseColor reads with alpha.
        val colors = if (isDark) {
            listOf("#1E1E1E", "#1AFFFFFF", "#808080", "#000000", "#CFCFCF", "#808080", "#808080")
        } else {
            listOf("#FFFFFF", "#1A1A1A1A", "#A1A1A1", "#F9F9F9", "#6F6F6F", "#DEDEDE", "#B0B0B0")
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(parseColor(colors[0])))
                .padding(horizontal = 0.dp, vertical = 40.dp)
        ) {

            Box(
                modifier = Modifier
                    .padding(start = 0.dp, top = 14.dp, end = 24.dp, bottom = 0.dp)
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(Color(parseColor(colors[1])))
                    .align(Alignment.TopEnd)
                    .clickable {
                        // Closing only finishes the activity; it does not open HomeActivity.
                        finish()
                    }
            ) {

                Image(
                    painter = painterResource(R.drawable.ic_cross),
                    contentDescription = "",
                    modifier = Modifier.size(12.dp).align(Alignment.Center),
                    colorFilter = ColorFilter.tint(Color(parseColor(colors[2])), BlendMode.SrcIn)
                )
            }

            Box(
                modifier = Modifier
                    .size(160.dp)
                    .clip(CircleShape)
                    .background(Color(parseColor(colors[3])))
                    .align(Alignment.Center)
            ) {

                CircularProgressIndicator(
                    progress = { animatedProgress },
                    modifier = Modifier.size(80.dp).align(Alignment.Center),
                    color = Color(parseColor(colors[4])),
                    trackColor = Color(parseColor(colors[5]))
                )

                Image(
                    painter = painterResource(R.drawable.ic_language_download),
                    contentDescription = "",
                    modifier = Modifier.size(30.dp).align(Alignment.Center),
                    colorFilter = ColorFilter.tint(Color(parseColor(colors[4])), BlendMode.SrcIn)
                )
            }

            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 23.dp)
            ) {

                Image(
                    painter = painterResource(R.drawable.ic_ml_kit),
                    contentDescription = "",
                    modifier = Modifier
                        .size(30.dp)
                        .align(Alignment.CenterHorizontally)
                )

                Text(
                    text = translatedTitle ?: poweredByText,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 5.dp),
                    color = Color(parseColor(colors[6])),
                    style = textStyle
                )
            }
        }
    }

    @Composable
    fun composeLoading() {
        // The spinner is drawn white on the dark theme and black otherwise, over
        // AppColors.surfaceColor().
        val isDark = AppColors.currentTheme == LoginResultHolder.ThemeMode.DARK

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.surfaceColor()),
            contentAlignment = Alignment.Center
        ) {

            CircularProgressIndicator(
                color = if (isDark) Color.White else Color.Black
            )
        }
    }

    @Composable
    fun composeDownloadFailed() {
        val isDark = AppColors.currentTheme == LoginResultHolder.ThemeMode.DARK

        // Same index order as in composeDownloading, except that index 3 is the footer text
        // colour, since this screen has no progress ring.
        val colors = if (isDark) {
            listOf("#1E1E1E", "#1AFFFFFF", "#808080", "#808080")
        } else {
            listOf("#FFFFFF", "#1A1A1A1A", "#A1A1A1", "#B0B0B0")
        }

        Box(
            modifier = Modifier.fillMaxSize().background(Color(parseColor(colors[0])))
        ) {

            Box(
                modifier = Modifier.padding(start = 0.dp, top = 14.dp, end = 24.dp, bottom = 0.dp)
                    .size(32.dp).clip(CircleShape).background(Color(parseColor(colors[1])))
                    .align(Alignment.TopEnd).clickable { finish() }
            ) {

                Image(
                    painter = painterResource(R.drawable.ic_cross),
                    contentDescription = "",
                    modifier = Modifier.size(12.dp).align(Alignment.Center),
                    colorFilter = ColorFilter.tint(Color(parseColor(colors[2])), BlendMode.SrcIn)
                )
            }

            // The circle fill is a fixed colour that does not change with the theme.
            Box(
                modifier = Modifier.size(160.dp).clip(CircleShape)
                    .background(Color(parseColor("#FFF6F7"))).align(Alignment.Center)
            ) {

                Image(
                    painter = painterResource(R.drawable.ic_language_download_fail),
                    contentDescription = "",
                    modifier = Modifier.size(80.dp).align(Alignment.Center)
                )
            }

            Column(
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 23.dp)
            ) {

                Image(
                    painter = painterResource(R.drawable.ic_ml_kit),
                    contentDescription = "",
                    modifier = Modifier.size(30.dp).align(Alignment.CenterHorizontally)
                )

                Text(
                    text = translatedTitle ?: poweredByText,
                    modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 5.dp),
                    color = Color(parseColor(colors[3])),
                    style = textStyle
                )
            }
        }
    }

    /**
     * Downloads the translation model of the chosen language: on success the choice is stored, a failure is reported.
     */
    private fun downloadModel(code: String, isDownloaded: (Boolean) -> Unit) {
        // Uses a DownloadConditions with no conditions set; the result reaches the isDownloaded
        // callback only through MultiTaskCallback on success or ModelDownloadListener on failure.
        RemoteModelManager.getInstance()
            .download(TranslateRemoteModel.Builder(code).build(), DownloadConditions.Builder().build())
            .addOnSuccessListener(MultiTaskCallback(this, code, isDownloaded))
            .addOnFailureListener(ModelDownloadListener(isDownloaded))
    }

    private fun startHomeActivity() {
        // The "fromSettings" extra is passed as true on every path that reaches HomeActivity from
        // this screen.
        val intent = Intent(this, HomeActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("fromSettings", true)
        }
        startActivity(intent)
        // Finishing right after starting HomeActivity keeps this screen off the back stack.
        finish()
    }

    @Suppress("DEPRECATION")
    override fun onResume() {
        super.onResume()

        // Runs on every resume so the transparent, edge-to-edge status bar follows the current
        // value of AppColors.currentTheme.
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(window, false)

        if (AppColors.currentTheme == LoginResultHolder.ThemeMode.DARK) {
            // Assigning the two layout flags alone clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR along
            // with any other flag that was set, which gives light status-bar icons on the dark
            // background.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            // keeps the layout flags and adds SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    // A user who left the loading screen before its 500 ms are up does not get home opened after all.
    override fun onDestroy() {
        // A null token removes every pending runnable and message on this handler; in the shown
        // code, the only one posted is the 500 ms startHomeActivity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        const val EMPTY_FLAG = 0
    }
}
