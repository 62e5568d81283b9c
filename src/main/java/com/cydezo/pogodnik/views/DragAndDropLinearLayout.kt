package com.cydezo.pogodnik.views

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import com.google.gson.reflect.TypeToken
import serialization.JsonConverter

// обёртка для карточек с перетаскиванием
class DragAndDropLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Gates all drag and touch handling. While false, long clicks return false and drag events are
     * ignored.
     */
    var isEditModeEnabled = false // Флаг режима редактирования
    private var currentDraggingView: View? = null
    private var dragListener: OnDragListener? = null
    /**
     * Set by the long-click listener and cleared on touch down, up and cancel. ACTION_MOVE is left
     * to the children while it is false.
     */
    private var isDragging = false // Флаг для отслеживания активного перетаскивания

    init {
        orientation = VERTICAL // По умолчанию вертикальное размещение дочерних View

        // Создаем слушатель для перетаскивания
        dragListener = OnDragListener { _, event ->
            if (!isEditModeEnabled) return@OnDragListener false // Игнорировать перетаскивание, если режим редактирования отключен

            when (event.action) {
                DragEvent.ACTION_DRAG_STARTED -> {
                    // Начало перетаскивания, приподнимаем draggingView
                    currentDraggingView?.elevation = 8f
                    currentDraggingView?.alpha = 1f
                    return@OnDragListener  true
                }
                DragEvent.ACTION_DRAG_ENTERED -> {
                    // Вход в область перетаскивания, установить цвет фона
                    currentDraggingView?.alpha = 1f
                    currentDraggingView?.setBackgroundColor(Color.LTGRAY)
                    return@OnDragListener  true
                }
                DragEvent.ACTION_DRAG_LOCATION -> {
                    // Перемещение блока
                    val draggingView = currentDraggingView ?: return@OnDragListener  true
                    // Reordering is live: on every location event the dragged card moves to the
                    // slot under the pointer.
                    val newIndex = getTargetIndex(event.y)

                    if (indexOfChild(draggingView) != newIndex) {
                        // Если текущий индекс отличается от целевого, перемещаем View
                        removeView(draggingView)
                        addView(draggingView, newIndex)
                    }
                    return@OnDragListener true
                }
                DragEvent.ACTION_DROP -> {
                    // Завершаем перетаскивание
                    currentDraggingView?.setBackgroundColor(Color.TRANSPARENT) // Возвращаем фон в исходное состояние
                    currentDraggingView?.elevation = 0f
                    currentDraggingView?.alpha = 1f
                    // The card was made INVISIBLE when the drag began and is shown again here.
                    currentDraggingView?.visibility = VISIBLE
                    currentDraggingView = null
                    return@OnDragListener true
                }
                // This also covers drags released outside the layout. After a DROP the reference
                // is already null, so this block does nothing.
                DragEvent.ACTION_DRAG_ENDED -> {
                    // Завершение перетаскивания (сброс перетаскиваемого элемента, если не DROP)
                    currentDraggingView?.setBackgroundColor(Color.TRANSPARENT)
                    currentDraggingView?.elevation = 0f
                    currentDraggingView?.alpha = 1f
                    currentDraggingView?.visibility = VISIBLE
                    currentDraggingView = null
                    return@OnDragListener true
                }
                else -> {}
            }
            return@OnDragListener false
        }

        setOnDragListener(dragListener)
    }

    // добавляем в сохранённый порядок недостающие известные теги
    fun ensureTagExistsOnce(prefsKey: String, sharedPreferences: SharedPreferences) {
        // Missing tags are appended at the end, in this order.
        val knownTags = listOf("temperature", "feelLike", "precipitation", "snow", "precipitationSize",
            "windSpeed", "windGust", "pressure", "humidity", "dewPoint", "indexUV"
        )

        // Загружаем текущие теги из SharedPreferences
        val savedOrderJson = sharedPreferences.getString(prefsKey, null)
        val savedOrder: MutableList<String> = if (savedOrderJson != null) {
            val type = object : TypeToken<MutableList<String>>() {}.type
            // With nothing stored, every known tag is written.
            JsonConverter().fromJson(savedOrderJson, type) ?: mutableListOf()
        } else {
            mutableListOf()
        }

        var isUpdated = false // Флаг для проверки, были ли теги добавлены

        // Проверяем, нет ли новых тегов, и добавляем их один раз
        for (tag in knownTags) {
            // Saved tags keep their positions, and unknown saved tags stay. Example:
            // ["humidity","temperature"] gets "feelLike", "precipitation" and the rest appended
            // after them.
            if (!savedOrder.contains(tag)) {
                savedOrder.add(tag)
                isUpdated = true // Был добавлен новый тег
            }
        }

        // Сохраняем обновлённый список обратно, только если были добавлены новые теги
        if (isUpdated) {
            val updatedOrderJson = JsonConverter().toJson(savedOrder)
            sharedPreferences.edit().putString(prefsKey, updatedOrderJson).apply()
        }
    }

    // Метод для определения целевого индекса
    private fun getTargetIndex(y: Float): Int {
        // Returns the first child whose vertical midpoint lies below y, otherwise the last index.
        // Example: children 100 px tall at 0, 100 and 200 give 1 for y=120 (midpoint 150) and 2
        // for y=260. With no children it returns -1.
        var newIndex = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (y < child.y + child.height / 2) {
                newIndex = i
                break
            }
        }
        return if (newIndex >= childCount) childCount - 1 else newIndex
    }

    // Сохранить текущий порядок View в SharedPreferences
    fun savePositions(prefsKey: String, sharedPreferences: SharedPreferences) {
        // Every child is saved, "astro" included. A child with a null tag is saved as "null".
        val order = (0 until childCount).map { i -> getChildAt(i).tag.toString() }
        val orderJson = JsonConverter().toJson(order)

        sharedPreferences.edit().putString(prefsKey, orderJson).apply()
    }

    // перестановка в привязке к сохранённому
    // использую ассоциативный массив
    fun restorePositions(prefsKey: String, sharedPreferences: SharedPreferences) {
        val savedOrderJson = sharedPreferences.getString(prefsKey, null) ?: return
        val type = object : TypeToken<List<String>>() {}.type
        // A tag repeated in the saved list would add the same view twice, which addView rejects
        // because the view already has a parent.
        val savedOrder: List<String> = JsonConverter().fromJson(savedOrderJson, type)
        // массив тегов
        val viewMap = mutableMapOf<String, View>()
        var astroView: View? = null

        // Создаем временную структуру для связывания тегов с View
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.tag == "astro") {
                astroView = child
            } else {
                // If two children share a tag, only the later one is kept, so the earlier one is
                // dropped from the layout.
                viewMap[child.tag.toString()] = child
            }
        }

        // Children whose tag is not in the saved list are not added back. Call ensureTagExistsOnce
        // first so that all known tags are present.
        removeAllViews()

        // добавим сохранённые вью
        // по ключу
        for (tag in savedOrder) {
            // добавляем элемент сохранённого списка
            viewMap[tag]?.let { addView(it) }
        }
        // лейаут астро по-прежнему последний
        if (astroView != null) {
            addView(astroView)
        }
    }

    // Обработчик начала перемещения для каждого View
    private fun startDragForView(view: View) {
        currentDraggingView = view
        view.setBackgroundColor(Color.LTGRAY)
        // The card is hidden so that only the drag shadow is visible. The view itself is passed as
        // the drag's local state.
        view.visibility = INVISIBLE
        view.alpha = 1f

        val shadowBuilder = View.DragShadowBuilder(view)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.startDragAndDrop(null, shadowBuilder, view, 0)
        } else {
            // Below API 24 the older startDrag call is used, with no clip data and no flags.
            view.startDrag(null, shadowBuilder, view, 0)
        }
    }

    // блокировка перехвата прокрутки на кастомном свиче
    // блокируем перетягивание, но не позицию возможно
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (isEditModeEnabled) {
            // Находим дочерний элемент под точкой касания, где нужен перехват свайпа
            val touchedView = findChildUnder(ev.x, ev.y)
            if (touchedView is ViewGroup) {
                val targetSwitch = findSwitchInViewGroup(touchedView)
                if (targetSwitch != null && isTouchInsideView(ev, targetSwitch)) {
                    // Игнорируем перехват, если касание внутри определенного SwitchCompat
                    return false
                }
            }
            // Логика перехвата для не свайп элемента
            // Логика перехвата свайпа (если необходимо)
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Records the touched card, or null, before any long click happens.
                    currentDraggingView = touchedView
                    isDragging = false // начало перетягивания
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!isDragging) {
                        // Moves are not intercepted until a long click sets isDragging.
                        return false // перетягивание
                    }
                }
            }

        }
        return super.onInterceptTouchEvent(ev) // Передаем событие дочерним View
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isEditModeEnabled) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Ищем дочерний элемент под точкой касания
                    val touchedView = findChildUnder(event.x, event.y)
                    if (touchedView != null) { // перетягивание
                        // Сохраняем ссылку на дочерний View
                        currentDraggingView = touchedView
                        // Returning true on down makes this layout receive the rest of the
                        // gesture.
                        return true // Событие обработано, дальше не передаем
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!isDragging) {
                        return false // Игнорируем движение, если перетаскивание не активно
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isDragging = false // Завершаем перетаскивание
                    currentDraggingView = null
                }
            }
        }
        return super.onTouchEvent(event) // Передаем управление другим обработчикам
    }

    // Метод для поиска дочернего View под точкой касания
    private fun findChildUnder(x: Float, y: Float): View? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Uses layout bounds without translation. The edges are inclusive, so a point on a
            // shared border matches the earlier child.
            if (x >= child.left && x <= child.right && y >= child.top && y <= child.bottom) {
                return child
            }
        }
        return null // Если дочерний View не найден
    }

    private fun findSwitchInViewGroup(viewGroup: ViewGroup): SwitchCompat? {
        // Проходим по всем дочерним View в ViewGroup
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            // Если дочерний View является SwitchCompat, возвращаем его
            if (child is SwitchCompat) {
                return child
            }
            // Если это ViewGroup, продолжаем рекурсивный поиск
            if (child is ViewGroup) {
                val nestedSwitch = findSwitchInViewGroup(child)
                if (nestedSwitch != null) {
                    return nestedSwitch
                }
            }
        }
        return null
    }

    // Проверка, находится ли точка касания внутри View
    private fun isTouchInsideView(ev: MotionEvent, view: View): Boolean {
        // Screen coordinates are compared on both sides because the switch can be nested at any
        // depth, where local coordinates would not match.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val viewX = location[0]
        val viewY = location[1]
        val touchX = ev.rawX
        val touchY = ev.rawY
        return (touchX >= viewX && touchX <= viewX + view.width) &&
                (touchY >= viewY && touchY <= viewY + view.height)
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // Every added child gets this listener, including children re-added by restorePositions.
        // It replaces any long-click listener the child already had.
        child.setOnLongClickListener( { view ->
            if (isEditModeEnabled) {
                startDragForView(view)
                isDragging = true // Начинаем перетаскивание
                true
            } else {
                false
            }
        } )
    }

}
