package com.prilara.singuler.app.view.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.prilara.singuler.app.App;
import com.prilara.singuler.app.activity.dialog.DialogCallback;
import com.prilara.singuler.app.activity.dialog.DialogDataProvider;
import com.prilara.singuler.app.activity.dialog.InputSource;
import com.prilara.singuler.app.activity.dialog.ManagedDialog;
import com.prilara.singuler.app.navigation.BackInterceptor;
import com.prilara.singuler.app.cleaning.HostProvider;
import com.prilara.singuler.strings.StringService;

/**
 * Base for dialogs that report to a host implementing DialogCallback. The host gets onDialogData
 * when the dialog is built and onDialogResult on cancel, each with the request code given to show.
 */
public abstract class AbstractDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener, ManagedDialog, HostProvider, DialogDataProvider {

	@Override
	public void show(FragmentManager manager, String tag, int code, Object data) {
		// Stored first because onSaveInstanceState, onCreateDialog and both callbacks read these fields.
		requestCode = code;
		parameter = data;
		show(manager, tag);
	}

	@Override
	public boolean consumeInput(InputSource inputSource) {
		// Calls dismiss() at once when isResumed() is true. Otherwise dismissOnResume defers the call to onResume().
		// The input is always reported as consumed.
		if (isResumed())
			dismiss();
		else
			dismissOnResume = true;
		return true;
	}

	@Override
	public Object getData() {
		return getResult();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read back in onCreateDialog. A parameter that is not Parcelable is not
		// saved, so it is null after recreation.
		outState.putInt("Code", requestCode);
		outState.putBoolean("Dismiss", dismissOnResume);
		if (parameter instanceof Parcelable)
			outState.putParcelable("Parameter", (Parcelable) parameter);
	}

	public Object getResult() {
		return null;
	}

	protected Object getParameter() {
		return parameter;
	}

	protected String getTitle() {
		int id = getTitleResId();
		// Zero means no title, and getTitle then returns null.
		return 0 != id ? App.getInstance().getService(StringService.class).getString(id) : null;
	}

	protected int getTitleResId() {
		return 0;
	}

	public boolean isDismissible() {
		return true;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the release of Back is passed on. The press itself falls through and returns false.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (event.getAction() == KeyEvent.ACTION_UP)
				return handleBackPress();
		}
		return false;
	}

	protected boolean shouldShowTitle() {
		return true;
	}

	public boolean handleBackPress() {
		Object result = getResult();
		// Back is consumed only when the result is a BackInterceptor that accepts it.
		return result instanceof BackInterceptor ? ((BackInterceptor) result).consumeBack() : false;
	}

	protected void setResult(Object data) {
		result = data;
	}

	protected void notifyResult() {
		// Sends whatever setResult stored, or null if nothing was set. With no listener the result
		// is dropped.
		if (null != listener)
			listener.onDialogResult(this, requestCode, result);
	}

	protected abstract View createDialogView(LayoutInflater inflater);

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The listener is taken only from a host context implementing DialogCallback, and onDetach()
		// clears it again.
		if (context instanceof DialogCallback)
			listener = (DialogCallback) context;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(createDialogView(getActivity().getLayoutInflater()));
		if (shouldShowTitle())
			builder.setTitle(getTitle());
		setCancelable(isDismissible());
		Dialog dialog = builder.create();
		dialog.setOnKeyListener(this);
		// State is restored before notifyData, so the listener receives the restored parameter.
		if (null != savedInstanceState) {
			requestCode = savedInstanceState.getInt("Code");
			dismissOnResume = savedInstanceState.getBoolean("Dismiss");
			parameter = savedInstanceState.getParcelable("Parameter");
		}
		notifyData();
		return dialog;
	}

	protected void notifyData() {
		if (null != listener)
			listener.onDialogData(this, parameter);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		notifyResult();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A dismiss requested while the dialog was not resumed is carried out now.
		if (dismissOnResume)
			dismiss();
	}

	private int requestCode;
	private Object parameter;
	private boolean dismissOnResume;
	private DialogCallback listener;
	private Object result;
}
