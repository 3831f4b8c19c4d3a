/*
 * Declares an empty class with no members.
 */
package com.luck.arrive.walkon

class PlaceholderHolder
