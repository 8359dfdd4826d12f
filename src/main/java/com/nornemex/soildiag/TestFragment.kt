/*
 * Builds a screen of three gauges whose rotating indicator images follow each gauge's percentage
 * through event listeners. The first gauge gets custom labels, a bitmap high pointer and a draw
 * listener that shifts each label and the pointer as they are drawn. The layout binding is
 * inflated once in onCreateView and captured by every listener. A button then pushes one random
 * target from 0 to 100 to all three gauges at once.
 */
package com.nornemex.soildiag

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.sccomponents.gauges.library.ScFeature
import com.sccomponents.gauges.library.ScGauge
import com.sccomponents.gauges.library.ScNotches
import com.sccomponents.gauges.library.ScRepetitions
import com.nornemex.soildiag.databinding.FragmentTestBinding

/**
 * Fragment showing three test gauges.
 * A new instance should be created using factory method.
 */
class TestFragment : Fragment() {
    companion object {
        /**
         * Creates a new TestFragment instance.
         *
         * @return A new instance ot this fragment.
         */
        @JvmStatic
        fun newInstance() = TestFragment()
    }

    private fun rand(start: Int, end: Int): Int {
        // require throws IllegalArgumentException when start exceeds end; the range is inclusive,
        // so rand(0, 100) returns one of 101 values.
        require(start <= end) { "Illegal Argument" }
        return (start..end).random()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentTestBinding.inflate(layoutInflater)

        with(binding.indicator) {
            // The indicator rotates about a point 15 px from its left edge and halfway down; an
            // intrinsic height of 41 gives 41 / 2 = 20 by integer division, so pivotY becomes 20f.
            pivotX = 15f
            pivotY = (binding.indicator.drawable.intrinsicHeight / 2).toFloat()
        }

        // Set slider position on initialization
        binding.indicator.rotation = binding.gauge.percentageToAngle(0f)
        // Decoded only so its height can offset the high pointer in onDrawRepetition.
        val bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.indicator_07)

        // configure high indicator
        // with image
        binding.gauge.highPointer.visible = false
        binding.gauge.highPointer.type = ScNotches.NotchTypes.BITMAP
        binding.gauge.highPointer.position = ScFeature.Positions.OUTSIDE
        binding.gauge.highPointer.drawable = ResourcesCompat.getDrawable(
            this.resources,
            R.drawable.indicator_07,
            null
        )
        binding.gauge.highPointer.colors = intArrayOf(Color.parseColor("#F3341E"))

        // Gauge custom configuration
        binding.gauge.base.painter.alpha = 70
        binding.gauge.writer.painter.textSize = this.resources.getDimensionPixelSize(
            R.dimen.gauge_label_font_size
        ).toFloat()

        // Thirteen entries, one per writer repetition; the blank strings leave those positions
        // without a visible label.
        val tokens: Array<String> = arrayOf(" ", " ", " ", "ph6", " ", " ", "ph7", " ", " ", "ph8", " ", " ", "ph9")
        binding.gauge.writer.tokens = tokens
        binding.gauge.writer.position = ScFeature.Positions.OUTSIDE
        binding.gauge.writer.bending = false
        binding.gauge.writer.visible = true
        binding.gauge.writer.lastRepetitionOnPathEnd = false


        binding.gauge.progress.visible = true

        binding.gauge.bringOnTop("ScGauge_Base")
        binding.gauge.bringOnTop("ScGauge_Progress")
        binding.gauge.bringOnTop("ScGauge_Notches")
        binding.gauge.bringOnTop("ScGauge_Writer")
        binding.gauge.bringOnTop("ScGauge_Labeler")
        binding.gauge.bringOnTop("ScGauge_Pointer_High")

        // Configure callback
        binding.gauge.setOnEventListener { _, _, percent, _ ->
            val angle = binding.gauge.percentageToAngle(percent)
            binding.indicator.rotation = angle
        }

        // Offset gauge labels and the high indicator
        binding.gauge.setOnDrawListener(object : ScGauge.OnDrawListener {
            override fun onDrawRepetition(gauge: ScGauge?, info: ScRepetitions.RepetitionInfo?) {
                // Check if we want to configure the writer
                if (info?.source == gauge?.writer) {
                    val bounds = Rect()
                    // Repetition numbers are treated as starting at 1, so repetition 4 reads
                    // tokens[3], which is "ph6"; the measured text bounds drive the offsets below.
                    tokens[info!!.repetition - 1]
                        .let { text -> info.source?.painter?.getTextBounds(text, 0, text.length, bounds) }

                    // Set offset values for current repetition
                    info.offset[0] = -(bounds.width().toFloat() / 2) - 1f
                    info.offset[1] = -bounds.height().toFloat() - 5f
                }
                // check if we want to configure the high indicator
                else if (info?.source == gauge?.highPointer) {
                    // Moves the high pointer up by half the bitmap height, so a 40 px tall bitmap
                    // gives an offset of -20.
                    info?.offset?.set(1, (-bitmap.height.toFloat() / 2))
                }
            }

            override fun onDrawContour(gauge: ScGauge?, info: ScFeature.ContourInfo?) {
            }
        })

        binding.counter2.text = ""
        binding.gauge2.setOnEventListener {_,_,percent,_->
            val angle = binding.gauge.percentageToAngle(percent)
            binding.indicator2.rotation = angle
            // The percentage is shown with one decimal in the default locale, so 37.25 is shown as
            // 37.3.
            binding.counter2.text = "%.1f".format(percent)
        }
        binding.gauge3.setOnEventListener {_,_,percent,_->
            val angle = binding.gauge.percentageToAngle(percent)
            binding.indicator3.rotation = angle
            binding.counter3.text = "%.1f".format(percent)
        }

        var toReach = 0f
        binding.button.setOnClickListener {
            // toReach is a local captured by this lambda, so its value persists between clicks;
            // each click draws a new value and gives the same target to all three gauges.
            toReach = rand(0, 100).toFloat()
            binding.gauge.highValue = toReach
            binding.gauge2.highValue = toReach
            binding.gauge3.highValue = toReach
        }
        return binding.root
    }
}
