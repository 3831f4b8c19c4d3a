/*
 * Empty public class with no fields, no methods and only the default constructor.
 */
package com.luck.arrive.walkon;

public class Placeholder {}
