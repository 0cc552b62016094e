/*
 * ProgressDialog subclass that only passes the context to its parent.
 */
package kr.zennotia.foodtravel;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 진행 표시 다이얼로그.
 */
public class Create_ProgressDialog extends ProgressDialog {

	public Create_ProgressDialog(Context context) {
		super(context);
	}
}
