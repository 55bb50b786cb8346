/*
 * Shows a bottom-anchored dialog with up to four wheel pickers of PickerItem values, configured
 * through the nested Builder and opened with showDialog. onCreateDialog calls createDialog, which
 * inflates the layout, applies colors and button mode, and shows one wheel per level. It then
 * picks one of two modes. In linked mode each lower wheel lists the children of the PickerNode
 * selected above it. In unlinked mode each wheel shows its own data set. In linked mode, moving an
 * upper wheel refills, rebuilds and resets every wheel below it, and selectedOne to selectedFour
 * hold the current choice. The OK text or icon runs submitResult, which hands up to four picks to
 * resultListener and then dismisses; cancel and the back key only dismiss.
 */
package com.evrario.starsteward.support.widget.pickerview.views

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.evrario.starsteward.R
import com.evrario.starsteward.support.widget.picker.adapter.ListWheelAdapter
import com.evrario.starsteward.support.widget.picker.listener.OnWheelChangedListener
import com.evrario.starsteward.support.widget.picker.listener.OnWheelScrollListener
import com.evrario.starsteward.support.widget.pickerview.assist.DensityUtils
import com.evrario.starsteward.support.widget.pickerview.assist.WheelView

/**
 * T must be a PickerItem; in linked mode the same values are also cast to PickerNode to reach
 * their children.
 */
class PickerView<T : PickerItem> : DialogFragment() {

    private lateinit var titleView: TextView
    private lateinit var cancelIcon: ImageView
    private lateinit var cancelView: TextView
    private lateinit var okIcon: ImageView
    private lateinit var okView: TextView
    private lateinit var containerLayout: LinearLayout
    /**
     * The four wheels are assigned only inside createDialog, so any code that touches them before
     * onCreateDialog throws UninitializedPropertyAccessException.
     */
    private lateinit var wheelOne: WheelView
    private lateinit var wheelTwo: WheelView
    private lateinit var wheelThree: WheelView
    private lateinit var wheelFour: WheelView
    /**
     * Adapters stay null until the setup methods run; in linked mode a new adapter replaces the
     * old one each time the wheel above changes.
     */
    private var adapterOne: ListWheelAdapter<T>? = null
    private var adapterTwo: ListWheelAdapter<T>? = null
    private var adapterThree: ListWheelAdapter<T>? = null
    private var adapterFour: ListWheelAdapter<T>? = null
    /**
     * Linked mode keeps one item list per level. Each fill method clears and refills the same list
     * object, and that object is what gets passed to every new adapter for the level.
     */
    private val itemsOne = arrayListOf<T>()
    private val itemsTwo = arrayListOf<T>()
    private val itemsThree = arrayListOf<T>()
    private val itemsFour = arrayListOf<T>()

    /**
     * Copied into titleView when the dialog is created.
     */
    private var title: CharSequence = ""
    /**
     * One list per level: index 0 feeds wheelOne, index 1 feeds wheelTwo, and so on. The element
     * type allows null lists, so every read goes through a safe call.
     */
    private var dataSets: Array<out List<T>?> = arrayOf()
    /**
     * Decides how many wheels are visible. 0 hides them all, 1 to 3 show that many from the left,
     * and any larger value shows all four.
     */
    private var levelCount = 0
    /**
     * The host activity whose fragment manager showDialog and dismiss use. When it is null,
     * showDialog does nothing and dismiss falls back to the default dismissal.
     */
    private var activity: FragmentActivity? = null
    /**
     * Called with the selections in wheel order; levels that are not in use receive null.
     */
    private var resultListener: ((T?, T?, T?, T?) -> Unit)? = null
    /**
     * Linked-mode selections, one per level. The setup steps and the wheel listeners update them,
     * and submitResult reads them back. Unlinked mode never writes them; it reads wheel positions
     * directly.
     */
    private var selectedOne: T? = null
    private var selectedTwo: T? = null
    private var selectedThree: T? = null
    private var selectedFour: T? = null
    /**
     * 确定按钮颜色
     */
    @ColorRes
    private var okColor: Int = R.color.color_4388ff
    /**
     *  标题颜色
     */
    @ColorRes
    private var titleColor: Int = R.color.color_333333
    /**
     * item字体颜色
     */
    @ColorRes
    private var normalColor: Int = R.color.color_333333
    /**
     * item被选中字体颜色
     */
    @ColorRes
    private var selectedColor: Int = R.color.color_333333
    /**
     * 标题栏是否是圆角
     */
    private var titleRadius = false
    /**
     * true:标题栏上面是图片按钮,false:标题栏两边是文字按钮
     */
    private var iconMode = false
    /**
     * 滚轮是否循环滚动
     */
    private var cyclic = false
    /**
     * 取消按钮是否可见 ,默认可见
     */
    private var cancelVisible = true
    /**
     * 容器高度(dp)，为 0 时不修改
     */
    private var cornerRadius: Float? = 0f
    /**
     * 是否是联动数据
     */
    private var linkageMode: String = ""


