/*
 * A row of equally weighted text items, only one of which is drawn as selected, tied to a shared
 * EventBus. A click on an item dispatches its value on the bus executor. addHandler registers this
 * control with the bus through an ExecutorHandler, and handle finds the matching item and restyles
 * every child. Subclasses implement the no-argument init, which each constructor calls before
 * subclass field initializers have run. The bus must be supplied through eventBus before clicks or
 * addHandler.
 */
package com.quadatia.andes.ui.segmented;

import events.EventHandler;
import events.ExecutorHandler;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadatia.andes.ui.animation.AndesAnimationCommon;
import com.quadatia.epic.concurrent.EventBus;

import java.util.Objects;

import java.util.Collection;
import java.util.concurrent.Executor;

/**
 * Shows a list of items where only one can be selected at a time.
 * A click on an item publishes its value on the event bus.
 */

public abstract class SegmentedControl<E> extends LinearLayout implements EventHandler<E> {

    private int textColor;
    private int textColorSelected;
    private Drawable background;
    private Drawable backgroundSelected;
    private float textSizeSp;
    private EventBus eventBus;
    
    protected SegmentedItem<E> selectedItem;

    public SegmentedControl(Context context) {
        super(context);
        init();
    }

    public SegmentedControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Stores the style values before building views, because newTextView reads textSizeSp and
     * select reads the colors and backgrounds. The weight sum equals the item count and each view
     * has weight 1, so e.g. three items each take a third of the width. All items start
     * unselected.
     */
    public void init(Collection<SegmentedItem<E>> items, Drawable background,
                         Drawable backgroundSelected, int textColor, int textColorSelected, float textSizeSp) {
        this.textColor        = textColor;
        this.textColorSelected= textColorSelected;
        this.background       = background;
        this.backgroundSelected = backgroundSelected;
        this.textSizeSp = textSizeSp;

        setWeightSum(items.size());

        for (SegmentedItem<E> item : items) {
            TextView textView = newTextView(item);
            select(textView, false);
            addView(textView);
        }
    }

    public abstract void init();

    @Override
    public void handle(E selectedValue) {
        setSelectedItemValue(selectedValue);
    }

    public void addHandler(Executor executor) {
        // eventBus must already be set, otherwise this throws NullPointerException.
        eventBus.handlers.add(new ExecutorHandler(executor, this));
    }

    public void removeHandler(Executor executor) {
        eventBus.handlers.remove(new ExecutorHandler(executor, this));
    }

    public void setSelectedItemValue() {
        // Reads the bus's most recent value with an unchecked cast to E.
        setSelectedItemValue((E) eventBus.lastValue);
    }
    
    public void setSelectedItemValue(E value) {
        setSelectedItem(getItemForValue(value));
    }

    public void eventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public E getSelectedItemValue() {
        // Throws NullPointerException when nothing is selected, since selectedItem starts null and
        // is set to null by an unmatched value.
        return getSelectedItem().value;
    }

    private TextView getChildTextViewAt(int index) {
        return (TextView) getChildAt(index);
    }

    /**
     * Compares tags with Objects.equals, so a null value matches an item whose value is null;
     * returns null when no child matches.
     */
    private SegmentedItem<E> getItemForValue(E value) {
        for(int i=0; i<getChildCount(); i++) {
            SegmentedItem<E> item = getTag(getChildTextViewAt(i));
            if(Objects.equals(item.value, value)) {
                return item;
            }
        }
        return null;
    }

    private SegmentedItem<E> getSelectedItem() {
        return selectedItem;
    }

    private SegmentedItem<E> getTag(View view) {
        return (SegmentedItem<E>) view.getTag();
    }

    private TextView newTextView(SegmentedItem<E> item) {
        TextView textView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, 1.0F);
        // Margins and padding are raw pixels, not dp.
        layoutParams.setMargins(15, 5, 15, 8);
        textView.setLayoutParams(layoutParams);
        textView.setPadding(25, 5,25, 8);
        textView.setGravity(Gravity.CENTER);
        textView.setText(item.name);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        textView.setTag(item);
        textView.setOnClickListener(itemOnClickListener);
        return textView;
    }

    private void select(TextView textView, boolean select) {
        if(select) {
            textView.setTypeface(null, Typeface.BOLD);
            textView.setBackground(backgroundSelected);
            textView.setTextColor(textColorSelected);
        }
        else {
            textView.setTypeface(null, Typeface.NORMAL);
            textView.setBackground(background);
            textView.setTextColor(textColor);
        }
    }

    /**
     * Restyles every child; tags are compared by identity, so an item not among the children,
     * including null, leaves all of them unselected.
     */
    private void setSelectedItem(SegmentedItem<E> item) {
        selectedItem = item;
        for(int i=0; i<getChildCount(); i++) {
            TextView textView = getChildTextViewAt(i);
            select(textView, (getTag(textView) == item));
        }
    }
    private final View.OnClickListener itemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only animates and dispatches here; the selection styling changes only when handle or
            // setSelectedItemValue runs.
            AndesAnimationCommon.animateScale(v);

            SegmentedItem<E> item = getTag(v);
            // The local copy makes the lambda dispatch on the bus set at click time, even if
            // eventBus is replaced before it runs.
            EventBus bus = eventBus;
            E value = item.value;
            // Deliver the selected value on the bus executor.
            bus.executor.execute(() -> bus.dispatch(value, false));
        }
    };
}
