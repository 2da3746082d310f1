/*
 * Hosts the about screen. It inflates its bound layout into itself and gives that binding a view
 * model built with this view as its HostProvider. Through that provider the view model can reach
 * the enclosing Activity.
 */
package com.prilara.singuler.app.view.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.prilara.singuler.app.cleaning.AboutViewModel;
import com.prilara.singuler.app.cleaning.HostProvider;
import com.prilara.singuler.binding.AboutBinding;

public class AboutView extends RelativeLayout implements HostProvider {
    private AboutViewModel viewModel;

    public AboutView(Context context) {
        super(context);
        initBinding();
    }

    public AboutView(Context context, AttributeSet set) {
        super(context, set);
        initBinding();
    }

    public AboutView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        initBinding();
    }

    /**
     * The view model is built before inflation so the binding receives it at once. attachToRoot
     * true makes the inflated layout a child of this view.
     */
    private void initBinding() {
        viewModel = new AboutViewModel(this);
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AboutBinding binding = AboutBinding.inflate(inflater, this, true);
        binding.setViewModel(viewModel);
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until an Activity appears. If the chain
     * ends without one, as with an application context, it returns null.
     */
    @Override
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity)
                return (Activity) context;

            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }
}
