/*
 * Declares an empty public class with no fields or methods.
 */
package com.belvolor.chromakey;

public class DataBindingTriggerClass {
}
