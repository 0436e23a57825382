/*
 * Static helpers that build AlertDialogs and show them on the UI thread of the Activity behind the
 * given Context. Each method casts ctx to Activity, so it must be given an Activity. showQuestion
 * and showMessage share one sharedDialog slot and skip the request while that dialog is showing.
 * The three-argument showAlertDialog uses a separate alertDialog slot. dismissAlert closes
 * whichever of the two slots is showing. The four-argument showAlertDialog stores its dialog in
 * neither slot, so only the returned reference can close it.
 */
package com.seltevex.ax140.android.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.seltevex.ax140.android.utility.LogUtil;

public class ShowMessageView {

	/**
	 * Set only by the three-argument showAlertDialog and read by dismissAlert.
	 */
	private static AlertDialog alertDialog;
	/**
	 * Set by showQuestion and showMessage, which both check it, and read by dismissAlert.
	 */
	protected static AlertDialog sharedDialog;
	
	/**
	 * r1 runs on the positive button, and r2 runs on the negative button and also on cancel.
	 * Either Runnable may be null. OK and cancel are string resource ids for the button labels.
	 */
	public static void showQuestion(Context ctx, String Title, String message,
			int OK, int cancel, final Runnable r1, final Runnable r2) {
		final AlertDialog.Builder alt_bld = new AlertDialog.Builder(ctx);
		alt_bld.setTitle(Title);
		alt_bld.setMessage(message);
		alt_bld.setPositiveButton(OK, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				if (r1 != null) {
					r1.run();
				}
				dialog.dismiss();
			}
		});

		alt_bld.setNegativeButton(cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				if (r2 != null) {
					r2.run();
				}
				dialog.dismiss();

			}
		});

		// Cancelling by back press or by touching outside counts as a negative answer, so r2 runs
		// here too.
		alt_bld.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (r2 != null) {
					r2.run();
				}
				dialog.dismiss();

			}
		});
		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// When another shared dialog is still showing, this request is dropped and neither
				// Runnable will ever run.
				if (sharedDialog == null || sharedDialog.isShowing() == false) {
					sharedDialog = alt_bld.create();
					sharedDialog.setCanceledOnTouchOutside(true);
					sharedDialog.show();
				}
			}
		});
	}

	/**
	 * Resolves the title resource id and then hands off to the String version.
	 */
	public static void showQuestion(Context ctx, int Title, String message,
			int Ok, int cancel, Runnable r, Runnable r2) {
		showQuestion(ctx, ctx.getString(Title), message, Ok, cancel, r, r2);
	}

	public static void showAlertDialog(final Context ctx, final String title, final String message) {
		// The showing check runs on the caller's thread, before the dialog is built on the UI
		// thread.
		if (alertDialog == null || alertDialog.isShowing() == false) {
			((Activity) ctx).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A dialog needs a thread with a looper, so it is built here.
					alertDialog = new AlertDialog.Builder(ctx).create();
					alertDialog.setCanceledOnTouchOutside(true);
					alertDialog.setTitle(title);
					alertDialog.setMessage(message);
					alertDialog.show();
				}
			});
		}
	}

	public static AlertDialog showAlertDialog(Context ctx, String title,
			String message, final Runnable r) {
		// The dialog is created on the calling thread; only show is posted to the UI thread. It is
		// returned so that the caller can dismiss it.
		final AlertDialog alt_bld = new AlertDialog.Builder(ctx).create();
		alt_bld.setCanceledOnTouchOutside(true);
		alt_bld.setTitle(title);
		alt_bld.setMessage(message);
		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				alt_bld.show();
			}
		});
		// r runs only on cancel, such as back or an outside touch. A plain dismiss does not run
		// it.
		alt_bld.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (r != null) {
					r.run();
				}

			}
		});

		return alt_bld;
	}

	public static void showMessage(Context ctx, String title, String message,
			final Runnable r) {
		final AlertDialog.Builder alt_bld = new AlertDialog.Builder(ctx);
		alt_bld.setTitle(title);
		alt_bld.setMessage(message);
		// The button label is the literal "OK" and is not a string resource.
		alt_bld.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (r != null) {
					r.run();
				}
				dialog.dismiss();
			}
		});
		// only show when no other dialog is showing

		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (sharedDialog == null || sharedDialog.isShowing() == false) {
					sharedDialog = alt_bld.create();
					sharedDialog.show();
				}
			}
		});
	}

	public static void showMessage(Context ctx, String title, String message) {
		showMessage(ctx, title, message, null);
	}

	public static void showMessage(Context ctx, int title, int message,
			Runnable r) {
		showMessage(ctx, ctx.getString(title), ctx.getString(message), r);
	}

	/**
	 * Checks both static slots separately and closes each one that is showing.
	 */
	public static void dismissAlert() {
		if (alertDialog != null) {
			if (alertDialog.isShowing()) {
				alertDialog.dismiss();
				LogUtil.d("alert", "showing");
			}
		}
		
		if (sharedDialog !=null){
			if (sharedDialog.isShowing() ){
				sharedDialog.dismiss();
			}
			
		}
	}
}
