package com.mancj.materialsearchbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Replacement for the search bar library, which no registry serves: a search field placed in a
 * layout. Confirming on the keyboard hands the typed text to onSearchConfirmed; the field taking or
 * losing focus is reported through onSearchStateChanged.
 */
public class MaterialSearchBar extends FrameLayout {

    private final EditText searchEdit;
    private OnSearchActionListener onSearchActionListener;

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchEdit = new EditText(context);
        searchEdit.setHint("Search");
        searchEdit.setSingleLine();
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (onSearchActionListener != null) {
                onSearchActionListener.onSearchStateChanged(hasFocus);
            }
        });
        searchEdit.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH || onSearchActionListener == null) {
                return false;
            }
            onSearchActionListener.onSearchConfirmed(searchEdit.getText());
            return true;
        });
        addView(searchEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSearchActionListener(OnSearchActionListener onSearchActionListener) {
        this.onSearchActionListener = onSearchActionListener;
    }

    /** Leaves search mode: the field gives up its focus. */
    public void disableSearch() {
        searchEdit.clearFocus();
    }

    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        void onSearchConfirmed(CharSequence text);

        void onButtonClicked(int buttonCode);
    }
}
