/*
 * Draws a circular gauge made of an outlined circle and a filled sector whose size follows a
 * percentage. Every constructor calls init, which builds both paints from color resources, so
 * onDraw can rely on them being non-null. setPercentage clamps the value to 0..100 and calls
 * invalidate, and the next onDraw redraws the sector from the top with the new angle.
 */
package com.cydezo.pogodnik.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.cydezo.pogodnik.R

class PercentageCircleView : View {
    private var circlePaint: Paint? = null // Кисть ободка (границы окружности)
    private var fillPaint: Paint? = null // Кисть для заливки сектора
    private var percentage // Значение процента
            : Int = 0

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    @SuppressLint("ResourceAsColor")
    private fun init() {
        circlePaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.stroke_chance)
            style = Paint.Style.STROKE
            strokeWidth = 7f // Толщина линии окружности
        }

        fillPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.fill_chance)
            style = Paint.Style.FILL // Рисуем только заливку
        }

        percentage = 0
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The 5px inset on each side leaves room for the half of the 7px stroke that lies outside
        // the radius, so the outline is not clipped at the view edge.
        val padding = 5
        val width = width - 2 * padding
        val height = height - 2 * padding
        // Integer math throughout: a 110x90 view gives an inner size of 100x80, a radius of 40 and
        // a center of (55, 45).
        val radius = (Math.min(width, height) / 2)
        val centerX = width / 2 + padding
        val centerY = height / 2 + padding

        // Отрисовка контура окружности
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius.toFloat(), circlePaint!!)

        // Отрисовка заливки на основе процентов
        val startAngle = -90f // Начальный угол
        // Multiplying before dividing keeps integer precision: 25 gives 90 degrees, and 33 gives
        // 11880 / 100 = 118 after truncation. The sweep starts at -90, the top, and runs
        // clockwise.
        val sweepAngle = (360 * percentage / 100).toFloat() // Угол для заливки

        canvas.drawArc(
            (centerX - radius).toFloat(),
            (centerY - radius).toFloat(),
            (centerX + radius).toFloat(),
            (centerY + radius).toFloat(),
            startAngle,
            sweepAngle,
            true, // true для заливки сектора
            fillPaint!!
        )
    }

    // Метод для установки значения процентов и перерисовки View
    fun setPercentage(percentage: Int) {
        // Clamping keeps the sweep between 0 and 360 degrees, so the sector never turns negative
        // or wraps past a full circle.
        if (percentage < 0) {
            this.percentage = 0
        } else if (percentage > 100) {
            this.percentage = 100
        } else {
            this.percentage = percentage
        }
        invalidate() // Запрашиваем перерисовку View
    }
}
