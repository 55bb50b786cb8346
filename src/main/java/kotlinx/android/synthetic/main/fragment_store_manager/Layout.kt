/*
 * Gives the store editing fragment typed handles to its views, each looked up again through
 * SyntheticViews.find on every read. These are the StoreItemView info rows, a detail address
 * entry, a yes/no RadioGroup, an audit-failure tip, editable and read-only photo areas for store
 * and contract images, and the save and submit texts. The can-edit and cannot-edit containers are
 * separate views, so the fragment decides which one shows.
 */
package kotlinx.android.synthetic.main.fragment_store_manager

// The view properties of layout/fragment_store_manager.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.evrario.starsteward.R
import com.evrario.starsteward.module.usercentre.store.view.StoreItemView
import kotlinx.android.synthetic.SyntheticViews.find

/**
 * The first ten properties are StoreItemView rows, so they share one class's members.
 */
val Fragment.storeNameView get() = find<StoreItemView>(this, R.id.storeNameView)
val Fragment.liveBlockView get() = find<StoreItemView>(this, R.id.liveBlockView)
val Fragment.liveStrView get() = find<StoreItemView>(this, R.id.liveStrView)
val Fragment.communityNameView get() = find<StoreItemView>(this, R.id.communityNameView)
val Fragment.gatDistanceView get() = find<StoreItemView>(this, R.id.gatDistanceView)
val Fragment.squareView get() = find<StoreItemView>(this, R.id.squareView)
val Fragment.rentFeeView get() = find<StoreItemView>(this, R.id.rentFeeView)
val Fragment.contactNameView get() = find<StoreItemView>(this, R.id.contactNameView)
val Fragment.contactPhoneView get() = find<StoreItemView>(this, R.id.contactPhoneView)
val Fragment.workTimeView get() = find<StoreItemView>(this, R.id.workTimeView)
val Fragment.liveDetailLl get() = find<LinearLayout>(this, R.id.liveDetailLl)
val Fragment.liveDetailTitleTv get() = find<TextView>(this, R.id.liveDetailTitleTv)
val Fragment.liveDetailContentEt get() = find<EditText>(this, R.id.liveDetailContentEt)
val Fragment.detailAddEnterIv get() = find<ImageView>(this, R.id.detailAddEnterIv)
val Fragment.isInCommTitleTv get() = find<TextView>(this, R.id.isInCommTitleTv)
/**
 * isInCommRg is the RadioGroup; the yes and no RadioButtons below are also fetched on their own,
 * so a caller can check either one directly.
 */
val Fragment.isInCommRg get() = find<RadioGroup>(this, R.id.isInCommRg)
val Fragment.inCommYesRb get() = find<RadioButton>(this, R.id.inCommYesRb)
val Fragment.inCommNoRb get() = find<RadioButton>(this, R.id.inCommNoRb)
val Fragment.inCommTv get() = find<TextView>(this, R.id.inCommTv)
val Fragment.isInCommGapView get() = find<View>(this, R.id.isInCommGapView)
/**
 * auditFailedTipCl and arrowIv share ids and types with the verified-manage layout's properties of
 * the same names.
 */
val Fragment.auditFailedTipCl get() = find<ConstraintLayout>(this, R.id.auditFailedTipCl)
val Fragment.arrowIv get() = find<ImageView>(this, R.id.arrowIv)
val Fragment.failedReasonTv get() = find<TextView>(this, R.id.failedReasonTv)
val Fragment.cardLl get() = find<LinearLayout>(this, R.id.cardLl)
val Fragment.canEditStorePhotoCl get() = find<ConstraintLayout>(this, R.id.canEditStorePhotoCl)
val Fragment.cannotEditStorePhotoLl get() = find<LinearLayout>(this, R.id.cannotEditStorePhotoLl)
/**
 * storePhotoOneFl to storePhotoThreeFl and uploadedPhotoOneIv to uploadedPhotoThreeIv are three
 * fixed store photo slots, each with one FrameLayout and one ImageView. Another slot would need
 * new ids and properties here.
 */
val Fragment.storePhotoOneFl get() = find<FrameLayout>(this, R.id.storePhotoOneFl)
val Fragment.storePhotoTwoFl get() = find<FrameLayout>(this, R.id.storePhotoTwoFl)
val Fragment.storePhotoThreeFl get() = find<FrameLayout>(this, R.id.storePhotoThreeFl)
val Fragment.uploadedPhotoOneIv get() = find<ImageView>(this, R.id.uploadedPhotoOneIv)
val Fragment.uploadedPhotoTwoIv get() = find<ImageView>(this, R.id.uploadedPhotoTwoIv)
val Fragment.uploadedPhotoThreeIv get() = find<ImageView>(this, R.id.uploadedPhotoThreeIv)
val Fragment.canEditContractPhotoCl get() = find<ConstraintLayout>(this, R.id.canEditContractPhotoCl)
val Fragment.cannotEditContractPhotoLl get() = find<LinearLayout>(this, R.id.cannotEditContractPhotoLl)
/**
 * Typed ViewGroup though its id ends in Fl, so only ViewGroup members are reachable without a
 * cast.
 */
val Fragment.cannotEditContractPhotoFl get() = find<ViewGroup>(this, R.id.cannotEditContractPhotoFl)
/**
 * Typed View despite the Iv ending; View has no image setters, so only base View members are
 * reachable.
 */
val Fragment.contractPhotoOneIv get() = find<View>(this, R.id.contractPhotoOneIv)
val Fragment.photoGapView2 get() = find<View>(this, R.id.photoGapView2)
val Fragment.gapView get() = find<View>(this, R.id.gapView)
val Fragment.contractPhotoFl get() = find<FrameLayout>(this, R.id.contractPhotoFl)
/**
 * saveTv and submitTv are separate TextViews; submitTv has the same body in the self-send and
 * refund-confirm packages.
 */
val Fragment.saveTv get() = find<TextView>(this, R.id.saveTv)
val Fragment.submitTv get() = find<TextView>(this, R.id.submitTv)
