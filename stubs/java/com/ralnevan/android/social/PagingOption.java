package com.ralnevan.android.social;

/**
 * STAND-IN: the platform's paging request. The bridge only passes the default one, which asks for
 * every entry from the first, so it holds nothing.
 */
public class PagingOption {
}
