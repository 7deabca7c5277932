package com.Velnenor.plugins.utils;

/**
 * 提供游戏中通用小功能的静态类
 *
 */
public class Fun {

	/**
	 * @describe 错误处理
	 * @param err
	 */
	public static void handleError(Throwable err) {
		// Prints only the message, so the stack trace is lost, and nothing is rethrown.
		System.out.println(err.getMessage());
	}

	/**
	 * @describe 用于显示系统级别的输出
	 * @param str
	 */
	public static void echoMsg(String str) {
		System.out.println(str);
	}
}
