package utils

import android.widget.EdgeEffect
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView edge effect that draws no overscroll glow. */
class NoOverscrollEdgeEffectFactory : RecyclerView.EdgeEffectFactory() {
    override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect =
        object : EdgeEffect(view.context) {
            override fun draw(canvas: android.graphics.Canvas): Boolean = false
        }
}
