/*
 * Abstract binding that exposes six views of a dialog layout (a root layout, left and right
 * buttons, a footer, a title text and a lockable view pager) and holds a nullable
 * DirectoryPickerViewModel that subclasses set through the abstract setViewModel.
 */
package com.prilara.singuler.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilara.singuler.app.cleaning.DirectoryPickerViewModel;
import com.prilara.singuler.app.view.controls.ViewPagerLockable;

public abstract class DialogButtonsBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout root;
    @NonNull
    public final Button leftButton;
    @NonNull
    public final LinearLayout footer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Button rightButton;
    @NonNull
    public final ViewPagerLockable pager;

    protected DialogButtonsBinding(Object bindingComponent, View root, int localFieldCount

            , @NonNull LinearLayout dialog_root
            , @NonNull Button left_button
            , @NonNull LinearLayout footer
            , @NonNull TextView title_text
            , @NonNull Button right_button
            , @NonNull ViewPagerLockable viewPager) {
        // The View root passed to super is separate from the root field, which takes dialog_root.
        // Other parameters named after layout ids also land in renamed fields: title_text becomes
        // titleText and viewPager becomes pager.
        super(bindingComponent, root, localFieldCount);
        this.root = dialog_root;
        this.leftButton = left_button;
        this.footer = footer;
        this.titleText = title_text;
        this.rightButton = right_button;
        this.pager = viewPager;
    }

    public abstract void setViewModel(@Nullable DirectoryPickerViewModel viewModel);

    @Nullable
    protected DirectoryPickerViewModel viewModel;
}
