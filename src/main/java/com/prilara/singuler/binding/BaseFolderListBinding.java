package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilara.singuler.app.cleaning.FolderSelector;

/**
 * Base for the folder browser layout: a footer, the selection label, the message and the folder
 * list. The subclass supplies the views and sets mModel.
 */
public abstract class BaseFolderListBinding extends ViewDataBinding {
	public final LinearLayout footer;
	public final TextView selectionLabelView;
	public final TextView messageView;
	public final RecyclerView recyclerView;

	protected FolderSelector mModel;


	protected BaseFolderListBinding(Object bindingComponent, View root,
			int localFieldCount, LinearLayout footer, TextView selectionLabelView,
			TextView messageView, RecyclerView recyclerView) {
		super(bindingComponent, root, localFieldCount);
		this.footer = footer;
		this.selectionLabelView = selectionLabelView;
		this.messageView = messageView;
		this.recyclerView = recyclerView;
	}

	public abstract void setModel(FolderSelector FolderSelector);

}
