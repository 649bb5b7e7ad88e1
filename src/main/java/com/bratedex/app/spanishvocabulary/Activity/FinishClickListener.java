/*
 * Click handler that finishes the phrase viewpager activity it was built with, whatever view was
 * clicked.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener
	{
		FinishClickListener(ShowPhraseActivityViewpager viewpager)
		{
			this.viewpager = viewpager;
		}

		final ShowPhraseActivityViewpager viewpager;

		@Override
		public void onClick(View v)
		{
			viewpager.finish();
		}

	}
