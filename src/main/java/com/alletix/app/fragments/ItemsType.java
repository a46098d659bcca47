/*
 * The four list kinds ItemsFragment can show; FAVORITES is the one kind for which fetchPosts sends
 * no request.
 */
package com.alletix.app.fragments;

public enum ItemsType { FAVORITES, LATEST, SEARCH, CATEGORY }
