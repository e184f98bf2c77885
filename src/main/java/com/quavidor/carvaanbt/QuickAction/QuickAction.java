package com.quavidor.carvaanbt.QuickAction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavidor.carvaanbt.R;

/**
 * Popup menu of ActionItems shown under an anchor view. A click on a non-sticky item reports it
 * and closes the popup.
 */
public class QuickAction extends PopupWindow {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Context context;
    private final LinearLayout tracks;
    private OnActionItemClickListener itemClickListener;

    public QuickAction(Context context) {
        this(context, VERTICAL);
    }

    public QuickAction(Context context, int orientation) {
        super(context);
        this.context = context;
        View root = LayoutInflater.from(context).inflate(
                orientation == HORIZONTAL ? R.layout.quick_action_horizontal : R.layout.quick_action_vertical, null);
        tracks = root.findViewById(R.id.tracks);
        // The popup drops below its anchor, so only the upper arrow shows.
        root.findViewById(R.id.arrow_down).setVisibility(View.GONE);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Items with a title show as text (with the icon at its start); items without one as an icon.
     */
    public void addActionItem(final ActionItem item) {
        View view;
        if (item.haveTitle()) {
            TextView text = (TextView) LayoutInflater.from(context).inflate(R.layout.quick_action_item, tracks, false);
            text.setText(item.getTitle());
            if (item.haveIcon()) {
                text.setCompoundDrawablesWithIntrinsicBounds(item.getIconDrawable(context), null, null, null);
            }
            view = text;
        } else {
            ImageView image = (ImageView) LayoutInflater.from(context).inflate(R.layout.quick_action_image_item, tracks, false);
            if (item.haveIcon()) {
                image.setImageDrawable(item.getIconDrawable(context));
            }
            view = image;
        }
        view.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
            if (!item.isSticky()) {
                dismiss();
            }
        });
        tracks.addView(view);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        itemClickListener = listener;
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    public interface OnActionItemClickListener {
        void onItemClick(ActionItem item);
    }

    /**
     * Told when the popup closes, whether by an item click or by a touch outside it.
     */
    public interface OnDismissListener extends PopupWindow.OnDismissListener {
    }
}
