package com.klg.jclass.util.formulae;

import java.util.HashMap;

/**
 * A variable used in manipulating an expression.
 * ExpressionVariable objects - and hence variables - are context dependent.  The context for the variable is supplied by the user.
 */
public class ExpressionVariable implements Expression, Cloneable {

    protected String name;
    protected Object context;
    protected Expression value;

    /**
     * One registry for the whole class, keyed by context and name. Key and value are the same
     * instance, so lookups return the registered variable rather than the probe. The methods here
     * only add entries and never remove them.
     */
    protected static HashMap variableMap = new HashMap();

    private ExpressionVariable(Object context, String name, Expression value) {

        this.context = context;
        // Copying keeps the stored key independent of the caller's String instance. A null name
        // throws NullPointerException here.
        this.name = new String(name);
        this.value = value;
    }

    /**
     * Create or retrieve an ExpressionVariable constant for operations which only read the value.  This method should not be used to set expressions.  Operations must not rely on the Expression not changing after retrieving it.
     * @param context User supplied context used to separate the namespace the variable resides in.  Can be called anything the user needs.
     * @param name The user supplied name for the variable.  Case sensitive.
     * @return The existing ExpressionVariable, or a newly registered one if not found
     */
    public static ExpressionVariable createVariable(Object context, String name) {
        // A value-less probe is built only to look up the key. If there is no match, the probe
        // itself becomes the registered variable.
        ExpressionVariable testVariable = new ExpressionVariable(context, name, null);
        if (variableMap.containsKey(testVariable)) {
            return (ExpressionVariable)variableMap.get(testVariable);
        }
        else {
            variableMap.put(testVariable, testVariable);
            return testVariable;
        }
    }

    /**
     * Set the contents of the variable with the user context and name.
     * @param context User supplied context used to separate the namespace the variable resides in.  Can be called anything the user needs.
     * @param name The user supplied name for the variable.  Case sensitive.
     * @param value  Expression to set the variable to
     * @return The ExpressionVariable now holding the value
     */
    public static ExpressionVariable setVariable(Object context, String name, Expression value) {
        ExpressionVariable testVariable = new ExpressionVariable(context, name, null);
        if (variableMap.containsKey(testVariable)) {
            ExpressionVariable ev = (ExpressionVariable)variableMap.get(testVariable);
            // The registered instance is updated in place, so every expression already holding
            // this variable sees the new value on its next evaluate().
            ev.value = value;
            return ev;
        }
        else {
            testVariable.value = value;
            variableMap.put(testVariable, testVariable);
            return testVariable;
        }
    }

    /**
     * Retrieve the variable with a particular user context and name, registering a new one if not found.
     * @param context User supplied context used to separate the namespace the variable resides in.  Can be called anything the user needs.
     * @param name The user supplied name for the variable.  Case sensitive.
     * @return The ExpressionVariable
     */
    public static ExpressionVariable getVariable(Object context, String name) {
        ExpressionVariable testVariable = new ExpressionVariable(context, name, null);
        if (variableMap.containsKey(testVariable)) {
            return (ExpressionVariable)variableMap.get(testVariable);
        }
        else {
            variableMap.put(testVariable, testVariable);
            return testVariable;
        }
    }

    /**
     * Evaluate the variable from the current context returning a Result object.
     * @return Result object
     */
    public Result evaluate() {
        // The value is resolved on each call, so a later setValue changes what earlier-built
        // expressions compute.
        if (value == null) {
            throw new ArithmeticException("Undefined variable \"" + name + "\" in context " + context);
        }
        return value.evaluate();
    }

    /**
     * Set the variable to an Expression value.
     * @param value Expression to set the variable to
     */
    public void setValue(Expression value) {
        this.value = value;
    }

    /**
     * Return the Expression that is the variable value.
     * @return Expression representing the variable value
     */
    public Expression getValue() {
        return value;
    }

    /**
     * Return hashcode for the ExpressionVariable
     * @return hashcode for the ExpressionVariable
     */
    public int hashCode() {
        // Uses the context's own hashCode while equals compares contexts by identity; identical
        // contexts hash alike, so the two stay consistent. A null context throws
        // NullPointerException, so every registry call needs a non-null context.
        return context.hashCode()*31+name.hashCode();
    }

    /**
     * Returns if this ExpressionVariable equals another Object
     * @param obj the Object to compare to
     * @return true if the two are equal
     */
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ExpressionVariable)) {
            return false;
        }

        ExpressionVariable target = (ExpressionVariable)obj;
        // Contexts match only when they are the same object; two equal but distinct contexts give
        // separate variables.
        if (target.context == context && name.equals(target.name)) {
            return true;
        }
        return false;
    }

    /**
     * Return the ExpressionVariable cloned
     * @return the ExpressionVariable cloned
     */
    public Object clone() {

        // Returns the same instance, so cloned expressions, such as a cloned MathExpressionList,
        // keep pointing at the single registered variable.
        return this;
    }

}
