/*
 * A search bar view that inflates its own layout, sends every edit of its text field to the main
 * activity's refreshList and asks its SearchHandler to hide the search when the cancel button is
 * pressed. The handler must be set through setHandler before the user types or taps cancel. It
 * must also be a MainActivity, because onTextChanged casts it.
 */
package com.quadatia.andes.ui.search;

import search.SearchHandler;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.brameza.clipboard.R;
import com.brameza.clipboard.activity.MainActivity;

public class AndesSearchView extends FrameLayout implements TextWatcher {

    public SearchHandler handler;

    public final AppCompatEditText searchField;

    public AndesSearchView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true makes this FrameLayout the parent, so the findViewById
        // lookups below find the inflated children.
        inflater.inflate(R.layout.andes_search_view_layout, this, true);
        
        RelativeLayout layout = findViewById(R.id.searchLayout);

        this.searchField = layout.findViewById(R.id.searchField);
        this.searchField.addTextChangedListener(this);

        View closeBtn = layout.findViewById(R.id.btnCancelSearch);

        View.OnClickListener closeBtnHandler = (v) -> {
            handler.hideSearch();
        };

        closeBtn.setOnClickListener(closeBtnHandler);
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Runs on each change, so every keystroke refreshes the list with the full current text,
        // not only the changed part.
        String currentText = charSequence.toString();
        ((MainActivity) this.handler).refreshList(currentText);
    }

    @Override public final void afterTextChanged(Editable charSequence) { }
    @Override public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

    public void setHandler(SearchHandler handler) {
        this.handler = handler;
    }
}