    /**
     * Collects the settings and copies them into a fresh PickerView in build(). The activity it
     * holds becomes the fragment manager host used by showDialog and dismiss.
     */
    class Builder<T : PickerItem>(bHostedActivity: FragmentActivity) {

        private var title: CharSequence = ""
        @ColorRes
        private var okColor: Int = R.color.color_4388ff
        @ColorRes
        private var titleColor: Int = R.color.color_333333
        @ColorRes
        private var normalColor: Int = R.color.color_333333
        @ColorRes
        private var selectedColor: Int = R.color.color_333333
        private var cancelVisible = true
        private var cyclic = false
        private var titleRadius = false
        private var iconMode = false
        private var levelCount = 0
        private var cornerRadius = 0f
        /**
         * The Builder stores non-null lists; the picker's own field also admits null entries.
         */
        private var dataSets: Array<out List<T>> = arrayOf()
        //结果的回调
        private var resultListener: ((T?, T?, T?, T?) -> Unit)? = null
        /**
         * Always non-null here, so every picker made through the Builder has a host activity.
         */
        private val activity: FragmentActivity = bHostedActivity

        /**
         *
         * @param title 标题
         * @param okColor 确定按钮颜色
         * @param titleRadius 标题栏是否是圆角
         * @param iconMode true:标题栏上面是图片按钮,false:标题栏两边是文字按钮
         */
        fun setTitle(
                title: CharSequence,
                @ColorRes okColor: Int = R.color.color_4388ff,
                titleRadius: Boolean = false,
                iconMode: Boolean = false
        ): Builder<T> {
            this.title = title
            this.okColor = okColor
            this.titleRadius = titleRadius
            this.iconMode = iconMode
            return this
        }

        /**
         * Sets level count
         *
         * @param levelCount the level count
         */
        fun setLevelCount(levelCount: Int): Builder<T> {
            // Values above four behave like four in createDialog and in linked submitResult.
            this.levelCount = levelCount
            return this
        }

        /**
         * 选择结果的回调
         */
        fun setResultListener(result: (T?, T?, T?, T?) -> Unit): Builder<T> {
            this.resultListener = result
            return this
        }

        /**
         * set　data sets of per level
         *
         * @param data one list per level
         */
        fun setDataSets(vararg data: List<T>): Builder<T> {
            // The vararg array is stored as given; the first argument is level one. In linked mode
            // only the first list is read, and lower levels come from its children.
            dataSets = data
            return this
        }

        /**
         * create PickerView
         *
         * @return PickerView
         */
        fun build(): PickerView<T> {
            // Copies every Builder field into the new fragment. The fragment is marked cancelable,
            // while createDialog makes the Dialog itself non-cancelable and handles the back key
            // on its own.
            val pickerView = PickerView<T>()
            pickerView.title = title
            pickerView.levelCount = levelCount
            pickerView.okColor = okColor
            pickerView.titleColor = titleColor
            pickerView.normalColor = normalColor
            pickerView.selectedColor = selectedColor
            pickerView.titleRadius = titleRadius
            pickerView.iconMode = iconMode
            pickerView.cancelVisible = cancelVisible
            pickerView.cyclic = cyclic
            pickerView.cornerRadius = cornerRadius
            pickerView.activity = activity
            pickerView.dataSets = dataSets
            pickerView.resultListener = resultListener
            pickerView.setCancelable(true)
            return pickerView
        }
    }

    /*获取 1 级数据中被选中item 的位置*/
    private fun indexOfSelectedOne(): Int {
        // Returns the position of selectedOne in the level-one list, and 0 when that list is null.
        // In linked setup selectedOne comes from that same list through findSelectedOne, so it is
        // found there.
        return dataSets[0]?.indexOf(selectedOne) ?: 0
    }

