/*
 * Lays out a list of words as centred rows of tappable text inside a vertical LinearLayout that
 * fills this frame. initViews must run before updateView, because updateView clears and refills
 * contentView. refreshResults copies the words from the search view. layoutWords then either
 * defers, when the frame has no width yet, or queues message 100 on the handler. A tap fills the
 * search view's edit text with the word and then runs the search button's click listener on it.
 */
package com.tencent.qqpimsecure.view;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.SearchButtonClickListener;
import unnamed.SearchCenterHandler;

/**
 * The hot-word cloud in the middle of the search screen: the page of hot words the search view
 * fetched, laid out in centred rows of varied size. Tapping a word searches for it as if
 * typed.
 */
public class SearchCenterView extends FrameLayout {

    /**
     * Sizes in sp, cycled by word index, so the sixth word (index 5) gets 22 again.
     */
    private static final int[] TEXT_SIZES = { 22, 16, 19, 14, 17 };

    private final SoftwareSearchView searchView;

    private final Handler handler = new SearchCenterHandler(this);

    private LinearLayout contentView;

    /**
     * Snapshot filled by refreshResults; updateView reads it by index, so the order here is the
     * order on screen.
     */
    private final List<String> words = new ArrayList<String>();

    /**
     * Set by layoutWords while the width is 0, and cleared once it queues the update.
     */
    private boolean layoutPending;

    public SearchCenterView(Context context, SoftwareSearchView searchView) {
        super(context);
        this.searchView = searchView;
    }

    public void initViews() {
        contentView = new LinearLayout(getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setGravity(Gravity.CENTER);
        addView(contentView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    }

    public View getContentView() {
        return contentView;
    }

    /** True when words arrived before this view had a size; the search view lays them out later. */
    public boolean isLayoutPending() {
        return layoutPending;
    }

    public void layoutWords() {
        // A width of 0 means the frame has not been measured yet, so rows cannot be fitted; the
        // work waits for a later call.
        if (getWidth() == 0) {
            layoutPending = true;
            return;
        }
        layoutPending = false;
        // The rebuild is queued as message 100 on the handler instead of being done inline here.
        handler.sendEmptyMessage(100);
    }

    /** Takes the words the search view holds as the ones to show. */
    public static void refreshResults(SearchCenterView view) {
        view.words.clear();
        // Clears first, so repeated refreshes replace the words instead of appending duplicates.
        view.words.addAll(SoftwareSearchView.getPendingWords(view.searchView));
    }

    /** Rebuilds the rows: words are added to a row until the next one no longer fits its width. */
    public void updateView() {
        contentView.removeAllViews();
        // Rows may use the frame's width minus its own left and right padding.
        int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        LinearLayout row = null;
        int rowWidth = 0;
        for (int i = 0; i < words.size(); i++) {
            final String word = words.get(i);
            TextView wordView = new TextView(getContext());
            wordView.setText(word);
            wordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZES[i % TEXT_SIZES.length]);
            wordView.setPadding(12, 8, 12, 8);
            wordView.setClickable(true);
            wordView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchView.setEditText(word);
                    new SearchButtonClickListener(searchView).onClick(v);
                }
            });
            // Estimated width is the paint's text width at this size plus the 12 + 12 horizontal
            // padding; text measuring 60px counts as 84.
            int width = (int) wordView.getPaint().measureText(word) + wordView.getPaddingLeft()
                    + wordView.getPaddingRight();
            // A new row starts for the first word or when the word would overflow. With maxWidth
            // 300 and widths 120, 150 and 90, the first two share a row (270) and the third starts
            // a new one (360 > 300). A word wider than maxWidth still gets a row of its own.
            if (row == null || rowWidth + width > maxWidth) {
                row = new LinearLayout(getContext());
                row.setGravity(Gravity.CENTER);
                contentView.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                rowWidth = 0;
            }
            row.addView(wordView);
            rowWidth += width;
        }
        contentView.setVisibility(View.VISIBLE);
    }
}
