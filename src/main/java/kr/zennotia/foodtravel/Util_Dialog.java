/*
 * Shows three kinds of dialog for an Activity or Context: a yes/no dialog that may finish the
 * Activity, a message dialog with one yes button, and a dialog that wraps a supplied layout. It
 * also builds a spinner ProgressDialog for the caller to show. The status constants tell the
 * yes/no dialog which button, if any, ends the Activity; NONE finishes nothing.
 */
package kr.zennotia.foodtravel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/******************************************************************************
 * 다이얼로그 관련 정의 클래스. 
 * 다이얼로그를 띄우기 위한 메소드 정의 
 ******************************************************************************/
public class Util_Dialog {
  
  /** 액티비티 종료 상태코드값 */
  public static final int NONE        = 0;       // 변화 없음
  /** 액티비티 종료 상태코드값 */
  public static final int EXIT_APP    = 1;       // 종료
  /** 액티비티 종료 상태코드값 */
  public static final int BACK        = 2;       // 이전

  /*******************************************************************************
   * 기능 : Util_Dialog
   *******************************************************************************
   */
  public Util_Dialog() {
  }
 
  /*******************************************************************************
   * 기능 : yesNoGoActivity
   *******************************************************************************
   */
  public static void yesNoGoActivity(
    final Activity pActivity
    , int pTitle
     , int pMessage
    , final int pPosStatus
    , final int pNegStatus
    ) {
    // Any exception while building or showing the dialog is swallowed, so the caller gets no
    // dialog and no error.
    try {
      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
  				pActivity);
      alertDialogBuilder.setTitle(pTitle);
      alertDialogBuilder
  		.setMessage(pMessage)
  		.setPositiveButton(R.string.alert_btn_yes,new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog,int id) {
          	// Yes finishes the Activity only when pPosStatus is EXIT_APP; BACK and NONE make it
          	// just close the dialog.
          	if ( pPosStatus == EXIT_APP) {
              pActivity.finish();               
          	}
          }
        })
  		.setNegativeButton(R.string.alert_btn_no,new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog,int id) {
          	// No finishes when pNegStatus is EXIT_APP. Otherwise it checks pPosStatus, so
          	// pPosStatus BACK with pNegStatus NONE makes No finish while Yes does nothing.
          	if ( pNegStatus == EXIT_APP ) {
              pActivity.finish();               
          	} else {
          	  if ( pPosStatus == BACK ) {
          	    pActivity.finish();               
          	  }
          	}
          }
        });                       
      AlertDialog alertDialog = alertDialogBuilder.create();
      // Builder buttons dismiss the dialog after their listener runs, so no listener closes it
      // itself.
      alertDialog.show();   
    } catch (Exception e) {
    }    
  }
  
  /*******************************************************************************
   * 기능 : alertDialog
   *******************************************************************************
   */
  public static void alertDialog(
        final Activity pActivity
        , String pTitle
        , String pMessage
        , final int pStatus
        ) {
    // Errors are swallowed here too, so a failed dialog leaves no trace.
    try {
      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
          pActivity);
      alertDialogBuilder.setTitle(pTitle);
      alertDialogBuilder
      .setMessage(pMessage)
      .setPositiveButton(R.string.alert_btn_yes,new DialogInterface.OnClickListener() {
      // Empty listener: pressing yes only dismisses the dialog.
      public void onClick(DialogInterface dialog,int id) {            
      }
      });                       
      AlertDialog alertDialog = alertDialogBuilder.create();
      alertDialog.show();          
    } catch (Exception e) {
    }       
  }
  
  /*******************************************************************************
   * 기능 : alertDialog
   *******************************************************************************
   */
  public static void alertDialog(Context pContext, View pLayout
        ) {
      
      // Unlike the other overload, this one has no try block, so an exception from building or
      // showing the dialog reaches the caller.
      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(pContext);
      alertDialogBuilder.setView(pLayout);                       
      AlertDialog alertDialog = alertDialogBuilder.create();
      alertDialog.show();          
  }
  
  /*******************************************************************************
   * 기능 : progressDialog
   *******************************************************************************
   */
  public static ProgressDialog progressDialog(Context pContext, String pMessage) {
    // Built and configured but not shown; the caller must call show() and later dismiss() on the
    // returned dialog.
    ProgressDialog progressDialog = new ProgressDialog(pContext);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setMessage(pMessage);
    // Cancelable, so the back key can dismiss the spinner before the caller's work has finished.
    progressDialog.setCancelable(true);
    return progressDialog;
  }

}
