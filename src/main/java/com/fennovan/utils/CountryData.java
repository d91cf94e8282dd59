package com.fennovan.utils;

/**
 * A country entry of the sign-up country list; the screen keeps only the list itself.
 */
public class CountryData {
}
