/*
 * Draws a circular outline whose stroke color comes from a color resource picked by UV index.
 * Every constructor runs init, which builds the stroke paint and colors it for index 0, so onDraw
 * has a color before any outside call.
 */
package com.cydezo.pogodnik.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.cydezo.pogodnik.R

class UVIndexCircleView : View {
    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private lateinit var circlePaint: Paint

    private fun init() {
        circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        circlePaint.style = Paint.Style.STROKE
        circlePaint.strokeWidth = 7f
        setBorderColor(0)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Leaves a 5 px margin per side for the 7 px stroke; a 110x60 view gives radius 25
        // (integer division) centered at (55, 30).
        val viewWidth = width - 10
        val viewHeight = height - 10
        val radius = (viewWidth.coerceAtMost(viewHeight) / 2)
        canvas.drawCircle((viewWidth / 2 + 5).toFloat(), (viewHeight / 2 + 5).toFloat(), radius.toFloat(), circlePaint)
    }

    fun setBorderColor(uvIndex: Int) {
        // 0 and 1 share a color; negative values and values above 12 fall to the index 12 color.
        val colorStrokeRes = when (uvIndex) {
            0,1-> R.color.uvIndex_1
            2-> R.color.uvIndex_2
            3-> R.color.uvIndex_3
            4-> R.color.uvIndex_4
            5-> R.color.uvIndex_5
            6-> R.color.uvIndex_6
            7-> R.color.uvIndex_7
            8-> R.color.uvIndex_8
            9-> R.color.uvIndex_9
            10-> R.color.uvIndex_10
            11-> R.color.uvIndex_11
            12-> R.color.uvIndex_12
            else->R.color.uvIndex_12
        }
        circlePaint.color = ContextCompat.getColor(context, colorStrokeRes)
        invalidate()
    }
}
