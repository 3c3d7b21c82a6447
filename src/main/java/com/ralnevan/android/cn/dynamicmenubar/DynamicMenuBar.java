package com.ralnevan.android.cn.dynamicmenubar;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ralnevan.g12000130.R;

/**
 * The platform's menu button over the game screen: a layer filling its parent with the button in
 * one of its corners.
 */
public class DynamicMenuBar extends FrameLayout {
	private final ImageView menuIcon;

	public DynamicMenuBar(Context context) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		menuIcon = new ImageView(context);
		menuIcon.setImageResource(R.drawable.custom_title_icon);
		menuIcon.setContentDescription("Menu");
		addView(menuIcon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
	}

	public void setMenubarVisibility(int visibility) {
		setVisibility(visibility);
	}

	public void setMenuIconGravity(int gravity) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) menuIcon.getLayoutParams();
		lp.gravity = gravity;
		menuIcon.setLayoutParams(lp);
	}
}
