/*
 * Gathers the values of one or two operands into a single flat list and sorts it with
 * RealComparator. evaluate collects the left operand before the right one. addElements walks each
 * operand recursively, evaluating nested operations and references and flattening any lists they
 * produce. Each call returns a new MathExpressionList with no nesting.
 */
package com.klg.jclass.util.formulae;

import java.util.Collections;
import java.util.Iterator;

public class Sort extends Operation
{
	public Sort(Expression operand)
	{
		super(operand);
	}

	public Sort(Expression left, Expression right)
	{
		super(left, right);
	}

	public Result evaluate()
	{
		// The operand lists are unraveled and flattened, and then sorted together.

		if (leftOperand == null && rightOperand == null)
			throw new IllegalArgumentException("Sort is not defined on zero operands");

		// Both operands feed this one list, so for example [3, [1, 2]] and 0 become 3, 1, 2, 0
		// before sorting.
		ExpressionList bigList = new MathExpressionList();
		if (leftOperand != null)
			addElements(bigList, leftOperand);
		if (rightOperand != null)
			addElements(bigList, rightOperand);

		// Collections.sort needs a List, so the list type must be one. The sort is stable, so
		// equal values keep the order in which they were collected.
		Collections.sort(bigList, new RealComparator());

		return bigList;
	}

	private void addElements(ExpressionList target, Expression operand)
	{
		// A single value is added as is. An operation's list result is flattened; any other result
		// is added as one element.
		if (operand instanceof MathValue)
			target.add(operand);
		else if (operand instanceof Operation || operand instanceof ExpressionReference)
		{
			Result r = operand.evaluate();
			if (r instanceof ExpressionList)
				addElements(target, r);
			else
				target.add(r);
		}
		else if (operand instanceof ExpressionList)
		{
			ExpressionList el = (ExpressionList) operand;
			Iterator eli = el.iterator();
			Expression elem;
			while (eli.hasNext())
			{
				elem = (Expression) eli.next();
				if (elem instanceof MathValue)
					target.add(elem);
				else if (elem instanceof Operation || elem instanceof ExpressionReference)
					addElements(target, elem);
				else if (elem instanceof ExpressionList)
					addElements(target, elem);
				else throw new IllegalArgumentException("Sort:  Unrecognised math type in ExpressionList");
			}
		}
		else throw new IllegalArgumentException("Sort:  Unrecognised math type in ExpressionList");
	}
}
