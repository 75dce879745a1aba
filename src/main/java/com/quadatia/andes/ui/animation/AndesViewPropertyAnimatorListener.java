/*
 * Redeclares the three ViewPropertyAnimatorListener callbacks without adding any methods.
 */
package com.quadatia.andes.ui.animation;

import androidx.core.view.ViewPropertyAnimatorListener;

import android.view.View;

public interface AndesViewPropertyAnimatorListener extends ViewPropertyAnimatorListener {
	@Override
	void onAnimationCancel(View view);
	@Override
	void onAnimationEnd(View view);
	@Override
	void onAnimationStart(View view);
}
