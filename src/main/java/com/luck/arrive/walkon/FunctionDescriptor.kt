/*
 * A KCallable that is also a Function, adding inline, external, operator and infix flags beside
 * isSuspend.
 */
package com.luck.arrive.walkon

public interface FunctionDescriptor<R> : kotlin.reflect.KCallable<R>, Function<R> {
  public override val isSuspend: kotlin.Boolean

  public val isInline: kotlin.Boolean

  public val isExternal: kotlin.Boolean

  public val isOperator: kotlin.Boolean

  public val isInfix: kotlin.Boolean
}
