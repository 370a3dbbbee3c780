/*
 * Holds custom permission names, each prefixed with the app package, as constants that code can
 * use instead of repeating the literal strings.
 */
package com.galveto.maitian;

public final class Manifest
{

	public static final class permission
	{

		/**
		 * 接收小米推送消息
		 */
		public static final String MIPUSH_RECEIVE = "com.galveto.maitian.permission.MIPUSH_RECEIVE";
		public static final String RECEIVE_MSG = "com.galveto.maitian.permission.RECEIVE_MSG";
		public static final String PUSH_PROVIDER = "com.galveto.maitian.permission.PUSH_PROVIDER";
		public static final String PROCESS_PUSH_MSG = "com.galveto.maitian.permission.PROCESS_PUSH_MSG";
		public static final String PUSH_WRITE_PROVIDER = "com.galveto.maitian.permission.PUSH_WRITE_PROVIDER";
	}

}
