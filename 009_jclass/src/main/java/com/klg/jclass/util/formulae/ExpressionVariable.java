package com.klg.jclass.util.formulae;

import java.util.HashMap;

/** A user symbol that can be assigned a value.
<P>
It is of type Expression to tell the implementation of its
interchangeability with Expression.
This implementation is almost like a ExpressionReference.
The Expression held in an ExpressionVariable may or may not be yet evaluated.
*/
public class ExpressionVariable implements Expression, Cloneable {
    protected String name;
    protected Object context;
    protected Expression value;

/**
 * Variables contained in ExpressionVariables.
 *This holds all the current variables in existence for all the programs(Objects)
 * running in the current vm.
 * ??? Needs to be made synchronised when this is to be used for user functions.
 * We don't want two such functions to try updating the value at the same time
 * when somebody else is trying to read it.
 */

    protected static HashMap variableMap =  new HashMap();

    /**
     * Private so every instance comes from the static factories, which keep one shared instance
     * per context and name.
     */
    private ExpressionVariable(Object context, String name, Expression value) {
        this.context = context; this.name = new String(name); this.value = value;
    }

/** Create and return a new expression variable with given context and name.
    @param context : Object, context for a variable.
    @param name : String, variable name to use for getting at value.
    @return ExpressionVariable object.
*/
    public static ExpressionVariable createVariable(Object context, String name) {
        // This instance serves only as the lookup key; when an equal variable is stored, that
        // stored instance is returned instead.
        ExpressionVariable testVariable = new ExpressionVariable(context, name, null);
        if ( variableMap.containsKey(testVariable) ) /* does this variable already exist? */
            return (ExpressionVariable)variableMap.get(testVariable);
        else
        {
            variableMap.put(testVariable, testVariable);
            return testVariable;
        }
    }

/** Create and return a new expression variable with given context, name and value.
    @param context : Object, context for a variable.
    @param name : String, variable name to use for getting at value.
    @param value : Expression, value to be set to the variable; may be null.
    @return ExpressionVariable object.
*/
    public static ExpressionVariable setVariable(Object context, String name, Expression value) {
        ExpressionVariable testVariable = new ExpressionVariable(context, name, null);
        if ( variableMap.containsKey(testVariable) ) /* does this variable already exist? */
        {
            // Updating the stored instance changes the value seen by every holder of that
            // variable.
            ExpressionVariable ev = (ExpressionVariable)variableMap.get(testVariable);
            ev.value = value;
            return ev;
        }
        else
        {
            testVariable.value = value;
            variableMap.put(testVariable, testVariable);
            return testVariable;
        }
    }

/** Return the ExpressionVariable with the given context and name. If not present in the variableMap,
        create a new instance of the Variable with the given context and name. The returned ExpressionVariable
        will therefore have a null 'value'.
        <p>
        For creating and getting variables, use the create method.
    @param context : Object, context for a variable.
    @param name : String, variable name to use for getting at value.
    @return ExpressionVariable object.
*/
    public static ExpressionVariable getVariable(Object context, String name) {
        // Same behaviour as createVariable: a missing variable is registered with a null value.
        ExpressionVariable testVariable = new ExpressionVariable(context, name, null);
        if ( variableMap.containsKey(testVariable) ) /* does this variable already exist? */
            return (ExpressionVariable)variableMap.get(testVariable);
        else {
            variableMap.put(testVariable, testVariable);
            return testVariable;
        }
    }

    public Result evaluate () {
        if ( null == value ) {
            // An unset value throws ArithmeticException rather than returning a result.
            throw new ArithmeticException( "Undefined variable \"" + name + "\" in context " + context );
            }
        return value.evaluate ();
    }

    public void setValue(Expression value) {
        this.value = value;
    }

    public Expression getValue() {
        return value;
    }


/** Compute a hashcode based on the context and the name.
    Used mostly for caching.
    @return int; current value of the hash code.
*/
    public int hashCode ( ) {
        // Context must not be null. A context hashing to 1 with name "a" (hash 97) gives 1 * 31 +
        // 97 = 128.
        return context.hashCode()*31 + name.hashCode();
        }

/** Compare two expressions for equality.
    @param expression : second Expression to compare.
    @return boolean result
*/
    public boolean equals (	Object expression ) {
        if ( ( expression == null ) || ( !(expression instanceof ExpressionVariable) ) )
            return false;
        ExpressionVariable target = (ExpressionVariable) expression;
        // Contexts match by identity, not equals, so two equal but distinct context objects give
        // separate variables.
        if ( ( target.context == context ) &&
            ( name.equals ( target.name ) )
            )
            {
            return true;
            }
        return false;
        }
/**
    The ExpressionVariables are not clonable in this implementation,
        so the object itself is returned.
*/
    public Object clone () {
        // do not attempt to clone these!
        // object is unique; any copy of the object will actually
        // reference the SAME object!
        return this;
        }

}
