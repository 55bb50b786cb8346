/*
 * Lets the user pick who signs for a dispatch: one of five exclusive type buttons, a free-text
 * name under the "other" type, or one server-stored custom tag. Type buttons and tags exclude each
 * other, and every choice writes into selectedSignName, which the OK button hands to
 * resultCallback before closing the page. Tags are loaded by updateTitleVisibility, created
 * through a count-limited input dialog and addSignTag, and removed in edit mode. Removed ids are
 * batched and sent by updateStatusBarVisibility only when edit mode is turned off, and each server
 * change triggers a full reload.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView as AndroidXRecyclerView
import app.toast.ToastManager
import app.resources.dp2px
import network.client.NetManager
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.setHidden
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.task.DispatchAddSignTagsTask
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.task.DispatchDeleteSignTagsTask
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.task.DispatchSignTagsModel
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.task.DispatchSignTagsTask
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.view.DispatchTagItemView
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.widget.CountInputDialog
import com.evrario.starsteward.support.widget.RecyclerView
import com.evrario.starsteward.support.widget.WordLimitEditView

class DispatchSignIdentityFragment : BaseTitleFragment() {

    /**
     * Filled in initTitleView and null until then, so the selection loops over it do nothing
     * before the view is set up.
     */
    private var selectTypeViews: ArrayList<TextView>? = null

    private var resultCallback: ((String) -> Unit)? = null

    /**
     * Value delivered on OK; an empty string means nothing is chosen yet, and OK refuses to finish
     * while it stays empty.
     */
    private var selectedSignName: String = ""

    /**
     * Backing list read by the tag adapter; it is replaced wholesale on each reload and shrunk
     * locally when a tag is deleted in edit mode.
     */
    private val tagsList = ArrayList<DispatchSignTagsModel>()

    /**
     * Comma-separated ids of tags removed locally in edit mode but not yet deleted on the server,
     * e.g. removing ids 5 then 9 gives "5,9".
     */
    private val selectedTagIds = StringBuilder()

    /**
     * Name of a tag just created; the next reload selects the matching tag and then resets this to
     * empty.
     */
    private var pendingTagName = ""

    /**
     * Name of the currently chosen tag, used to re-mark it as selected after a reload; cleared
     * whenever a type button or free text takes over.
     */
    private var pendingSelectTag = ""

    /**
     * Makes the type buttons behave as a radio group by clearing every other button before marking
     * the tapped one.
     */
    private fun selectTypeView(tv: TextView) {
        selectTypeViews?.also {
            it.filter { view -> view != tv }.forEach { view ->
                view.isSelected = false
            }
        }
        tv.isSelected = true
    }

    @SuppressLint("SetTextI18n")
    private fun addSignTag(signName: String) {
        showLoadingDialog()
        NetManager.getClient(this).execute(
            DispatchAddSignTagsTask.RequestParam(signName),
            DispatchAddSignTagsTask::class.java
        ) { task ->
            dismissLoadingDialog()
            when (val result = TaskResultExtKt.extStatus(task)) {
                is TaskResult.Success<*> -> {
                    pendingTagName = signName
                    updateTitleVisibility()
                }
                is TaskResult.Failure<*> -> ToastManager.showNormal(result.errMsg)
            }
        }
    }

    private fun initStatusBar() {
        // The input dialog is created with the limit 30, and the entered text goes straight to
        // addSignTag.
        view?.findViewById<TextView>(ViewIds.addNewTagTv)?.setOnClickListener {
            CountInputDialog.Companion.newInstance(this, 30) {
                addSignTag(it)
            }.show(parentFragmentManager, CountInputDialog::class.java.name)
        }
        view?.findViewById<TextView>(ViewIds.okTv)?.setOnClickListener {
            // With the "other" type chosen, an empty free-text field blocks OK with a prompt to
            // enter a signer.
            if (view!!.findViewById<TextView>(ViewIds.otherTypeRb).isSelected && view!!.findViewById<WordLimitEditView>(
                    ViewIds.otherSignEt
                )?.text?.length == 0
            ) {
                ToastManager.showWarning(getString(R.string.plz_input_sign_people))
                return@setOnClickListener
            }
            // Non-empty free text under "other" overrides any earlier selection and drops the
            // remembered tag.
            if (view!!.findViewById<TextView>(ViewIds.otherTypeRb).isSelected &&
                (view!!.findViewById<WordLimitEditView>(ViewIds.otherSignEt)?.text?.length ?: 0) > 0
            ) {
                selectedSignName = view!!.findViewById<WordLimitEditView>(ViewIds.otherSignEt)?.text?.toString() ?: ""
                pendingSelectTag = ""
            }
            // Reached with a type button's text or a tag name already in selectedSignName when
            // "other" is not chosen.
            if (selectedSignName.isEmpty()) {
                ToastManager.showWarning(getString(R.string.plz_select_sign_people))
                return@setOnClickListener
            }
            resultCallback?.invoke(selectedSignName)
            // The callback runs before the page is popped, so the caller receives the name while
            // this fragment still exists.
            popChildFragment()
        }
        view?.findViewById<TextView>(ViewIds.editTv)?.also { tv ->
            tv.setOnThrottleClickListener {
                // The button's selected state doubles as the edit-mode flag, and every tag item is
                // told to switch its display through isEditMode.
                tv.isSelected = !tv.isSelected
                tv.text = getString(if (tv.isSelected) R.string.compete else R.string.edit)
                tagsList.forEach {
                    it.isEditMode = tv.isSelected
                }
                view!!.findViewById<RecyclerView>(ViewIds.tagsRv).notifyDataChanged()
                if (!tv.isSelected) {
                    // Leaving edit mode is the only point where batched deletions are sent to the
                    // server.
                    updateStatusBarVisibility()
                }
                // Adding is hidden while editing or once 10 tags exist, e.g. 10 tags keep it
                // hidden even after edit mode ends until a reload shrinks the count.
                view?.findViewById<TextView>(ViewIds.addNewTagTv)?.setHidden(tv.isSelected || tagsList.size >= 10)
                view?.findViewById<ConstraintLayout>(ViewIds.defaultTagCl)?.setHidden(tv.isSelected)
                view?.findViewById<ConstraintLayout>(ViewIds.bottomCl)?.setHidden(tv.isSelected)
            }
        }
    }

    private fun initTitleView() {
        titleView.setTitle(getString(R.string.other_sign))
        view?.let { view ->
            val relationTypeRb = view.findViewById<TextView>(ViewIds.relationTypeRb)
            val roommateTypeRb = view.findViewById<TextView>(ViewIds.roommateTypeRb)
            val neighborTypeRb = view.findViewById<TextView>(ViewIds.neighborTypeRb)
            val babyMomTypeRb = view.findViewById<TextView>(ViewIds.babyMomTypeRb)
            val otherTypeRb = view.findViewById<TextView>(ViewIds.otherTypeRb)

            selectTypeViews = arrayListOf(
                relationTypeRb,
                roommateTypeRb,
                neighborTypeRb,
                babyMomTypeRb,
                otherTypeRb
            )
            selectTypeViews?.forEach {
                it.setOnClickListener { clicked ->
                    if (clicked.isSelected) return@setOnClickListener
                    selectTypeView(clicked as TextView)
                    view.findViewById<WordLimitEditView>(ViewIds.otherSignEt)?.also {
                        it.clear()
                        // The free-text field is shown only for the "other" type and is cleared on
                        // every type change.
                        it.visibility = if (clicked == otherTypeRb) View.VISIBLE else View.GONE
                    }
                    // The "other" type starts empty because its name comes from the text field
                    // when OK is pressed.
                    selectedSignName = if (clicked == otherTypeRb) "" else clicked.text?.toString() ?: ""
                    pendingSelectTag = ""
                    // Choosing a type clears any tag selection, keeping the two kinds of choice
                    // exclusive.
                    tagsList.forEach {
                        it.isSelected = false
                    }
                    view.findViewById<RecyclerView>(ViewIds.tagsRv).notifyDataChanged()
                }
            }
        }


        view?.findViewById<RecyclerView>(ViewIds.tagsRv)?.apply {
            // The list has no pull-to-refresh or paging; it is refreshed only through
            // updateTitleVisibility.
            canRefresh = false
            canLoadMore = false
            emptyLayoutId = R.layout.view_recyclerview_empty_tags
            setViewAdapter(
                object : ViewAdapter<DispatchTagItemView> {
                    override fun getItemCount(): Int = tagsList.size

                    override fun createView(viewType: Int, parent: ViewGroup): DispatchTagItemView =
                        DispatchTagItemView(requireContext())

                    @SuppressLint("SetTextI18n")
                    override fun bindView(itemView: DispatchTagItemView, index: Int) {
                        // The first callback handles choosing a tag: it marks only this tag,
                        // stores its name as the result and as the tag to restore, and clears the
                        // type buttons and free text.
                        itemView.bind(tagsList[index], {
                            tagsList.forEach {
                                it.isSelected = false
                            }
                            it.isSelected = true
                            view!!.findViewById<RecyclerView>(ViewIds.tagsRv).notifyDataChanged()
                            selectedSignName = it.tagName ?: ""
                            pendingSelectTag = it.tagName ?: ""
                            selectTypeViews?.forEach {
                                it.isSelected = false
                            }
                            view?.findViewById<WordLimitEditView>(
                                ViewIds.otherSignEt
                            )?.clear()
                            view?.findViewById<WordLimitEditView>(
                                ViewIds.otherSignEt
                            )?.gone()
                        }) {
                            // The second callback handles deleting in edit mode: the id is queued
                            // with a comma separator and the tag disappears locally at once.
                            if (selectedTagIds.isNotEmpty()) {
                                selectedTagIds.append(",")
                            }
                            selectedTagIds.append(it.tagId)
                            tagsList.remove(it)
                            view!!.findViewById<RecyclerView>(ViewIds.tagsRv).notifyDataChanged()
                            view?.findViewById<TextView>(ViewIds.customTitleTv)?.text =
                                getString(R.string.custom_other_sign_tag) + "（${tagsList.size}/10）"
                            // Deleting the chosen tag also drops it as the result, so OK will ask
                            // for a new choice.
                            if (it.isSelected) {
                                selectedSignName = ""
                                pendingSelectTag = ""
                            }
                        }
                    }
                }
            )
        }
        view?.findViewById<RecyclerView>(ViewIds.tagsRv)?.addItemDecoration2(object :
            AndroidXRecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: AndroidXRecyclerView,
                state: AndroidXRecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adds 12dp below every tag item and no other spacing.
                outRect.set(0, 0, 0, 12f.dp2px())
            }
        })
        (view?.findViewById<RecyclerView>(ViewIds.tagsRv)?.pullingHeaderView as View).gone()
        (view?.findViewById<RecyclerView>(ViewIds.tagsRv)?.pullingFooterView as View).gone()
    }

    @SuppressLint("SetTextI18n")
    private fun updateStatusBarVisibility() {
        // Nothing is sent when no tag was removed during the edit session.
        if (selectedTagIds.isEmpty()) {
            return
        }
        showLoadingDialog()
        NetManager.getClient(this).execute(
            DispatchDeleteSignTagsTask.RequestParam(selectedTagIds.toString()),
            DispatchDeleteSignTagsTask::class.java
        ) { task ->
            dismissLoadingDialog()
            when (val result = TaskResultExtKt.extStatus(task)) {
                is TaskResult.Success<*> -> {
                    ToastManager.showSuccess(getString(R.string.delete_success))
                    // A successful delete reloads the list so the counts and visibility follow the
                    // server.
                    updateTitleVisibility()
                }
                is TaskResult.Failure<*> -> ToastManager.showNormal(result.errMsg)
            }
        }
        // Runs right after dispatch, not in the callback, so ids queued for a failed request are
        // not retried.
        selectedTagIds.clear()
    }

    @SuppressLint("SetTextI18n")
    private fun updateTitleVisibility() {
        // Reloads all tags from the server and rebuilds visibility, the counter and the selection
        // from the result.
        showLoadingDialog()
        NetManager.getClient(this).execute(
            DispatchSignTagsTask.RequestParam(),
            DispatchSignTagsTask::class.java
        ) { task ->
            dismissLoadingDialog()
            when (val result = TaskResultExtKt.extStatus(task)) {
                is TaskResult.Success<*> -> {
                    val tags = task.response?.data ?: ArrayList()
                    // With no tags, both the list and the edit button are hidden; adding stays
                    // visible below 10 tags.
                    view?.findViewById<RecyclerView>(ViewIds.tagsRv)?.setHidden(tags.isEmpty())
                    view?.findViewById<TextView>(ViewIds.editTv)?.setHidden(tags.isEmpty())
                    view?.findViewById<TextView>(ViewIds.addNewTagTv)?.setHidden(tags.size >= 10)
                    view?.findViewById<TextView>(ViewIds.customTitleTv)?.text =
                        getString(R.string.custom_other_sign_tag) + "（${tags.size}/10）"
                    tagsList.clear()
                    // Restores the mark on the tag chosen before the reload, since the fetched
                    // models arrive unselected.
                    tags.find { it.tagName == pendingSelectTag }?.let {
                        it.isSelected = true
                    }
                    // A newly added tag, if present, wins over the restored one: every other tag
                    // is unmarked and it becomes the result, replacing any type or free-text
                    // choice.
                    tags.find { it.tagName == pendingTagName }?.also {
                        tags.forEach {
                            it.isSelected = false
                        }
                        it.isSelected = true
                        selectedSignName = it.tagName ?: ""
                        pendingSelectTag = it.tagName ?: ""
                        selectTypeViews?.forEach {
                            it.isSelected = false
                        }
                        view?.findViewById<WordLimitEditView>(
                            ViewIds.otherSignEt
                        )?.clear()
                        view?.findViewById<WordLimitEditView>(
                            ViewIds.otherSignEt
                        )?.gone()
                        // Cleared only when the new tag is found, so a name missing from this
                        // response stays pending for the next reload.
                        pendingTagName = ""
                    }
                    tagsList.addAll(tags)
                    view!!.findViewById<RecyclerView>(ViewIds.tagsRv).notifyDataChanged()
                }
                is TaskResult.Failure<*> -> ToastManager.showNormal(result.errMsg)
            }
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_sign_identity, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The type buttons and the tag adapter must be set up before the first load, whose
        // callback reads selectTypeViews and refreshes the adapter.
        initTitleView()
        initStatusBar()
        updateTitleVisibility()
    }

    companion object {
        /**
         * The callback is stored on the instance itself and receives the chosen signer name when
         * OK succeeds.
         */
        fun newInstance(checkResultCallback: (String) -> Unit): DispatchSignIdentityFragment {
            return DispatchSignIdentityFragment().apply {
                this.resultCallback = checkResultCallback
            }
        }
    }
}
