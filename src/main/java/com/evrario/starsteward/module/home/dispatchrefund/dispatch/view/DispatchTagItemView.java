package com.evrario.starsteward.module.home.dispatchrefund.dispatch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.starsteward.R;
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.task.DispatchSignTagsModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One signer tag row of the other-signer page: the tag name, selected when it is the chosen
 * signer; in edit mode a delete icon shows and a tap on it deletes the tag instead.
 */
public final class DispatchTagItemView extends ConstraintLayout {

    public DispatchTagItemView(Context context) {
        this(context, null);
    }

    public DispatchTagItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View.inflate(context, R.layout.view_dispatch_tag_item, this);
    }

    /**
     * onSelect runs when the row is tapped outside edit mode, onDelete when its delete icon is
     * tapped in edit mode; both get the bound tag.
     */
    public final void bind(final DispatchSignTagsModel model, final Function1<? super DispatchSignTagsModel, Unit> onSelect,
                           final Function1<? super DispatchSignTagsModel, Unit> onDelete) {
        TextView nameTv = findViewById(R.id.tagNameTv);
        ImageView deleteIv = findViewById(R.id.tagDeleteIv);
        nameTv.setText(model.getTagName());
        nameTv.setSelected(model.isSelected() && !model.isEditMode());
        deleteIv.setVisibility(model.isEditMode() ? View.VISIBLE : View.GONE);
        deleteIv.setOnClickListener(v -> onDelete.invoke(model));
        setOnClickListener(v -> {
            if (!model.isEditMode()) {
                onSelect.invoke(model);
            }
        });
    }
}
