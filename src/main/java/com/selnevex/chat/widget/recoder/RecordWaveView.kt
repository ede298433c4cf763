/*
 * Hosts an inflated recorder-wave layout. On start it begins recording through the chat kit's
 * AudioPlayer, then polls it every 100 ms. Each poll pushes elapsed seconds into a progress bar
 * and a scaled level into the wave line, and the view hides itself once recording fails to start
 * or ends.
 */
package com.selnevex.chat.widget.recoder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding2.RecorderWaveBinding
import com.tencent.qcloud.tim.uikit.component.AudioPlayer

class RecordWaveView : ConstraintLayout {

    var viewRecorderWaveBinding: RecorderWaveBinding? = null
    /**
     * A null context fails the !! before the layout inflates.
     */
    constructor(context: Context?) : super(context!!) { initBinding() }
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) { initBinding() }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) { initBinding() }

    private fun initBinding() {
        viewRecorderWaveBinding = RecorderWaveBinding.inflate(LayoutInflater.from(context), this@RecordWaveView, true)
    }

    /**
     * Use the same unit as recordSeconds, which is written as the bar's progress.
     */
    fun setMaxProgress(value: Int) {
        viewRecorderWaveBinding?.progressBar?.max = value
    }

    fun resetWave() {
        viewRecorderWaveBinding?.voiceLine?.reset()
    }

    /**
     * Starts a voice note (the recorder's press): records through the chat kit's player and shows
     * the seconds and the voice's level while the recording runs.
     */
    fun start() {
        resetWave()
        visibility = VISIBLE
        // If recording cannot start, the view is hidden again and no polling loop is posted.
        if (!AudioPlayer.getInstance().startRecord()) {
            visibility = GONE
            return
        }
        post(object : Runnable {
            override fun run() {
                val player = AudioPlayer.getInstance()
                // Once recording ends the view hides and the runnable is not posted again, which
                // ends the loop.
                if (!player.isRecording) {
                    visibility = GONE
                    return
                }
                viewRecorderWaveBinding?.progressBar?.progress = player.recordSeconds
                // Integer division, e.g. 12000 / 500 = 24.
                viewRecorderWaveBinding?.voiceLine?.setAmplitude(player.maxAmplitude / 500)
                postDelayed(this, 100L)
            }
        })
    }
 }
