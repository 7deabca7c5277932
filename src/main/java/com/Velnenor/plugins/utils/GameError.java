/*
 * Unchecked exception built from either a message or a wrapped cause.
 */
package com.Velnenor.plugins.utils;

/**
 * @class 异常抛出类
 *
 */
public class GameError extends RuntimeException {
	private static final long serialVersionUID = -6078504214399341325L;

	public GameError(String str) {
		super(str);
	}

	public GameError(Throwable throwable) {
		super(throwable);
	}
}