    /* 无联动时初始化数据的被选中操作*/
    private fun selectedIndexOne(): Int {
        // Returns the index of the first item whose isSelected() is true; the return inside the
        // inline lambda exits the whole function. For example, [a, b*, c*] with b and c selected
        // gives 1. It returns 0 when nothing is selected or the list is null.
        dataSets[0]?.forEachIndexed { index, pickerItem ->
            if (pickerItem.isSelected()) {
                return index
            }
        }
        return 0
    }

    /**
     * Same rule as selectedIndexOne, applied to the second data set; it is reached only when
     * dataSets has more than one entry.
     */
    private fun selectedIndexTwo(): Int {
        dataSets[1]?.forEachIndexed { index, pickerItem ->
            if (pickerItem.isSelected()) {
                return index
            }
        }
        return 0
    }

    /**
     * Same rule for the third data set.
     */
    private fun selectedIndexThree(): Int {
        dataSets[2]?.forEachIndexed { index, pickerItem ->
            if (pickerItem.isSelected()) {
                return index
            }
        }
        return 0
    }

    /**
     * Same rule for the fourth data set.
     */
    private fun selectedIndexFour(): Int {
        dataSets[3]?.forEachIndexed { index, pickerItem ->
            if (pickerItem.isSelected()) {
                return index
            }
        }
        return 0
    }

    /*获取 二级数据对应的一级父View 的被选中对应的位置*/
    private fun linkedIndexTwo(): Int {
        // Returns the position of selectedTwo among selectedOne's children. The inner elvis
        // returns 0 when selectedTwo is null, and the outer one returns 0 when selectedOne is null
        // or has no children.
        return (selectedOne as PickerNode?)?.getChild()
                ?.indexOf(selectedTwo as PickerNode? ?: return 0) ?: 0
    }

    /*获取 三级数据在对应的二级父View 中被选中的位置*/
    private fun linkedIndexThree(): Int {
        // Returns the position of selectedThree among selectedTwo's children, with the same
        // fallbacks to 0.
        return (selectedTwo as PickerNode?)?.getChild()
                ?.indexOf(selectedThree as PickerNode? ?: return 0) ?: 0
    }

    /**
     * Returns the position of selectedFour among selectedThree's children, with the same fallbacks
     * to 0.
     */
    private fun linkedIndexFour(): Int {
        return (selectedThree as PickerNode?)?.getChild()
                ?.indexOf(selectedFour as PickerNode? ?: return 0) ?: 0
    }

    /**创建弹出框*/
    fun createDialog(): Dialog {
        // Every lateinit view is bound here, before any of them is read below.
        val contentView = View.inflate(getActivity(), R.layout.fragment_wheel, null)
        titleView = contentView.findViewById(R.id.tvTitle)
        cancelView = contentView.findViewById(R.id.tvCancel)
        cancelIcon = contentView.findViewById(R.id.ivCancel)
        okIcon = contentView.findViewById(R.id.ivOk)
        okView = contentView.findViewById(R.id.tvOk)
        containerLayout = contentView.findViewById(R.id.containerLl)
        wheelOne = contentView.findViewById(R.id.wv_one)
        wheelTwo = contentView.findViewById(R.id.wv_two)
        wheelThree = contentView.findViewById(R.id.wv_three)
        wheelFour = contentView.findViewById(R.id.wv_four)
        titleView.text = title
        // A nonzero value is converted from dp to px with DensityUtils and set as
        // containerLayout's height. With no context attached the height becomes 0.
        if (cornerRadius != 0f) {
            val layoutParams = containerLayout.layoutParams
            layoutParams.height = context?.let { DensityUtils.dp2px(it, cornerRadius ?: 0f) } ?: 0
            containerLayout.layoutParams = layoutParams
        }

        okView.setTextColor(ContextCompat.getColor(requireContext(), okColor))
        titleView.setTextColor(ContextCompat.getColor(requireContext(), titleColor))
        // Replaces the container background only when rounded title corners were requested;
        // otherwise the layout's own background stays.
        if (titleRadius) {
            containerLayout.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_pickview_title_radius)
        }
        // Only one button pair is shown: icons in iconMode, text otherwise. cancelVisible can hide
        // just the cancel button of that pair; the OK button always stays visible.
        if (iconMode) {
            cancelView.visibility = View.GONE
            okView.visibility = View.GONE
            cancelIcon.visibility = View.VISIBLE
            okIcon.visibility = View.VISIBLE
            if (cancelVisible) {
                cancelIcon.visibility = View.VISIBLE
            } else {
                cancelIcon.visibility = View.GONE
            }
        } else {
            cancelIcon.visibility = View.GONE
            okIcon.visibility = View.GONE
            cancelView.visibility = View.VISIBLE
            okView.visibility = View.VISIBLE
            if (cancelVisible) {
                cancelView.visibility = View.VISIBLE
            } else {
                cancelView.visibility = View.GONE
            }
        }

