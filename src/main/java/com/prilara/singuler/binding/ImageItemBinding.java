/*
 * Abstract base for a list item binding that exposes its ImageView as a public final field and
 * keeps a LocationItem in mModel for subclasses.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.prilara.singuler.app.cleaning.LocationItem;

public abstract class ImageItemBinding extends ViewDataBinding {
	public final ImageView imageView;

	protected LocationItem mModel;


	protected ImageItemBinding(Object bindingComponent, View root,
			int localFieldCount, ImageView imageView) {
		super(bindingComponent, root, localFieldCount);
		this.imageView = imageView;
	}

	public abstract void setModel(LocationItem LocationItem);

}
