// Stand-in for com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult (firebase-ui-auth,
// unusable without the firebase-auth that Maven Central does not serve).
package com.firebase.ui.auth.data.model;

import androidx.annotation.Nullable;
import com.firebase.ui.auth.IdpResponse;

public class FirebaseAuthUIAuthenticationResult {
    private final Integer resultCode;
    private final IdpResponse idpResponse;

    public FirebaseAuthUIAuthenticationResult(Integer resultCode, @Nullable IdpResponse idpResponse) {
        this.resultCode = resultCode;
        this.idpResponse = idpResponse;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    @Nullable
    public IdpResponse getIdpResponse() {
        return idpResponse;
    }
}
