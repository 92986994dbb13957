/*
 * Shows a closing screen and then ends the app, either after a three-second timer or when back is
 * pressed. It does this by finishing every activity in the task and then killing the process.
 */
package com.zaldezo.textonphoto.phototexteditor.features.finishing

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Process
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.zaldezo.textonphoto.phototexteditor.R

class FinishingAppActivity : AppCompatActivity() {
    fun exitApp() {
        ActivityCompat.finishAffinity(this)
        Process.killProcess(Process.myPid())
    }

    override fun onBackPressed() {
        exitApp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_finishing_app)
        // Only onFinish does anything; the 1000 ms ticks are ignored.
        object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                exitApp()
            }
        }.start()
    }
}
