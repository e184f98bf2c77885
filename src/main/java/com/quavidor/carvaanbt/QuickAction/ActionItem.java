/*
 * Holds one quick-action menu entry: a BTPlayer action plus an optional title, an icon given as a
 * resource id or a drawable, sticky and selected flags, and a thumbnail bitmap. The icon drawable
 * is loaded from the resource id on first request and then cached. Equality and hashing depend on
 * the action alone, so items with different titles or icons but the same action count as the same
 * entry.
 */
package com.quavidor.carvaanbt.QuickAction;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.quavidor.carvaanbt.utility.BTPlayer;

import java.util.Objects;

public class ActionItem {


    private BTPlayer.ACTION action = BTPlayer.ACTION.NONE;

    private String title;
    /**
     * A value of -1 marks no resource; haveIcon treats any value not above zero as absent.
     */
    private int icon = -1;
    private Drawable iconDrawable;
    private boolean sticky;
    private boolean selected;
    private Bitmap thumb;


    public ActionItem(BTPlayer.ACTION action, String title, int iconRes) {
        this.action = action;
        this.title = title;
        this.icon = iconRes;
    }

    public ActionItem(BTPlayer.ACTION action, String title){
        // Passing -1 makes the item start without an icon resource.
        this(action,title, -1);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean haveTitle() {
        return !TextUtils.isEmpty(this.title);
    }

    public void setIcon(int iconRes) {
        this.icon = iconRes;
    }

    public boolean haveIcon(){
        return icon > 0 || iconDrawable != null;
    }

    public void setAction(BTPlayer.ACTION action) {
        this.action = action;
    }

    public BTPlayer.ACTION getAction() {
        return this.action;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public boolean isSticky() {
        return this.sticky;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }


    public Drawable getIconDrawable(Context context) {
        // After the first lookup the drawable is cached, so a later setIcon does not change what
        // is returned unless setIconDrawable replaces it.
        if (iconDrawable == null) {
            iconDrawable = context.getResources().getDrawable(icon);
        }
        return this.iconDrawable;
    }

    public void setIconDrawable(Drawable drawable) {
        this.iconDrawable = drawable;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ActionItem other = (ActionItem) obj;
        // Only the action is compared; for example, two items both using ACTION.NONE are equal
        // whatever their titles.
        return action == other.action;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal items always share a hash
        // code.
        return Objects.hash(action);
    }
}
