package com.klg.jclass.util.formulae;

/**
 * The OperandMismatchException class is a more fine-grained
 * version of the generic RuntimeException that is thrown from
 * Operations when their operands are the wrong types.
 */
public class OperandMismatchException extends RuntimeException
{
	/**
	 * Unchecked, so evaluate() and its callers need not declare it.
	 */
	public OperandMismatchException(String message)
	{
		super(message);
	}
}
