/*
 * Runtime-visible marker annotation for classes or files; @Inherited lets subclasses of an
 * annotated class report it too.
 */
package com.pelvivel.superpower.common.core.base.annotation

import java.lang.annotation.Inherited

@Inherited
@Target(AnnotationTarget.CLASS, AnnotationTarget.FILE)
@Retention(AnnotationRetention.RUNTIME)
annotation class BindStatusBar
