// Stand-in for com.google.firebase.dynamiclinks.PendingDynamicLinkData
// (com.google.firebase:firebase-dynamic-links, not served by Maven Central).
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import androidx.annotation.Nullable;

public class PendingDynamicLinkData {
    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    @Nullable
    public Uri getLink() {
        return link;
    }
}
