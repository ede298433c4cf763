package com.selnevex.chat.widget.recoder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding2.RecorderWaveBinding

class RecordWaveView : ConstraintLayout {

    var viewRecorderWaveBinding: RecorderWaveBinding? = null
    /**
     * A null context throws here through !!.
     */
    constructor(context: Context?) : super(context!!) { initBinding() }
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) { initBinding() }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) { initBinding() }

    private fun initBinding() {
        // attachToParent is true, so the inflated views become children of this layout.
        viewRecorderWaveBinding = RecorderWaveBinding.inflate(LayoutInflater.from(context), this@RecordWaveView, true)
    }

    fun setMaxProgress(value: Int) {
        viewRecorderWaveBinding?.progressBar?.max = value
    }

    fun resetWave() {
        viewRecorderWaveBinding?.voiceLine?.reset()
    }
 }
