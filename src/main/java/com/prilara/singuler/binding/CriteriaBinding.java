/*
 * Abstract base for a binding that keeps a CriteriaGroup in mModel; subclasses implement setModel
 * to supply it.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.prilara.singuler.app.cleaning.CriteriaGroup;

public abstract class CriteriaBinding extends ViewDataBinding {

	protected CriteriaGroup mModel;


	protected CriteriaBinding(Object bindingComponent, View root,
			int localFieldCount) {
		super(bindingComponent, root, localFieldCount);
	}

	public abstract void setModel(CriteriaGroup CriteriaGroup);

}
