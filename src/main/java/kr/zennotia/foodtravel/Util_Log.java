package kr.zennotia.foodtravel;

import android.util.Log;

/**
 * Static-only helper over android.util.Log. Every public method catches its own exceptions and
 * prints them, so a logging failure never reaches the caller.
 */
public final class Util_Log implements DicKey {

	/**
	 * When false, the debug methods return before any message is built. info, warn and error
	 * ignore this flag.
	 */
	private static final boolean debugFlg = true;

	// Index of the logging method's caller in Thread.getStackTrace()
	private static final int STACK_TRACE_CALLER_INDEX = 4;

	//　インスタンス化不可
	private Util_Log() {
	};

	/**
	 * ＤＥＢＵＧログを出力する。
	 *
	 * @param tagName
	 *            タグ名
	 * @param className
	 *            クラス名
	 * @param methodName
	 *            メソッド名
	 * @param message
	 *            ログメッセージ
	 */
	public static void debug(String tagName, String className,
			String methodName, String message) {
		if(debugFlg!= true){
			return;
		}

		try {

			String[] logMessage;

			// The class and method names are used as given. Line number 0 keeps the line part out
			// of the message.
			logMessage = createLogMessage(null, className, methodName, 0,
					message, null);

			writeLog(tagName, Log.DEBUG, logMessage, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ＤＥＢＵＧログを出力する。
	 *
	 * @param tagName
	 *            タグ名
	 * @param className
	 *            クラス名
	 * @param methodName
	 *            メソッド名
	 * @param message
	 *            ログメッセージ
	 * @param throwable
	 *            Throwable
	 */
	public static void debug(String tagName, String className,
			String methodName, String message, Throwable throwable) {
		if(debugFlg!= true){
			return;
		}

		try {

			String[] logMessage;

			logMessage = createLogMessage(null, className, methodName, 0,
					message, null);

			writeLog(tagName, Log.DEBUG, logMessage, throwable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ＤＥＢＵＧログを出力する。
	 *
	 * @param tagName
	 *            タグ名
	 * @param message
	 *            ログメッセージ
	 */
	public static void debug(String tagName, String message) {

		// Returning here also skips the stack walk that the two-argument overloads do.
		if(debugFlg!= true){
			return;
		}

		try {

			String[] logMessage;

			// The caller's class, method and line are read from the stack. So this call must stay
			// directly inside the public method (see STACK_TRACE_CALLER_INDEX).
			logMessage = createLogMessage(message, null);

			writeLog(tagName, Log.DEBUG, logMessage, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ＤＥＢＵＧログを出力する。
	 *
	 * @param tagName
	 *            タグ名
	 * @param message
	 *            ログメッセージ
	 * @param throwable
	 *            Throwable
	 */
	public static void debug(String tagName, String message, Throwable throwable) {
		if(debugFlg!= true){
			return;
		}


		try {

			String[] logMessage;

			logMessage = createLogMessage(message, null);

			writeLog(tagName, Log.DEBUG, logMessage, throwable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ＩＮＦＯログを出力する。
	 *
	 * @param tagName
	 *            タグ名
	 * @param className
	 *            クラス名
	 * @param methodName
	 *            メソッド名
	 * @param message
	 *            ログメッセージ
	 */
	public static void info(String tagName, String className,
			String methodName, String message) {

		try {

			String[] logMessage;

			logMessage = createLogMessage(null, className, methodName, 0,
					message, null);

			writeLog(tagName, Log.INFO, logMessage, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ＩＮＦＯログを出力する。
	 *
	 * @param tagName
	 *            タグ名
	 * @param className
	 *            クラス名
	 * @param methodName
	 *            メソッド名
	 * @param message
	 *            ログメッセージ
	 * @param throwable
	 *            Throwable
	 */
	public static void info(String tagName, String className,
			String methodName, String message, Throwable throwable) {

		try {

			String[] logMessage;

			logMessage = createLogMessage(null, className, methodName, 0,
					message, null);

			writeLog(tagName, Log.INFO, logMessage, throwable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ＩＮＦＯログを出力する。
	 *
	 * @param tagName
	 *            タグ名
	 * @param message
	 *            ログメッセージ
	 */
	public static void info(String tagName, String message) {

		try {

			String[] logMessage;

			logMessage = createLogMessage(message, null);

			writeLog(tagName, Log.INFO, logMessage, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ＩＮＦＯログを出力する。
	 *
	 * @param tagName
	 *            タグ名
	 * @param message
	 *            ログメッセージ
	 * @param throwable
	 *            Throwable
	 */
	public static void info(String tagName, String message, Throwable throwable) {

		try {

			String[] logMessage;

			logMessage = createLogMessage(message, null);

			writeLog(tagName, Log.INFO, logMessage, throwable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ＷＡＲＮログを出力する。
	 *
	 * @param tagName
	 *            タグ名
	 * @param className
	 *            クラス名
	 * @param methodName
	 *            メソッド名
	 * @param message
	 *            ログメッセージ
	 */
	public static void warn(String tagName, String className,
			String methodName, String message) {

		try {

			String[] logMessage;

			logMessage = createLogMessage(null, className, methodName, 0,
					message, null);

			writeLog(tagName, Log.WARN, logMessage, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ＷＡＲＮログを出力する。
	 *
	 * @param tagName
	 *            タグ名
	 * @param className
	 *            クラス名
	 * @param methodName
	 *            メソッド名
	 * @param message
	 *            ログメッセージ
	 * @param throwable
	 *            Throwable
	 */
	public static void warn(String tagName, String className,
			String methodName, String message, Throwable throwable) {

		try {

			String[] logMessage;

			logMessage = createLogMessage(null, className, methodName, 0,
					message, null);

			writeLog(tagName, Log.WARN, logMessage, throwable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ＷＡＲＮログを出力する。
	 *
	 * @param tagName
	 *            タグ名
	 * @param message
	 *            ログメッセージ
	 */
	public static void warn(String tagName, String message) {

		try {

			String[] logMessage;

			logMessage = createLogMessage(message, null);

			writeLog(tagName, Log.WARN, logMessage, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ＷＡＲＮログを出力する。
	 *
	 * @param tagName
	 *            タグ名
	 * @param message
	 *            ログメッセージ
	 * @param throwable
	 *            Throwable
	 */
	public static void warn(String tagName, String message, Throwable throwable) {

		try {

			String[] logMessage;

			logMessage = createLogMessage(message, null);

			writeLog(tagName, Log.WARN, logMessage, throwable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ＥＲＲＯＲログを出力する。
	 *
	 * @param tagName
	 *            タグ名
	 * @param className
	 *            クラス名
	 * @param methodName
	 *            メソッド名
	 * @param message
	 *            ログメッセージ
	 */
	public static void error(String tagName, String className,
			String methodName, String message) {

		try {

			String[] logMessage;

			logMessage = createLogMessage(null, className, methodName, 0,
					message, null);

			writeLog(tagName, Log.ERROR, logMessage, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ＥＲＲＯＲログを出力する。
	 *
	 * @param tagName
	 *            タグ名
	 * @param className
	 *            クラス名
	 * @param methodName
	 *            メソッド名
	 * @param message
	 *            ログメッセージ
	 * @param throwable
	 *            Throwable
	 */
	public static void error(String tagName, String className,
			String methodName, String message, Throwable throwable) {

		try {

			String[] logMessage;

			logMessage = createLogMessage(null, className, methodName, 0,
					message, null);

			writeLog(tagName, Log.ERROR, logMessage, throwable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ＥＲＲＯＲログを出力する。
	 *
	 * @param tagName
	 *            タグ名
	 * @param message
	 *            ログメッセージ
	 */
	public static void error(String tagName, String message) {

		try {

			String[] logMessage;

			logMessage = createLogMessage(message, null);

			writeLog(tagName, Log.ERROR, logMessage, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ＥＲＲＯＲログを出力する。
	 *
	 * @param tagName
	 *            タグ名
	 * @param message
	 *            ログメッセージ
	 * @param throwable
	 *            Throwable
	 */
	public static void error(String tagName, String message, Throwable throwable) {

		try {

			String[] logMessage;

			logMessage = createLogMessage(message, null);

			writeLog(tagName, Log.ERROR, logMessage, throwable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 指定されたログレベルでログを出力する。
	 * 指定されたログ文字列が複数行（改行を含む）の場合は複数行に分けて出力する。
	 *
	 * @param tagName
	 * @param logLevel
	 * @param logMessage
	 *            this[0] : ログメッセージ <br>
	 *            this[n] : ログメッセージ（詳細）
	 * @param throwable
	 *            Throwable
	 */
	private static void writeLog(String tagName, int logLevel,
			String[] logMessage, Throwable throwable) {

		// Every line but the last is logged without the throwable, so the stack trace is printed
		// once, after the final line. A null array from createLogMessage ends in the catch below,
		// and nothing is logged.
		try {

			switch (logLevel) {
			case Log.DEBUG:
				for (int cnt = 0; cnt < logMessage.length - 1; cnt++) {
					Log.d(tagName, logMessage[cnt]);
				}

				if (throwable == null) {
					Log.d(tagName, logMessage[logMessage.length - 1]);
				} else {
					Log.d(tagName, logMessage[logMessage.length - 1], throwable);
				}

				break;

			case Log.INFO:
				for (int cnt = 0; cnt < logMessage.length - 1; cnt++) {
					Log.i(tagName, logMessage[cnt]);
				}

				if (throwable == null) {
					Log.i(tagName, logMessage[logMessage.length - 1]);
				} else {
					Log.i(tagName, logMessage[logMessage.length - 1], throwable);
				}

				break;

			case Log.WARN:
				for (int cnt = 0; cnt < logMessage.length - 1; cnt++) {
					Log.w(tagName, logMessage[cnt]);
				}

				if (throwable == null) {
					Log.w(tagName, logMessage[logMessage.length - 1]);
				} else {
					Log.w(tagName, logMessage[logMessage.length - 1], throwable);
				}

				break;

			case Log.ERROR:
				for (int cnt = 0; cnt < logMessage.length - 1; cnt++) {
					Log.e(tagName, logMessage[cnt]);
				}

				if (throwable == null) {
					Log.e(tagName, logMessage[logMessage.length - 1]);
				} else {
					Log.e(tagName, logMessage[logMessage.length - 1], throwable);
				}

				break;

			// Levels other than the four handled, such as VERBOSE or ASSERT, log nothing.
			default:

				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ログに出力するメッセージを生成する。
	 * （基底メソッド）
	 *
	 */
	private static String[] createLogMessage(String fileName,
			String className, String methodName, int lineNumber,
			String message, String detailMessage) {

		// Builds "message [class#method() (line)]". For example, "saved",
		// "kr.zennotia.foodtravel.Main", "onCreate" and 42 give "saved
		// [kr.zennotia.foodtravel.Main#onCreate() (42)]". Returns null if building fails.
		String[] returnValue = null;

		try {

			StringBuilder sb = new StringBuilder();
			String[] detailMessageArray;

			// メッセージ
			if (message == null) {
				// A null message is written as the text <null> rather than failing.
				sb.append("<null>");
			} else {
				sb.append(message);
			}

			sb.append(" [");

			// クラス・メソッド
			if (className != null) {
				sb.append(className);
			}

			if (methodName != null) {
				sb.append("#");
				sb.append(methodName);
				sb.append("()");
			}

			// Only positive numbers are shown. This drops the 0 passed by the explicit-name
			// overloads and the negative values StackTraceElement uses for unknown or native
			// lines.
			if (lineNumber > 0) {
				sb.append(" (");
				sb.append(lineNumber);
				sb.append(")");
			}

			sb.append("]");

			// Every caller in this class passes a null detailMessage, so the result is always a
			// single line.
			if (detailMessage == null) {

				returnValue = new String[1];

				returnValue[0] = sb.toString();

			} else {

				detailMessageArray = detailMessage.split("\n");

				returnValue = new String[detailMessageArray.length + 1];
				returnValue[0] = sb.toString();

				for (int cnt = 1; cnt < detailMessageArray.length; cnt++) {
					returnValue[cnt] = detailMessageArray[cnt];
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnValue;
	}

	/**
	 * ログに出力するメッセージを生成する。
	 *（通常利用メソッド）呼び出し元のclassName,methodNameを付加する
	 *
	 * @param message
	 * @param detailMessage
	 * @return this[0] : ログメッセージ <br>
	 *         this[n] : ログメッセージ（詳細）
	 */
	private static String[] createLogMessage(String message, String detailMessage) {

		String[] returnValue = null;

		try {
			// Extract the caller class and method.
			StackTraceElement[] stackTraceElement = Thread.currentThread()
					.getStackTrace();

			// If the stack is shallower than this index, the access throws and the catch returns
			// null. The log call then writes nothing.
			String className = stackTraceElement[STACK_TRACE_CALLER_INDEX]
					.getClassName();
			String methodName = stackTraceElement[STACK_TRACE_CALLER_INDEX]
					.getMethodName();
			int lineNumber = stackTraceElement[STACK_TRACE_CALLER_INDEX]
					.getLineNumber();
			String fileName = stackTraceElement[STACK_TRACE_CALLER_INDEX]
					.getFileName();

			returnValue = createLogMessage(fileName, className, methodName,
					lineNumber, message, detailMessage);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnValue;
	}

}
