/*
 * Static helpers that build a holoeverywhere AlertDialog with a Builder, set it up from the
 * arguments and show it at once, keeping no reference to the dialog afterwards. showAlertDialog is
 * a one-button shortcut over showDialog, while the list and custom-view variants build their own
 * dialogs. Button clicks go straight to the listeners the caller passes in.
 */
package ar.com.ralronia.sim.tracker.support.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

import org.holoeverywhere.app.AlertDialog;

/**
 * Clase Helper.
 * Clase utilitaria para generación dinámica de dialogos.
 *
 */
public class DialogUtils {
	
	/**
	 * useCancelButton decides two things at once: whether the negative button is added and whether
	 * the dialog can be cancelled without pressing a button. With false, the positive button is
	 * the only way out.
	 */
	public static void showDialog(Context context, String titleString, String messageString, boolean useCancelButton, String positiveButtonString, 
			String negativeButtonString, DialogInterface.OnClickListener positiveOnClickListener, DialogInterface.OnClickListener negativeOnclickListener) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle(titleString);
		alertDialogBuilder.setMessage(messageString);
		
		alertDialogBuilder.setPositiveButton(positiveButtonString, positiveOnClickListener);
		
		alertDialogBuilder.setCancelable(useCancelButton);
		
		// The negative text and listener are read only on this branch, which is why
		// showAlertDialog can pass null for both.
		if (useCancelButton)
			alertDialogBuilder.setNegativeButton(negativeButtonString, negativeOnclickListener);
		
	    AlertDialog dialogAlert = alertDialogBuilder.create();
	    
	    dialogAlert.show();
		
	}

	public static void showAlertDialog(Context context, String title, String message, String okButtonString) {
		
		// The single button only dismisses the dialog, so the caller gets no notice of the click.
		DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
		
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			} 
		
		};
		
		DialogUtils.showDialog(context, title, message, false, okButtonString, null, onClickListener, null);
		
	}
	
	/**
	 * The title is a string resource id here; tapping a row calls onItemClickListener with the row
	 * position as which.
	 */
	public static void showSelectionListDialog(Context context, int titleStringResource, ListAdapter listAdapter, DialogInterface.OnClickListener onItemClickListener) {
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle(titleStringResource);
		
		alertDialogBuilder.setAdapter(listAdapter, onItemClickListener);
		
	    AlertDialog dialogAlert = alertDialogBuilder.create();
	    
	    dialogAlert.show();
		
	}
	
	/**
	 * Same button and cancel rules as showDialog, with view added as the dialog content.
	 */
	public static void showCustomViewDialog(Context context, String titleString, String messageString, View view, boolean useCancelButton, String positiveButtonString, 
			String negativeButtonString, DialogInterface.OnClickListener positiveOnClickListener, DialogInterface.OnClickListener negativeOnclickListener) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setView(view);
		alertDialogBuilder.setTitle(titleString);
		alertDialogBuilder.setMessage(messageString);
		
		alertDialogBuilder.setPositiveButton(positiveButtonString, positiveOnClickListener);
		
		alertDialogBuilder.setCancelable(useCancelButton);
		
		if (useCancelButton)
			alertDialogBuilder.setNegativeButton(negativeButtonString, negativeOnclickListener);
		
	    AlertDialog dialogAlert = alertDialogBuilder.create();
	    
	    dialogAlert.show();
		
	}
	
}
