/*
 * Pairs a Category with an untyped list of posts, both stored as given.
 */
package com.alletix.app.objects;

import java.util.ArrayList;

public class CategorySection
{
	public Category category;
	public ArrayList posts;


	public CategorySection(Category category, ArrayList posts)
	{
		this.category = category;
		this.posts = posts;
	}
}
