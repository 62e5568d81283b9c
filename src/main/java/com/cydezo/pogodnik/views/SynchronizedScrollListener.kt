package com.cydezo.pogodnik.views

import androidx.recyclerview.widget.RecyclerView

/** синхронизация скролинга
 */
class SynchronizedScrollListener : RecyclerView.OnScrollListener() {
    // Список RecyclerView для синхронизации
    val recyclerViews = mutableListOf<RecyclerView>()

    /** Обработка события onScrolled
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Устанавливаем одинаковое смещение для всех RecyclerView
        recyclerViews.forEach { other ->
            if (other != recyclerView) { // Исключаем текущий RecyclerView
                // Without removing the listener, the other view's scroll would call back into
                // onScrolled and scroll the source again.
                other.removeOnScrollListener(this) // Убираем слушатель, чтобы избежать зацикливания
                other.scrollBy(dx, dy)
                other.addOnScrollListener(this) // Возвращаем слушатель
            }
        }
    }


    // Добавление RecyclerView в список для синхронизации
    fun addRecyclerView(recyclerView: RecyclerView) {
        // Duplicates are not checked. A view added twice is scrolled twice for each event.
        recyclerViews.add(recyclerView)
    }
}
