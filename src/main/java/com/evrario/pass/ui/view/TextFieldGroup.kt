/*
 * Tracks a group of EditText fields by tag and tells a GroupListener, after every text change,
 * whether all of them hold text. Each added field gets a watcher that updates the shared
 * filledTags set for its own tag and then rescans every field. The listener is called only from
 * text changes, never from addField itself.
 */
package com.evrario.pass.ui.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class TextFieldGroup(private val listener: GroupListener) {
    private val fields = ArrayList<EditText>()
    /**
     * Holds the tags of fields whose text is non-empty. Because it is a set, each tag counts once.
     */
    private val filledTags = HashSet<String>()

    val fieldCount: Int
        get() = fields.size

    /**
     * Only adds tags. A field that becomes empty is removed from the set by its own watcher in
     * afterTextChanged, before this rescan runs.
     */
    private fun collectFilledTags() = run {
        for (field in fields) {
            if (field.editableText.isNotEmpty()) {
                filledTags.add(field.tag as String)
            }
        }
    }

    fun addField(editText: EditText, tag: String) {
        editText.tag = tag
        editText.addTextChangedListener(object : FieldWatcher(filledTags, tag) {
            override fun notifyChanged() {
                collectFilledTags()
                when {
                    // For example, with three fields all holding text, the size 3 is at least the
                    // field count 3, so onAllFilled runs. In any other case onNotAllFilled runs.
                    filledTags.size >= fieldCount -> listener.onAllFilled()
                    filledTags.size >= 0 -> listener.onNotAllFilled()
                }
            }
        })
        // Seeds the set for text already present, so the next change in any field counts it.
        if (editText.editableText.isNotEmpty()) filledTags.add(tag)
        fields.add(editText)
    }

    interface GroupListener {
        fun onNotAllFilled()
        fun onAllFilled()
    }

    private abstract class FieldWatcher(private val tagSet: MutableSet<String>, private val tag: String)
        : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            if (s.isEmpty()) tagSet.remove(tag) else tagSet.add(tag)
            notifyChanged()
        }

        protected abstract fun notifyChanged()
    }
}
