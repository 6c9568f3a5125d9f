package com.zk.common.exception;

/**
 * A business rule refused the operation; the message reaches the caller as {"ret":"500","msg":...}.
 */
public class ZKBusinessException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ZKBusinessException(String message) {
		super(message);
	}
}
