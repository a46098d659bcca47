/*
 * Plain holder for one post's author, id, date, parent name, content and avatar URL.
 */
package com.alletix.app.objects;

public class PostDetails
{
	public String authorName;
	public String id;
	public String date;
	public String parentName;
	public String content;
	public String avatarUrl;
}
