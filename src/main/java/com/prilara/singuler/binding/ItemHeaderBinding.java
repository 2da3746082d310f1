/*
 * Abstract base for a result group header binding that exposes a title text, a subtitle text and
 * an icon view as public final fields. It keeps the ResultGroup model in mModel, which subclasses
 * set through setModel.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilara.singuler.app.cleaning.ResultGroup;

public abstract class ItemHeaderBinding extends ViewDataBinding {
	public final TextView titleText;
	public final TextView subtitleText;
	public final ImageView iconView;

	protected ResultGroup mModel;


	protected ItemHeaderBinding(Object bindingComponent, View root,
			int localFieldCount, TextView titleText, TextView subtitleText,
			ImageView iconView) {
		super(bindingComponent, root, localFieldCount);
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.iconView = iconView;
	}

	public abstract void setModel(ResultGroup ResultGroup);

}
