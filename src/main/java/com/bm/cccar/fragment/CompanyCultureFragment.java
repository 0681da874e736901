/*
 * Declares an empty class with no fields or methods.
 */
package com.bm.cccar.fragment;

public class CompanyCultureFragment {

}