        // Cancel goes straight to this class's dismiss override, so resultListener is not called.
        cancelView.setOnClickListener { dismiss() }
        cancelIcon.setOnClickListener { dismiss() }

        // Only OK delivers a result, through submitResult, which dismisses afterwards.
        okView.setOnClickListener { submitResult() }
        okIcon.setOnClickListener { submitResult() }

        // Cyclic scrolling is applied to all four wheels, including the ones hidden below.
        wheelOne.setCyclic(cyclic)
        wheelTwo.setCyclic(cyclic)
        wheelThree.setCyclic(cyclic)
        wheelFour.setCyclic(cyclic)

        // Visibility follows levelCount as described at the field; setup and listeners are decided
        // separately below.
        when (levelCount) {
            0 -> {
                wheelOne.visibility = View.GONE
                wheelTwo.visibility = View.GONE
                wheelThree.visibility = View.GONE
                wheelFour.visibility = View.GONE
            }
            1 -> {
                wheelOne.visibility = View.VISIBLE
                wheelTwo.visibility = View.GONE
                wheelThree.visibility = View.GONE
                wheelFour.visibility = View.GONE
            }
            2 -> {
                wheelOne.visibility = View.VISIBLE
                wheelTwo.visibility = View.VISIBLE
                wheelThree.visibility = View.GONE
                wheelFour.visibility = View.GONE
            }
            3 -> {
                wheelOne.visibility = View.VISIBLE
                wheelTwo.visibility = View.VISIBLE
                wheelThree.visibility = View.VISIBLE
                wheelFour.visibility = View.GONE
            }
            else -> {
                wheelOne.visibility = View.VISIBLE
                wheelTwo.visibility = View.VISIBLE
                wheelThree.visibility = View.VISIBLE
                wheelFour.visibility = View.VISIBLE
            }
        }
        // The mode depends only on the first element of the first data set. If that element is a
        // PickerNode, every level is read from its children. A null or empty first set
        // falls back to unlinked mode. An empty dataSets leaves linkageMode as "", which
        // submitResult treats as unlinked.
        if (dataSets.isNotEmpty()) {
            if (!dataSets[0].isNullOrEmpty()) {
                if (dataSets[0]?.get(0) is PickerNode) {
                    linkageMode = "Linked"
                    setupLinkedWheels()
                } else {
                    linkageMode = "UnLinked"
                    setupUnlinkedWheels()
                }
            } else {
                linkageMode = "UnLinked"
                setupUnlinkedWheels()
            }
        }
        // The Dialog cannot be cancelled by the system or by an outside touch, so only the buttons
        // and the back key close it. The transparent window background, bottom gravity and full
        // screen width make it a bottom sheet.
        return Dialog(requireContext()).apply {
            setContentView(contentView)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            window?.setWindowAnimations(R.style.NXPickerViewStyle)
            val params = window?.attributes
            params?.gravity = Gravity.BOTTOM
            params?.width = resources.displayMetrics.widthPixels
            window?.attributes = params

            // Only ACTION_DOWN of the back key is consumed; every other key event returns false
            // and is handled as usual.
            setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Routes through the fragment's dismiss override rather than Dialog.dismiss,
                    // so the tag lookup is used.
                    this@PickerView.dismiss()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
        }
    }

    /**
     * Sets up the levels from top to bottom, because each level's first selection and item list
     * come from the selection made one level above. It then attaches a change listener and a
     * scroll listener to each active wheel.
     */
    private fun setupLinkedWheels() {
        if (levelCount > 0) {
            // selectedOne must be set before indexOfSelectedOne runs, and it is the parent for
            // fillItemsTwo and findLinkedTwo below.
            selectedOne = findSelectedOne()
            fillItemsOne()
            adapterOne = ListWheelAdapter(
                    context,
                    itemsOne,
                    indexOfSelectedOne(),
                    normalColor,
                    selectedColor
            )
            wheelOne.setViewAdapter(adapterOne)
            wheelOne.setCurrentItem(indexOfSelectedOne())
        }
        if (levelCount > 1) {
            // findLinkedTwo reads selectedOne's children; it must run before fillItemsTwo and
            // linkedIndexTwo, which both depend on the chosen parent.
            selectedTwo = findLinkedTwo()
            fillItemsTwo()
            adapterTwo = ListWheelAdapter(
                    context,
                    itemsTwo,
                    linkedIndexTwo(),
                    normalColor,
                    selectedColor
            )
            wheelTwo.setViewAdapter(adapterTwo)
            wheelTwo.setCurrentItem(linkedIndexTwo())
        }
        if (levelCount > 2) {
            // Depends on selectedTwo set just above; with no level-two selection it stays null and
            // level three gets an empty list.
            selectedThree = findLinkedThree()
            fillItemsThree()
            adapterThree = ListWheelAdapter(
                    context,
                    itemsThree,
                    linkedIndexThree(),
                    normalColor,
                    selectedColor
            )
            wheelThree.setViewAdapter(adapterThree)
            wheelThree.setCurrentItem(linkedIndexThree())
        }
        if (levelCount > 3) {
            // Depends on selectedThree; a null parent leaves itemsFour empty.
            selectedFour = findLinkedFour()
            fillItemsFour()
            adapterFour = ListWheelAdapter(
                    context,
                    itemsFour,
                    linkedIndexFour(),
                    normalColor,
                    selectedColor
            )
            wheelFour.setViewAdapter(adapterFour)
            wheelFour.setCurrentItem(linkedIndexFour())
        }

        if (levelCount > 0) {
            wheelOne.addChangingListener(object : OnWheelChangedListener {
                override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                    // The new level-one pick starts a cascade. Level two is refilled from that
                    // pick's children and reset to index 0, and selectedTwo becomes the first
                    // child. Level three then reads that new selectedTwo, so the blocks must run
                    // in this order. For example, picking the second top item makes wheel two list
                    // its children starting at the first, and wheel three list that first child's
                    // children.
                    selectedOne = adapterOne?.getItems()?.get(wheel.currentItem)
                    adapterOne?.setSelectedText(adapterOne?.getItemText(wheel.currentItem) as String)
                    if (levelCount > 1) {
                        fillItemsTwo()
                        adapterTwo = ListWheelAdapter(
                                context,
                                itemsTwo,
                                0,
                                normalColor,
                                selectedColor
                        )
                        wheelTwo.setViewAdapter(adapterTwo)
                        wheelTwo.currentItem = 0
                        // This is an unchecked cast to T; it is null when the new parent has no
                        // children, which then leaves the deeper levels empty.
                        selectedTwo = (selectedOne as PickerNode?)?.getChild()?.firstOrNull() as T?
                    }
                    if (levelCount > 2) {
                        fillItemsThree()
                        adapterThree = ListWheelAdapter(
                                context,
                                itemsThree,
                                0,
                                normalColor,
                                selectedColor
                        )
                        wheelThree.setViewAdapter(adapterThree)
                        wheelThree.currentItem = 0
                        selectedThree = (selectedTwo as PickerNode?)?.getChild()?.firstOrNull() as T?
                    }
                    if (levelCount > 3) {
                        fillItemsFour()
                        adapterFour = ListWheelAdapter(
                                context,
                                itemsFour,
                                0,
                                normalColor,
                                selectedColor
                        )
                        wheelFour.setViewAdapter(adapterFour)
                        wheelFour.currentItem = 0
                        selectedFour = (selectedThree as PickerNode?)?.getChild()?.firstOrNull() as T?
                    }

                }
            })

            wheelOne.addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                }

                // After a fling settles, the selection is read again from the wheel position, and
                // it is cleared when level one has no items.
                override fun onScrollingFinished(wheel: WheelView) {
                    if (itemsOne.isNotEmpty()) {
                        selectedOne = adapterOne?.getItems()?.get(wheel.currentItem)
                        adapterOne?.setSelectedText(adapterOne?.getItemText(wheel.currentItem) as String)
                    } else {
                        selectedOne = null
                    }
                }
            })
        }
        if (levelCount > 1) {
            wheelTwo.addChangingListener(object : OnWheelChangedListener {
                override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                    // A level-two change cascades only to levels three and four; level one is
                    // untouched.
                    selectedTwo = adapterTwo?.getItems()?.get(wheel.currentItem)
                    adapterTwo?.setSelectedText(adapterTwo?.getItemText(wheel.currentItem) as String)
                    if (levelCount > 2) {
                        fillItemsThree()
                        adapterThree = ListWheelAdapter(
                                context,
                                itemsThree,
                                0,
                                normalColor,
                                selectedColor
                        )
                        wheelThree.setViewAdapter(adapterThree)
                        wheelThree.currentItem = 0
                        selectedThree = (selectedTwo as PickerNode?)?.getChild()?.firstOrNull() as T?
                    }
                    if (levelCount > 3) {
                        fillItemsFour()
                        adapterFour = ListWheelAdapter(
                                context,
                                itemsFour,
                                0,
                                normalColor,
                                selectedColor
                        )
                        wheelFour.setViewAdapter(adapterFour)
                        wheelFour.currentItem = 0
                        selectedFour = (selectedThree as PickerNode?)?.getChild()?.firstOrNull() as T?
                    }

                }
            })

            wheelTwo.addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    if (itemsTwo.isNotEmpty()) {
                        // Re-reads the level-two pick once scrolling ends, and clears it when the
                        // current item list is empty.
                        selectedTwo = adapterTwo?.getItems()?.get(wheel.currentItem)
                        adapterTwo?.setSelectedText(adapterTwo?.getItemText(wheel.currentItem) as String)
                    } else {
                        selectedTwo = null
                    }
                }
            })
        }
        if (levelCount > 2) {
            wheelThree.addChangingListener(object : OnWheelChangedListener {
                override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                    // A level-three change refreshes only level four.
                    selectedThree = adapterThree?.getItems()?.get(wheel.currentItem)
                    adapterThree?.setSelectedText(adapterThree?.getItemText(wheel.currentItem) as String)
                    if (levelCount > 3) {
                        fillItemsFour()
                        adapterFour = ListWheelAdapter(
                                context,
                                itemsFour,
                                0,
                                normalColor,
                                selectedColor
                        )
                        wheelFour.setViewAdapter(adapterFour)
                        wheelFour.currentItem = 0
                        selectedFour = (selectedThree as PickerNode?)?.getChild()?.firstOrNull() as T?
                    }
                }
            })

            wheelThree.addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    if (itemsThree.isNotEmpty()) {
                        selectedThree = adapterThree?.getItems()?.get(wheel.currentItem)
                        adapterThree?.setSelectedText(adapterThree?.getItemText(wheel.currentItem) as String)
                    } else {
                        selectedThree = null
                    }
                }
            })
        }
        if (levelCount > 3) {
            wheelFour.addChangingListener(object : OnWheelChangedListener {
                override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                    // Level four has no children to refresh, so only its selection and highlighted
                    // text change.
                    selectedFour = adapterFour?.getItems()?.get(wheel.currentItem)
                    adapterFour?.setSelectedText(adapterFour?.getItemText(wheel.currentItem) as String)
                }
            })
            wheelFour.addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    if (itemsFour.isNotEmpty()) {
                        selectedFour = adapterFour?.getItems()?.get(wheel.currentItem)
                        adapterFour?.setSelectedText(adapterFour?.getItemText(wheel.currentItem) as String)
                    } else {
                        selectedFour = null
                    }
                }
            })
        }
    }

    /**
     * Each wheel is independent. The starting positions come from isSelected flags, and the
     * listeners only pass the current item's text to the adapter. selectedOne to selectedFour stay
     * untouched here because submitResult reads wheel positions in this mode.
     */
    private fun setupUnlinkedWheels() {
        if (levelCount > 0) {
            // A level only gets an adapter and listeners when its data set exists; a wheel that
            // levelCount shows but that has no data set is left without an adapter.
            if (dataSets.isNotEmpty()) {
                adapterOne = ListWheelAdapter(
                        context,
                        dataSets[0],
                        selectedIndexOne(),
                        normalColor,
                        selectedColor
                )
                wheelOne.setViewAdapter(adapterOne)
                wheelOne.setCurrentItem(selectedIndexOne())
            }
        }
        if (levelCount > 1 && dataSets.size > 1) {
            adapterTwo = ListWheelAdapter(
                    context,
                    dataSets[1],
                    selectedIndexTwo(),
                    normalColor,
                    selectedColor
            )
            wheelTwo.setViewAdapter(adapterTwo)
            wheelTwo.setCurrentItem(selectedIndexTwo())
        }
        if (levelCount > 2 && dataSets.size > 2) {
            adapterThree = ListWheelAdapter(
                    context,
                    dataSets[2],
                    selectedIndexThree(),
                    normalColor,
                    selectedColor
            )
            wheelThree.setViewAdapter(adapterThree)
            wheelThree.setCurrentItem(selectedIndexThree())
        }
        if (levelCount > 3 && dataSets.size > 3) {
            adapterFour = ListWheelAdapter(
                    context,
                    dataSets[3],
                    selectedIndexFour(),
                    normalColor,
                    selectedColor
            )
            wheelFour.setViewAdapter(adapterFour)
            wheelFour.currentItem = selectedIndexFour()
        }
        if (levelCount > 0 && dataSets.isNotEmpty()) {
            wheelOne.addChangingListener(object : OnWheelChangedListener {
                override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                    // Passes the text of the item now at the wheel's position to the adapter on
                    // every change step.
                    adapterOne?.setSelectedText(adapterOne?.getItemText(wheel.currentItem) as String)
                }
            })

            wheelOne.addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    // Passes the text again once scrolling stops, so the adapter holds the text of
                    // the final position.
                    adapterOne?.setSelectedText(adapterOne?.getItemText(wheel.currentItem) as String)
                }
            })
        }
        if (levelCount > 1 && dataSets.size > 1) {
            wheelTwo.addChangingListener(object : OnWheelChangedListener {
                override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                    adapterTwo?.setSelectedText(adapterTwo?.getItemText(wheel.currentItem) as String)
                }
            })

            wheelTwo.addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    adapterTwo?.setSelectedText(adapterTwo?.getItemText(wheel.currentItem) as String)
                }
            })
        }
        if (levelCount > 2 && dataSets.size > 2) {
            wheelThree.addChangingListener(object : OnWheelChangedListener {
                override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                    adapterThree?.setSelectedText(adapterThree?.getItemText(wheel.currentItem) as String)
                }
            })

            wheelThree.addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    adapterThree?.setSelectedText(adapterThree?.getItemText(wheel.currentItem) as String)
                }
            })
        }
        if (levelCount > 3 && dataSets.size > 3) {
            wheelFour.addChangingListener(object : OnWheelChangedListener {
                override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                    adapterFour?.setSelectedText(adapterFour?.getItemText(wheel.currentItem) as String)
                }
            })

            wheelFour.addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    adapterFour?.setSelectedText(adapterFour?.getItemText(wheel.currentItem) as String)
                }
            })
        }
    }

    /*填充1级数据*/
    private fun fillItemsOne() {
        // Copies the top-level list into itemsOne; a null first data set leaves it empty.
        itemsOne.clear()
        dataSets[0]?.forEach {
            itemsOne.add(it)
        }
    }

    /**
     * Rebuilds level three from selectedTwo's children, with an unchecked cast of each child to T;
     * a null selectedTwo gives an empty list.
     */
    private fun fillItemsThree() {
        itemsThree.clear()
        (selectedTwo as PickerNode?)?.getChild()?.forEach {
            itemsThree.add(it as T)
        }
    }

    private fun fillItemsFour() {
        // Rebuilds level four from selectedThree's children in the same way.
        itemsFour.clear()
        (selectedThree as PickerNode?)?.getChild()?.forEach {
            itemsFour.add(it as T)
        }
    }

    /*填充2级数据*/
    private fun fillItemsTwo() {
        // Rebuilds level two from selectedOne's children; this must run after selectedOne changes
        // and before level three is refilled.
        itemsTwo.clear()
        (selectedOne as PickerNode?)?.getChild()?.forEach {
            itemsTwo.add(it as T)
        }
    }

    /**
     * Each time the fragment builds its dialog, setup runs again. Linked selections are then
     * recomputed from the isSelected flags rather than kept from earlier scrolling.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = createDialog()

    /*查找 1 级数据的 被选中item，列表里面多个，默认为列表第一个*/
    private fun findSelectedOne(): T? {
        // Returns the first item flagged as selected, otherwise the first item. createDialog
        // enters linked mode only when the first data set is non-empty, so get(0) has an element
        // to return.
        dataSets[0]?.forEach {
            if (it.isSelected()) {
                return it
            }
        }
        return dataSets[0]?.get(0)
    }

    /*查找 2 级数据对应的1级 被选中item*/
    private fun findLinkedTwo(): T? {
        // Returns null when there is no parent or it has no children; that null then makes
        // findLinkedThree return null as well.
        val list = (selectedOne as PickerNode?)?.getChild()
        if (list.isNullOrEmpty()) {
            return null
        }
        list.forEach {
            if (it.isSelected()) {
                return it as T
            }
        }
        return list[0] as T
    }

    /*查找 3 级数据对应的2级 被选中item*/
    private fun findLinkedThree(): T? {
        // Returns the flagged child of selectedTwo, else its first child, else null.
        val list = (selectedTwo as PickerNode?)?.getChild()
        if (list.isNullOrEmpty()) {
            return null
        }
        list.forEach {
            if (it.isSelected()) {
                return it as T
            }
        }
        return list[0] as T
    }

    private fun findLinkedFour(): T? {
        // Returns the flagged child of selectedThree, else its first child, else null.
        val list = (selectedThree as PickerNode?)?.getChild()
        if (list.isNullOrEmpty()) {
            return null
        }
        list.forEach {
            if (it.isSelected()) {
                return it as T
            }
        }
        return list[0] as T
    }

    //结果的提交
    private fun submitResult() {
        // In linked mode the tracked selections are passed, with null for levels beyond
        // levelCount. A levelCount of 0 falls into the else branch, but setup never ran for it, so
        // all four values are null.
        val linked = linkageMode == "Linked"
        if (linked) {
            when (levelCount) {
                1 -> resultListener?.invoke(selectedOne, null, null, null)
                2 -> resultListener?.invoke(selectedOne, selectedTwo, null, null)
                3 -> resultListener?.invoke(
                        selectedOne, selectedTwo,
                        selectedThree, null
                )
                else -> resultListener?.invoke(
                        selectedOne, selectedTwo,
                        selectedThree, selectedFour
                )
            }
        } else {
            // In unlinked mode each level's item is read from its list at that wheel's
            // currentItem. A missing or empty list gives null. levelCount is not checked here, so
            // a data set present at a hidden level is still read from that wheel's position.
            val firstSelectedObj = dataSets.getOrNull(0)?.takeIf { it.isNotEmpty() }
                    ?.get(wheelOne.currentItem)
            val secondSelectedObj = dataSets.getOrNull(1)?.takeIf { it.isNotEmpty() }
                    ?.get(wheelTwo.currentItem)
            val thirdSelectedObj = dataSets.getOrNull(2)?.takeIf { it.isNotEmpty() }
                    ?.get(wheelThree.currentItem)
            val fourthSelectedObj = dataSets.getOrNull(3)?.takeIf { it.isNotEmpty() }
                    ?.get(wheelFour.currentItem)
            resultListener?.invoke(
                    firstSelectedObj,
                    secondSelectedObj,
                    thirdSelectedObj,
                    fourthSelectedObj
            )
        }
        // The listener runs before dismissal, while the dialog is still on screen.
        dismiss()
    }

    /**
     * The random suffix gives each picker instance its own tag, which showDialog uses to add the
     * fragment and dismiss uses to find it again.
     */
    private val dialogTag: String = "PickerViewDiaLogFragment" + Math.random()
    /**
     * 移除dialog
     */
    override fun dismiss() {
        // Dismisses the Dialog of the fragment found under this instance's tag. If nothing is
        // registered under the tag, nothing happens.
        activity?.supportFragmentManager?.findFragmentByTag(dialogTag)?.let {
            (it as DialogFragment).dialog?.dismiss()
        }
        if (activity == null) super.dismiss()
    }

    /**
     * 展示dialog
     */
    fun showDialog() {
        // Without a host activity there is no fragment manager, so the call returns without
        // showing anything.
        val fragmentManager =
                activity?.supportFragmentManager ?: return
        val tag = fragmentManager.findFragmentByTag(dialogTag)
        val transaction = fragmentManager.beginTransaction()
        // On the first call the fragment is added under its tag. commitAllowingStateLoss lets this
        // commit go through even after the activity has saved its state. On later calls the
        // existing fragment's Dialog is shown again instead of adding a second copy.
        if (tag == null && !isAdded) {
            transaction.add(this, dialogTag)
            transaction.commitAllowingStateLoss()
        } else {
            (tag as DialogFragment).dialog?.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
