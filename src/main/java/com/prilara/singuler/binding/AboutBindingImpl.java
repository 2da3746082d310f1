/*
 * Keeps an about screen's three texts in step with an AboutViewModel and routes five clickable
 * views to the model's actions. The view model is the one observed field, slot 0. setViewModel
 * registers it. onFieldChange and onViewModelChanged turn its property ids into bits of
 * mDirtyFlags. executeBindings later takes those bits and refreshes only the views they cover.
 * invalidateAll sets the one bit that also attaches the click listeners, and the constructor calls
 * it, so the first pass wires everything.
 */
package com.prilara.singuler.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilara.singuler.BR;
import com.prilara.singuler.app.cleaning.AboutViewModel;
import com.prilara.singuler.app.view.controls.HyperlinkView;
import com.prilara.singuler.clicks.PositionClickListener;

public class AboutBindingImpl extends AboutBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;
    private final LinearLayout container;
    private final TextView titleText;
    private final TextView subtitleText;
    private final TextView valueText;
    private final HyperlinkView linkOne;
    private final HyperlinkView linkTwo;
    private final HyperlinkView linkThree;
    private final Button buttonOne;
    private final Button buttonTwo;
    private final View.OnClickListener clickListenerFour;
    private final View.OnClickListener clickListenerFive;
    private final View.OnClickListener clickListenerTwo;
    private final View.OnClickListener clickListenerThree;
    private final View.OnClickListener clickListenerOne;

    public AboutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Maps the layout's nine views into an array, indices 0 to 8, which the private
        // constructor casts by position.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Slot 0 holds the view model, matching
        // updateRegistration(0, ...) and the single case in onFieldChange.
        super(bindingComponent, root, 1);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.valueText = (TextView) bindings[3];
        this.valueText.setTag(null);
        this.linkOne = (HyperlinkView) bindings[4];
        this.linkOne.setTag(null);
        this.linkTwo = (HyperlinkView) bindings[5];
        this.linkTwo.setTag(null);
        this.linkThree = (HyperlinkView) bindings[6];
        this.linkThree.setTag(null);
        this.buttonOne = (Button) bindings[7];
        this.buttonOne.setTag(null);
        this.buttonTwo = (Button) bindings[8];
        this.buttonTwo.setTag(null);
        setRootTag(root);
        // listeners
        clickListenerFour = new PositionClickListener(this, 4);
        clickListenerFive = new PositionClickListener(this, 5);
        clickListenerTwo = new PositionClickListener(this, 2);
        clickListenerThree = new PositionClickListener(this, 3);
        clickListenerOne = new PositionClickListener(this, 1);
        // Must come after the listeners are built, because the pass it requests attaches them.
        invalidateAll();
    }

    /**
     * Returns true and marks one bit for each of the four handled ids. Any other id returns false
     * and leaves the flags alone. Example: id 41 sets 0x4, which only the 0x15 masks contain, so
     * the next pass rereads the app version and resets subtitleText alone.
     */
    private boolean onViewModelChanged(AboutViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 77) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 41) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 1 (linkOne) opens the privacy policy, 2 (linkTwo) sends email, 3 (linkThree) opens the
     * website, 4 (buttonOne) checks for an update and 5 (buttonTwo) sends feedback. With no view
     * model, a click does nothing.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        switch(sourceId) {
            case 1: {
                AboutViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.openPrivacyPolicy();
                }
                break;
            }
            case 2: {
                AboutViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.sendEmail();
                }
                break;
            }
            case 3: {
                AboutViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.openWebsite();
                }
                break;
            }
            case 4: {
                AboutViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.checkForUpdate();
                }
                break;
            }
            case 5: {
                AboutViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.sendFeedback();
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(AboutViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 is inside the 0x13, 0x15 and 0x19 masks, so a new model refreshes all three
            // texts, but not the listeners, which need 0x10.
            mDirtyFlags |= 0x1L;
        }
        // Notifies this binding's own observers under id 68, then asks for a new pass.
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((AboutViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the bits under the lock, so changes that arrive during this pass set
        // bits that survive for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean ViewModelJavaLangObjectNull = false;
        java.lang.String ViewModelTitle = null;
        java.lang.String ViewModelCopyright = null;
        java.lang.String ViewModelDescription = null;
        AboutViewModel ViewModel = this.mViewModel;

        // Despite its name, this is true when a view model is present. With none, all three
        // strings stay null and are still passed to the text views.
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        // 0x1f is the union of all bits. Example: after setViewModel the bits are 0x1, which each
        // of 0x19, 0x13 and 0x15 contains, so all three getters run, while the 0x10 listener block
        // below is skipped.
        if ((dirtyFlags & 0x1fL) != 0) {


                if ((dirtyFlags & 0x19L) != 0) {

                        if (ViewModelJavaLangObjectNull) {
                            // read ViewModel.copyright
                            ViewModelCopyright = ViewModel.getCopyright();
                        }
                }
                if ((dirtyFlags & 0x13L) != 0) {

                        if (ViewModelJavaLangObjectNull) {
                            // read ViewModel.appName
                            ViewModelTitle = ViewModel.getAppName();
                        }
                }
                if ((dirtyFlags & 0x15L) != 0) {

                        if (ViewModelJavaLangObjectNull) {
                            // read ViewModel.appVersion
                            ViewModelDescription = ViewModel.getAppVersion();
                        }
                }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, ViewModelTitle);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, ViewModelDescription);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.valueText, ViewModelCopyright);
        }
        // After construction, only invalidateAll sets 0x10, so listeners are reattached on a full
        // invalidation, not on model changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.linkOne.setOnClickListener(clickListenerOne);
            this.linkTwo.setOnClickListener(clickListenerTwo);
            this.linkThree.setOnClickListener(clickListenerThree);
            this.buttonOne.setOnClickListener(clickListenerFour);
            this.buttonTwo.setOnClickListener(clickListenerFive);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x10 is in every mask, so it alone forces every text
                // refresh and the listener wiring.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
}
