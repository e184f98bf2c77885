/*
 * Adds a draggable handle, a text bubble and a letter index beside a RecyclerView and keeps them
 * in step with it. setRecyclerView stores the list and moves the handle as the list scrolls. It
 * also builds the index from the adapter's BubbleTextGetter texts, and builds it again on each
 * full data change. Dragging maps the finger's height to a row, scrolls there and shows that row's
 * text in the bubble until release. The index lives in two parallel lists read by the inner
 * AlphabetAdapter, whose rows scroll to their letter's first row on tap.
 */
package com.quavoza;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fast scroller beside a RecyclerView whose adapter is a BubbleTextGetter: a handle to drag, with a
 * bubble showing the text of the row under it, and the list of first letters of the rows; a tap
 * on a letter scrolls to its first row. Uses layout fast_scroller (fastscroller_bubble,
 * fastscroller_handle, alphabet) and item_alphabet_layout (tv_word).
 */
public class RecyclerViewFastScroller extends LinearLayout {

    /**
     * Implemented by the list's adapter; the text for row pos also gives that row's index letter.
     */
    public interface BubbleTextGetter {
        String getTextToShowInBubble(int pos);
    }

    private final TextView bubble;
    private final View handle;
    private final RecyclerView alphabet;
    private final List<String> letters = new ArrayList<>();
    /**
     * Parallel to letters: entry i is the first row whose letter is letters[i].
     */
    private final List<Integer> letterPositions = new ArrayList<>();
    private RecyclerView recyclerView;

    public RecyclerViewFastScroller(Context context) {
        this(context, null);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClipChildren(false);
        LayoutInflater.from(context).inflate(R.layout.fast_scroller, this, true);
        bubble = findViewById(R.id.fastscroller_bubble);
        handle = findViewById(R.id.fastscroller_handle);
        alphabet = findViewById(R.id.alphabet);
        // Hidden until a drag; the scroll listener reads this to tell a drag from a plain scroll.
        bubble.setVisibility(INVISIBLE);
        alphabet.setLayoutManager(new LinearLayoutManager(context));
        alphabet.setAdapter(new AlphabetAdapter());
    }

    /**
     * Call once the list has its adapter; the letters follow the adapter's changes.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (bubble.getVisibility() != VISIBLE) {
                    // range is how far the list can scroll: content of 2000 px in a 500 px view
                    // gives 1500, and an offset of 750 gives 0.5. A list that fits keeps the
                    // handle at the top.
                    int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                    float proportion = range <= 0 ? 0f : rv.computeVerticalScrollOffset() / (float) range;
                    setHandlePosition(proportion);
                }
            }
        });
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    setUpAlphabet();
                }
            });
        }
        setUpAlphabet();
    }

    private void setUpAlphabet() {
        letters.clear();
        letterPositions.clear();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof BubbleTextGetter) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                String text = ((BubbleTextGetter) adapter).getTextToShowInBubble(i);
                // Null or empty text goes under #. The texts apple, Avocado, banana and "" give A
                // at 0, B at 2 and # at 3; later rows with a letter already seen add nothing.
                String letter = text == null || text.isEmpty() ? "#" : text.substring(0, 1).toUpperCase();
                if (!letters.contains(letter)) {
                    letters.add(letter);
                    letterPositions.add(i);
                }
            }
        }
        alphabet.getAdapter().notifyDataSetChanged();
    }

    private void scrollTo(int position) {
        // A LinearLayoutManager puts the row at the very top; other managers only scroll it into
        // view.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    private void setHandlePosition(float proportion) {
        // The handle moves within the view's height minus its own: a view of 500, a handle of 50
        // and a proportion of 0.5 give y 225.
        float y = proportion * (getHeight() - handle.getHeight());
        handle.setY(y);
        // Aligns the bubble's bottom with the handle's bottom; a bubble of 80 gives 195, clamped
        // at 0.
        bubble.setY(Math.max(0, y - bubble.getHeight() + handle.getHeight()));
    }

    /**
     * Dragging the handle scrolls the list; the bubble shows while the handle is held.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        // A press left of the handle (less its left padding) is declined, so this view gets no
        // further events of that gesture.
        if (action == MotionEvent.ACTION_DOWN && event.getX() < handle.getX() - handle.getPaddingLeft()) {
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float proportion = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
            int count = recyclerView.getAdapter().getItemCount();
            if (count > 0) {
                // With 10 rows, 0.55 gives row 5; at 1.0 the min keeps the last row, 9.
                int position = Math.min(count - 1, (int) (proportion * count));
                scrollTo(position);
                if (recyclerView.getAdapter() instanceof BubbleTextGetter) {
                    bubble.setText(((BubbleTextGetter) recyclerView.getAdapter()).getTextToShowInBubble(position));
                    bubble.setVisibility(VISIBLE);
                }
            }
            setHandlePosition(proportion);
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Hiding the bubble lets the scroll listener move the handle again.
            bubble.setVisibility(INVISIBLE);
            return true;
        }
        return super.onTouchEvent(event);
    }

    private class AlphabetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alphabet_layout, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView word = holder.itemView.findViewById(R.id.tv_word);
            word.setText(letters.get(position));
            int target = letterPositions.get(position);
            // target is read at bind time, so a tap scrolls to this letter's row as of the last
            // rebuild.
            holder.itemView.setOnClickListener(v -> scrollTo(target));
        }

        @Override
        public int getItemCount() {
            return letters.size();
        }
    }
}
