package com.evrario.starsteward.module.identity

import androidx.lifecycle.ViewModel
import com.evrario.starsteward.module.identity.model.IdentityModel

/**
 * The identity being filled in, shared by the wizard (VerifiedManageFragment) and its step pages.
 * isEditing: the wizard was opened with an identity from the server.
 */
class VerifyViewModel : ViewModel() {
    var identityModel = IdentityModel()
    var isEditing = false
}
